package cl.cgs.engine.exceptions;

import javax.ejb.ApplicationException;

/** Reaches the callers of a bean as thrown (they catch it, e.g. LegacyCode), not wrapped in an EJBException. */
@ApplicationException(rollback = true)
public class EngineRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public EngineRuntimeException(String message) {
		super(message);
	}

	public EngineRuntimeException(Throwable cause) {
		super(cause);
	}
}
