// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.imported;

import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.text.SimpleDateFormat;
import java.util.Date;

/** One detention of one node: [from, to] in epoch seconds. */
public class Tuple {

	private final String nick;
	private final int from;
	private final int to;
	private final TupleType tupleType;
	private final String failureModeId;

	public Tuple(String nick, int from, int to, TupleType tupleType, String failureModeId) {
		if (from > to) {
			throw new IllegalArgumentException("Tupla con desde posterior a hasta: " + nick + " " + from + " > " + to);
		}
		this.nick = nick;
		this.from = from;
		this.to = to;
		this.tupleType = tupleType;
		this.failureModeId = failureModeId;
	}

	public String getNick() {
		return nick;
	}

	public int getFrom() {
		return from;
	}

	public int getTo() {
		return to;
	}

	public Date getFromAsDate() {
		return new Date(from * 1000L);
	}

	public Date getToAsDate() {
		return new Date(to * 1000L);
	}

	public int getDurInSecs() {
		return to - from;
	}

	public TupleType getTupleType() {
		return tupleType;
	}

	public MesTupleType getMesTupleType() {
		return tupleType;
	}

	public String getFailureModeId() {
		return failureModeId;
	}

	@Override
	public String toString() {
		SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		return "Tuple[" + nick + " " + tupleType + " " + f.format(getFromAsDate()) + " - " + f.format(getToAsDate())
				+ (failureModeId == null ? "" : " fm=" + failureModeId) + "]";
	}
}
