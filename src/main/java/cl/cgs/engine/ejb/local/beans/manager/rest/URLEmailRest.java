/*
 * Builds plain-HTTP endpoint URLs for an email REST API from the host and port that URLServer
 * supplies.
 */
package cl.cgs.engine.ejb.local.beans.manager.rest;

public class URLEmailRest extends URLServer{

    
    @Override
    public String getPathWSPing() {
        return "http://"+getHost()+":"+getPort()+"/api-email/ping";
    }

    @Override
    public String getPathWSMainWarning() {
        return "http://"+getHost()+":"+getPort()+"/api-email/mailwarning";
    }    
  
    
    
    
}
