// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.metric.intervalcut;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Cuts the full interval into consecutive pieces of `amount` units (calendar steps in the default
 * time zone) from its start. Only complete pieces are kept; the remainder is dropped (an amount
 * below 1 gives no piece).
 */
public class IntervalCutterDefault implements IIntervalCutter {

	private final IInterval fullInterval;
	private final TimeMetric timeMetric;
	private final List<IInterval> intervalList = new ArrayList<>();

	public IntervalCutterDefault(IInterval fullInterval, TimeMetric timeMetric, int amount) {
		this.fullInterval = fullInterval;
		this.timeMetric = timeMetric;
		if (amount <= 0) {
			// no piece of zero units: the list stays empty
			return;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(fullInterval.getFromAsDate());
		Date end = fullInterval.getToAsDate();
		while (true) {
			Date from = cal.getTime();
			cal.add(field(timeMetric), timeMetric == TimeMetric.WEEK ? 7 * amount : amount);
			Date to = cal.getTime();
			if (to.after(end)) {
				break;
			}
			intervalList.add(new Interval(from, to));
		}
	}

	private static int field(TimeMetric tm) {
		switch (tm) {
			case MONTH:
				return Calendar.MONTH;
			case YEAR:
				return Calendar.YEAR;
			default:
				return Calendar.DATE;
		}
	}

	@Override
	public List<IInterval> getIntervalList() {
		return intervalList;
	}

	@Override
	public IInterval getFullInterval() {
		return fullInterval;
	}

	public TimeMetric getTimeMetric() {
		return timeMetric;
	}
}
