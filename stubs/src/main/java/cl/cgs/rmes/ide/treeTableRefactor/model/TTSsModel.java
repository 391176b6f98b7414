// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import java.util.ArrayList;
import java.util.List;

/** Tree model of a chain. */
public class TTSsModel {

	/** The model answers from the nodes given to its methods; root is not kept. */
	public TTSsModel(Subsystem root) {
	}

	/** Every Equipment in the subtree of parent (parent itself included when it is one). */
	public List<Equipment> getAllEquipmentsInTreeFromParentConfiguration(Subsystem parent) {
		List<Equipment> list = new ArrayList<>();
		for (Subsystem ss : CalculatorSupport.allSubsystems(parent)) {
			if (ss instanceof Equipment) {
				list.add((Equipment) ss);
			}
		}
		return list;
	}
}
