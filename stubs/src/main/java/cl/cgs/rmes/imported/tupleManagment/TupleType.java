// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.imported.tupleManagment;

import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.metricRf.TupleClass;

/** Detention types; each has a default class (MC corrective, MP preventive, OP operational, EFF efficiency). */
public enum TupleType implements MesTupleType {
	MCA(TupleClass.MC), MCCTRL(TupleClass.MC), MCE(TupleClass.MC), MCG(TupleClass.MC), MCH(TupleClass.MC),
	MCI(TupleClass.MC), MCL(TupleClass.MC), MCM(TupleClass.MC), MCR(TupleClass.MC), MCRF(TupleClass.MC),
	MCV(TupleClass.MC),
	MP(TupleClass.MP), MPC(TupleClass.MP), MPO(TupleClass.MP), CP(TupleClass.MP), PPP(TupleClass.MP),
	DO(TupleClass.OP), DONP(TupleClass.OP), DCE(TupleClass.OP), DDL(TupleClass.OP), DAAB(TupleClass.OP),
	DAAR(TupleClass.OP), MO(TupleClass.OP), ONP(TupleClass.OP),
	EFF(TupleClass.EFF);

	private final TupleClass defaultClass;

	TupleType(TupleClass defaultClass) {
		this.defaultClass = defaultClass;
	}

	public TupleClass getDefaultClass() {
		return defaultClass;
	}

	@Override
	public boolean isMc() {
		return defaultClass == TupleClass.MC;
	}

	@Override
	public boolean isMp() {
		return defaultClass == TupleClass.MP;
	}
}
