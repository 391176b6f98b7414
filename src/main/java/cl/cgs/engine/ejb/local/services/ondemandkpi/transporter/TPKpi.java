/*
 * Result for one kpi, holding its kpi code, dsKpi text, metrica and a list of TPKpiNode entries,
 * each carrying its own data series.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.transporter;

import java.util.List;

public class TPKpi {
    private final String kpi;
    private final String dsKpi;
    private final String metrica;
    private final List<TPKpiNode> nodes;

    public TPKpi(String kpi, String dsKpi, String metrica, List<TPKpiNode> nodes) {
        this.kpi = kpi;
        this.dsKpi=dsKpi;
        this.metrica = metrica;
        // The fields are final, but the list is kept as passed, so its contents can still change
        // through the caller.
        this.nodes = nodes;
    }

    public List<TPKpiNode> getNodes() {
        return nodes;
    }

    public String getKpi() {
        return kpi;
    }

    public String getMetrica() {
        return metrica;
    }

    public String getDsKpi() {
        return dsKpi;
    }
}
