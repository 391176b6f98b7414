package cl.cgs.engine.json;

/**
 * Indicadores CKPI personalizados (sin uso: CkpiCustomBean.calculateJson no esta soportado).
 */
public class CkpiCustomIndicators {
}
