package cl.cgs.engine.json;

/**
 * Indicador OEE de un subsistema (sin uso: OeeReportCalculator.oeeJson no esta soportado).
 */
public class OeeIndicator {
}
