package cl.cgs.engine.log;

/**
 * Logger del hilo nocturno T2 (categoria propia de log4j).
 */
public class LoggerProcessT2 extends LoggerWrapper {

	public LoggerProcessT2() {
		super(LoggerProcessT2.class);
	}
}
