// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.ide.listReportSelector.models;

import cl.cgs.rmes.common.Subsystem;
import java.util.ArrayList;
import java.util.List;

/** A named list of subsystems of a chain (a KPI cluster). */
public class ListOfSubsystems {

	private final String codeOfList;
	private final String nameOfList;
	private final List<Subsystem> data = new ArrayList<>();

	public ListOfSubsystems(String codeOfList, String nameOfList) {
		this.codeOfList = codeOfList;
		this.nameOfList = nameOfList;
	}

	public String getCodeOfList() {
		return codeOfList;
	}

	public String getNameOfList() {
		return nameOfList;
	}

	public List<Subsystem> getData() {
		return data;
	}
}
