package cl.cgs.engine.log;

/**
 * Logger del hilo nocturno T3 (categoria propia de log4j).
 */
public class LoggerProcessT3 extends LoggerWrapper {

	public LoggerProcessT3() {
		super(LoggerProcessT3.class);
	}
}
