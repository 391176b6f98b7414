/*
 * Builds error response objects whose error flag is always true and whose detalle holds the
 * failure text.
 */
package cl.cgs.server.webservices.util;

public class ErrorDto {
	private boolean error = true;
	private String detalle;
	
	public boolean isError() {
		return error;
	}
	public String getDetalle() {
		return detalle;
	}
	
	public static ErrorDto build(String errorMsg) {
		ErrorDto e = new ErrorDto();
		e.error = true;
		e.detalle = errorMsg;
		return e;
	}
	public static ErrorDto build(Exception ex) {
		ErrorDto e = new ErrorDto();
		e.error = true;
		// Falls back to the exception class name when the message is null.
		e.detalle = ex.getMessage() != null ?
				ex.getMessage() :
				ex.getClass().getName();		
		return e;
	}
}
