/*
 * One node inside a TPKpi, named by nick and nombre, carrying its TPKpiNodeData points; all fields
 * are set once in the constructor.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.transporter;

import java.util.List;

public class TPKpiNode {
    private final String nick;
    private final String nombre;
    private final List<TPKpiNodeData> data;

    public TPKpiNode(String nick, String nombre,final List<TPKpiNodeData> data) {
        this.nick = nick;
        this.nombre = nombre;
        // Stores the list itself; final on the parameter only stops it being reassigned inside the
        // constructor.
        this.data = data;
    }

    public String getNick() {
        return nick;
    }

    public List<TPKpiNodeData> getData() {
        return data;
    }

    public String getNombre() {
        return nombre;
    }
}
