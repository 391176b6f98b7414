// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.oee.service;

import cl.cgs.rmes.calculators.oee.EffectivenessReportGenerator;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessDataService;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.properties.Configuration;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/** On-demand OEE of a whole chain over one period (figures as in EffectivenessReportGenerator). */
public class RmesServiceEffectiveness {

	/** Propagates the chain over the interval itself and calculates every subsystem. */
	public Output serveOee(Chain chain, IInterval interval, Configuration conf) throws RmesServiceEffectivenessException {
		if (interval.getTo() <= interval.getFrom()) {
			throw new RmesServiceEffectivenessException("Intervalo vacío o invertido: " + interval);
		}
		ISsPropagator propagator = PropagatorFactory.getPropagator();
		propagator.propagate(chain.getRootSubsystem(), interval);
		return new Output(interval, EffectivenessReportGenerator.getOeeReport(chain, interval, propagator, conf));
	}

	/** The figures of every subsystem for one period. */
	public static class Output {

		private final IInterval interval;
		private final Map<Subsystem, List<EffectivenessDataService>> data;

		Output(IInterval interval, Map<Subsystem, List<EffectivenessDataService>> data) {
			this.interval = interval;
			this.data = data;
		}

		/** {"from":"dd-MM-yyyy HH:mm:ss","to":...,"avail":..,"usage":..,"performance":..,"oee":..}; only from and to for a subsystem not in the chain. */
		public JSONObject toJson(Subsystem ss) {
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			JSONObject json = new JSONObject();
			json.put("from", format.format(interval.getFromAsDate()));
			json.put("to", format.format(interval.getToAsDate()));
			List<EffectivenessDataService> values = data.get(ss);
			if (values != null) {
				for (EffectivenessDataService d : values) {
					json.put(d.getName(), d.getValue());
				}
			}
			return json;
		}
	}
}
