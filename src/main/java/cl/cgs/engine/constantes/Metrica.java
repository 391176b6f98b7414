package cl.cgs.engine.constantes;

/**
 * Metricas de periodo. getCode() es el codigo de la fila de la tabla metricas (Metricas.findByCode),
 * el mismo que las llamadas con texto fijo usan ("DAY", "WEEK", "MONTH", "mtd", "ytd").
 */
public enum Metrica {

	day("DAY"),
	week("WEEK"),
	month("MONTH"),
	mtd("mtd"),
	ytd("ytd");

	private final String code;

	Metrica(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
