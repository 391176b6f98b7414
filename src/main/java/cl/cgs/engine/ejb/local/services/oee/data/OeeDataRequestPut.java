package cl.cgs.engine.ejb.local.services.oee.data;

import java.util.List;

/**
 * JSON body of an online OEE calculation for a plant and user: the whole range (from, to), the
 * client's time zones and a note (stored as sent), whether to keep only the configured subsystems,
 * and the periods to calculate.
 */
public class OeeDataRequestPut extends OeeDataRequest {

    private String from;
    private String to;
    private String tzFrom;
    private String tzTo;
    private String obs;
    private boolean useFilter;
    private List<Period> periods;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTzFrom() {
        return tzFrom;
    }

    public void setTzFrom(String tzFrom) {
        this.tzFrom = tzFrom;
    }

    public String getTzTo() {
        return tzTo;
    }

    public void setTzTo(String tzTo) {
        this.tzTo = tzTo;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public boolean isUseFilter() {
        return useFilter;
    }

    public void setUseFilter(boolean useFilter) {
        this.useFilter = useFilter;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }
}
