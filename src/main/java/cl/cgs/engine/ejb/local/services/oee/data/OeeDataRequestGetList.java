package cl.cgs.engine.ejb.local.services.oee.data;

import java.util.List;

/**
 * Like OeeDataRequest, keeping only the subsystems whose nicknames are listed.
 */
public class OeeDataRequestGetList extends OeeDataRequest {

    private List<String> nicks;

    public List<String> getNicks() {
        return nicks;
    }

    public void setNicks(List<String> nicks) {
        this.nicks = nicks;
    }
}
