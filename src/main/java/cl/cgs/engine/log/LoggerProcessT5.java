package cl.cgs.engine.log;

/**
 * Logger del hilo nocturno T5 (categoria propia de log4j).
 */
public class LoggerProcessT5 extends LoggerWrapper {

	public LoggerProcessT5() {
		super(LoggerProcessT5.class);
	}
}
