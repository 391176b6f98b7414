package cl.cgs.engine.ejb.local.beans.manager.rest;

/**
 * Address (host and port) of an outside REST server and the paths of its services.
 */
public abstract class URLServer {

    private final String host = "localhost";
    private final String port = "8080";

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public abstract String getPathWSPing();

    public abstract String getPathWSMainWarning();
}
