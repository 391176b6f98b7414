package cl.cgs.engine.ejb.local.services.oee.data;

/**
 * One period of an OEE calculation; each date is joined with the plant's report hour.
 */
public class Period {

    private String from;
    private String to;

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
}
