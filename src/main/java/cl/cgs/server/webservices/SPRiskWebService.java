package cl.cgs.server.webservices;

import javax.ws.rs.Path;

/**
 * Registered by Application; nothing shows what it serves, so it has no endpoint.
 */
@Path("spriskwebservice")
public class SPRiskWebService {
}
