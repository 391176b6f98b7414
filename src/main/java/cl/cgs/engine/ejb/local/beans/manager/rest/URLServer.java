package cl.cgs.engine.ejb.local.beans.manager.rest;

/**
 * Address (host and port) of an outside REST server and the paths of its services.
 */
public abstract class URLServer {

    private String host = "localhost";
    private String port = "8080";

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public abstract String getPathWSPing();

    public abstract String getPathWSMainWarning();
}
