package cl.cgs.engine.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The top-N cuts of the RAP reports (failure modes, Pareto) keep the first entries in AGE order:
 * the largest hours first.
 */
class ComparatorsAgeTest {

	@Test
	void failureModesLargestHoursFirst() {
		List<FailureModeIndicator> list = new ArrayList<>(Arrays.asList(
				new FailureModeIndicator("a", "A", 1.5), new FailureModeIndicator("b", "B", 7.0), new FailureModeIndicator("c", "C", 3.0)));
		list.sort(FailureModeIndicator.Comparators.AGE);
		assertEquals("BCA", list.get(0).getCode() + list.get(1).getCode() + list.get(2).getCode());
	}

	@Test
	void paretoLargestSumFirstAndNoSumLast() {
		List<ParetoIndicators> list = new ArrayList<>(Arrays.asList(pareto("a", 2.0), pareto("b", null), pareto("c", 5.0)));
		list.sort(ParetoIndicators.Comparators.AGE);
		assertEquals("cab", list.get(0).getNickName() + list.get(1).getNickName() + list.get(2).getNickName());
	}

	private static ParetoIndicators pareto(String nick, Double sum) {
		ParetoIndicators p = new ParetoIndicators();
		p.setNickName(nick);
		p.setSum(sum);
		return p;
	}
}
