package cl.cgs.engine.ejb.local.services.onlinekpi.transporter;

import java.util.List;

/**
 * Answer of the online KPI service: the requested period and one entry per equipment with
 * failures in it.
 */
public class ResponseOnlineKpiCalculate {

    private String inicioPeriodo;
    private String finPeriodo;
    private List<ResponseEquipment> equipments;

    public String getInicioPeriodo() {
        return inicioPeriodo;
    }

    public void setInicioPeriodo(String inicioPeriodo) {
        this.inicioPeriodo = inicioPeriodo;
    }

    public String getFinPeriodo() {
        return finPeriodo;
    }

    public void setFinPeriodo(String finPeriodo) {
        this.finPeriodo = finPeriodo;
    }

    public List<ResponseEquipment> getEquipments() {
        return equipments;
    }

    public void setEquipments(List<ResponseEquipment> equipments) {
        this.equipments = equipments;
    }
}
