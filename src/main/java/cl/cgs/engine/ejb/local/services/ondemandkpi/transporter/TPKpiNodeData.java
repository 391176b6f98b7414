/*
 * Single data point with strings f and t and a double v, all final, fixed at construction and
 * exposed through getters.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.transporter;

public class TPKpiNodeData {
    private final String f;
    private final String t;
    private final double v;

    public TPKpiNodeData(String f, String t, double v) {
        this.f = f;
        this.t = t;
        this.v = v;
    }

    public String getF() {
        return f;
    }

    public String getT() {
        return t;
    }

    public double getV() {
        return v;
    }
}
