package cl.cgs.engine.ejb.local.services.onlinekpi.creators;

import cl.cgs.engine.ejb.local.services.onlinekpi.transporter.ResponseEquipment;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorDefault;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Builds the online KPIs of one equipment from its propagated data: one set of values per day
 * slice with dayMetric, and one for the fiscal year to date (from fromFYTD to the end of the last
 * day) with fytdMetric.
 */
public class ResponseEquipmentCreator {

    public ResponseEquipment create(Chain chain, Map<String, String> mapSsImpact, String sapName, IMesNode node,
            IMetric dayMetric, RmesPropagationChunkProcessorDefault processor, List<IInterval> dayIntervals,
            IMetric fytdMetric, Date fromFYTD) {
        RmesPropagationData data = (RmesPropagationData) processor.getMap().get(node);
        ResponseEquipment equipment = new ResponseEquipment();
        equipment.setPlanta(chain.getRootSubsystem().getNickname());
        equipment.setNick(node.getNickname());
        equipment.setNombre(node.getName());
        equipment.setNombreSap(sapName);
        // No impact map for the plant, or the equipment under no configured node: no impact node.
        equipment.setSsImpacto(mapSsImpact == null ? null : mapSsImpact.get(node.getNickname()));
        List<ResponseEquipment.Kpis> dias = new ArrayList<>();
        for (IInterval day : dayIntervals) {
            dias.add(createKpis(dayMetric, data, day));
        }
        equipment.setDias(dias);
        Date to = dayIntervals.get(dayIntervals.size() - 1).getToAsDate();
        equipment.setFytd(createKpis(fytdMetric, data, IntervalFactory.create(fromFYTD, to)));
        return equipment;
    }

    private ResponseEquipment.Kpis createKpis(IMetric metric, RmesPropagationData data, IInterval interval) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // The metric keeps only its last calculation, so every value is read right after it.
        metric.calculate(data, interval);
        ResponseEquipment.Kpis kpis = new ResponseEquipment.Kpis();
        kpis.setInicio(sdf.format(interval.getFromAsDate()));
        kpis.setFin(sdf.format(interval.getToAsDate()));
        kpis.setDisponibilidad(metric.get(Avail.getInstance()));
        kpis.setUtilizacion(metric.get(Usage.getInstance()));
        kpis.setMtbf(metric.get(Mtbf.getInstance()));
        kpis.setMttr(metric.get(Mttr.getInstance()));
        kpis.setMcCount(metric.getMcCount());
        kpis.setMcTime(metric.getMcTime());
        return kpis;
    }
}
