package cl.cgs.engine.json;

/**
 * OEE de una planta (sin uso: OeeReportCalculator.calculateNewJson no esta soportado).
 */
public class OeeJson {
}
