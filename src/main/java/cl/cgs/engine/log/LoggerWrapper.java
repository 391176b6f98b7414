package cl.cgs.engine.log;

import org.apache.log4j.PropertyConfigurator;

/**
 * Esta clase implementa al manager de logging abstracta que indica los métodos disponibles
 * para el servicio de logging con debug, info, etc.
 *
 *
 */
public class LoggerWrapper implements ILogger{
	
	//Instancia del logger.
	private transient org.apache.log4j.Logger LOG;
	
	/*
	 * Constructor interno que recibe como parámetro el nombre del logger.
	 */
	public LoggerWrapper(String sLoggerName) {
		// Log4j returns the same logger instance for the same name, so wrappers built with an
		// equal name write to one shared logger.
		LOG = org.apache.log4j.Logger.getLogger(sLoggerName);
	}
	
	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#initLogger(java.lang.String)
	 */
	@Override
	public void initLogger(String pathToLogProperties) {
		// This configures log4j from the properties file at this path. The change is global and
		// affects every logger, not only this wrapper's.
		PropertyConfigurator.configure(pathToLogProperties);
	}
	
	/*
	 * constructor interno que recibe como parámetro la clase que usará el logging que 
	 * realiza log.
	 */
	public LoggerWrapper(Class clazz) {
		// This is equivalent to using the class's fully qualified name as the logger name.
		LOG = org.apache.log4j.Logger.getLogger(clazz);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#debug(java.lang.Object)
	 */
	@Override
	public void debug(Object message) {
		// The message is passed as an Object, so log4j renders it with toString only when the
		// debug level is enabled.
		LOG.debug(message);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#debug(java.lang.Object, java.lang.Throwable)
	 */
	@Override
	public void debug(Object message, Throwable t) {
		LOG.debug(message, t);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#info(java.lang.Object)
	 */
	@Override
	public void info(Object message) {
		LOG.info(message);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#info(java.lang.Object, java.lang.Throwable)
	 */
	@Override
	public void info(Object message, Throwable t) {
		LOG.info(message, t);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#warn(java.lang.Object)
	 */
	@Override
	public void warn(Object message) {
		LOG.warn(message);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#warn(java.lang.Object, java.lang.Throwable)
	 */
	@Override
	public void warn(Object message, Throwable t) {
		LOG.warn(message, t);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#error(java.lang.Object)
	 */
	@Override
	public void error(Object message) {
		LOG.error(message);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#error(java.lang.Object, java.lang.Throwable)
	 */
	@Override
	public void error(Object message, Throwable t) {
		LOG.error(message, t);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#fatal(java.lang.Object)
	 */
	@Override
	public void fatal(Object message) {
		LOG.fatal(message);
	}

	/* (non-Javadoc)
	 * @see cl.cgs.engine.log.ILogger#fatal(java.lang.Object, java.lang.Throwable)
	 */
	@Override
	public void fatal(Object message, Throwable t) {
		LOG.fatal(message, t);
	}
}
