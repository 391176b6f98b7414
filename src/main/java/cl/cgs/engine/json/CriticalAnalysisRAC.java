/*
 * Wraps the CriticalAnalysis rows for the report's equipment; the list is stored and returned by
 * reference and stays null until set.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Analisis de criticidad de los equipos.
 */
public class CriticalAnalysisRAC {

	private List<CriticalAnalysis> criticalAnalysisEquipments;

	public List<CriticalAnalysis> getCriticalAnalysisEquipments() {
		return criticalAnalysisEquipments;
	}

	public void setCriticalAnalysisEquipments(List<CriticalAnalysis> criticalAnalysisEquipments) {
		this.criticalAnalysisEquipments = criticalAnalysisEquipments;
	}
}
