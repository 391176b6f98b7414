package cl.cgs.engine.ejb.local.services.onlinekpi.serverconf;

import java.util.List;

/**
 * One entry of the systemic impact map: the root (plant) nickname and the nicks of the configured
 * nodes whose equipment is reported under them.
 */
public class SsImpactTransporter {

    private final String rootNickName;
    private final List<String> nodes;

    public SsImpactTransporter(String rootNickName, List<String> nodes) {
        this.rootNickName = rootNickName;
        this.nodes = nodes;
    }

    public String getRootNickName() {
        return rootNickName;
    }

    public List<String> getNodes() {
        return nodes;
    }
}
