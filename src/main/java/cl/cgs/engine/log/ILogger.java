package cl.cgs.engine.log;

/**
 * Servicio de logging: los niveles que implementa {@link LoggerWrapper} y las lineas separadoras
 * con que los procesos enmarcan sus mensajes.
 */
public interface ILogger {

	String SEPARATOR = "**********************************************************************";

	void initLogger(String pathToLogProperties);

	void debug(Object message);

	void debug(Object message, Throwable t);

	void info(Object message);

	void info(Object message, Throwable t);

	void warn(Object message);

	void warn(Object message, Throwable t);

	void error(Object message);

	void error(Object message, Throwable t);

	void fatal(Object message);

	void fatal(Object message, Throwable t);

	default void infoSeparator() {
		info(SEPARATOR);
	}

	default void infoMsgSeparator(String message) {
		info("***** " + message + " *****");
	}

	default void warnSeparator() {
		warn(SEPARATOR);
	}
}
