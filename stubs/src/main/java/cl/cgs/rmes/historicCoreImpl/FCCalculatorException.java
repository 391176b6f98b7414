// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl;

/** Checked: a calculator failed. */
public class FCCalculatorException extends Exception {

	private static final long serialVersionUID = 1L;
}
