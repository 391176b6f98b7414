package cl.cgs.engine.exceptions;

public class EngineRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public EngineRuntimeException(String message) {
		super(message);
	}

	public EngineRuntimeException(Throwable cause) {
		super(cause);
	}
}
