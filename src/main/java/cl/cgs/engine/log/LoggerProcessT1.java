package cl.cgs.engine.log;

/**
 * Logger del hilo nocturno T1 (categoria propia de log4j).
 */
public class LoggerProcessT1 extends LoggerWrapper {

	public LoggerProcessT1() {
		super(LoggerProcessT1.class);
	}
}
