/*
 * Holds one equipment's hours under each maintenance code, that is the MC variants and MP, with a
 * separate total in sum, plus a comparator for ranking such entries. sum is stored rather than
 * computed: no method here adds the code hours together, so whoever fills the code fields also has
 * to set sum. The nested comparator reads only sum and ignores every per-code field.
 */
package cl.cgs.engine.json;

import java.util.Comparator;

/**
 * Horas por codigo de mantenimiento (MC*, MP) de un equipo y su suma.
 */
public class ParetoIndicators {

	private String name;
	private String nickName;
	private Double MCH;
	private Double MCR;
	private Double MCM;
	private Double MCCTRL;
	private Double MCV;
	private Double MCI;
	private Double MCE;
	private Double MCL;
	private Double MP;
	/**
	 * This is the only field MOST_HOURS_FIRST looks at. A null value is allowed here.
	 */
	private Double sum;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Double getMCH() {
		return MCH;
	}

	public void setMCH(Double MCH) {
		this.MCH = MCH;
	}

	public Double getMCR() {
		return MCR;
	}

	public void setMCR(Double MCR) {
		this.MCR = MCR;
	}

	public Double getMCM() {
		return MCM;
	}

	public void setMCM(Double MCM) {
		this.MCM = MCM;
	}

	public Double getMCCTRL() {
		return MCCTRL;
	}

	public void setMCCTRL(Double MCCTRL) {
		this.MCCTRL = MCCTRL;
	}

	public Double getMCV() {
		return MCV;
	}

	public void setMCV(Double MCV) {
		this.MCV = MCV;
	}

	public Double getMCI() {
		return MCI;
	}

	public void setMCI(Double MCI) {
		this.MCI = MCI;
	}

	public Double getMCE() {
		return MCE;
	}

	public void setMCE(Double MCE) {
		this.MCE = MCE;
	}

	public Double getMCL() {
		return MCL;
	}

	public void setMCL(Double MCL) {
		this.MCL = MCL;
	}

	public Double getMP() {
		return MP;
	}

	public void setMP(Double MP) {
		this.MP = MP;
	}

	public Double getSum() {
		return sum;
	}

	public void setSum(Double sum) {
		this.sum = sum;
	}

	public static class Comparators {

		/**
		 * Mayor suma de horas primero, para quedarse con los N primeros; sin suma cuenta como 0.
		 */
		public static final Comparator<ParetoIndicators> MOST_HOURS_FIRST = new Comparator<ParetoIndicators>() {
			@Override
			public int compare(ParetoIndicators a, ParetoIndicators b) {
				// The arguments are swapped (b before a), which gives descending order: sums 5.0
				// and 12.0 sort as 12.0 then 5.0. Double.compare places NaN above every number, so
				// a NaN sum would sort first.
				return Double.compare(b.getSum() == null ? 0 : b.getSum(), a.getSum() == null ? 0 : a.getSum());
			}
		};
	}
}
