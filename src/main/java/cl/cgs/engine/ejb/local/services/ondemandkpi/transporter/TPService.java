package cl.cgs.engine.ejb.local.services.ondemandkpi.transporter;

import java.util.List;

/**
 * Answer of the on-demand KPI service: the calculated period ("dd-MM-yyyy HH:mm:ss") and one
 * TPKpi per requested KPI.
 */
public class TPService {

    private String fechaInicio;
    private String fechaTermino;
    private List<TPKpi> kpis;

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }

    public void setFechaTermino(String fechaTermino) {
        this.fechaTermino = fechaTermino;
    }

    public List<TPKpi> getKpis() {
        return kpis;
    }

    public void setKpis(List<TPKpi> kpis) {
        this.kpis = kpis;
    }
}
