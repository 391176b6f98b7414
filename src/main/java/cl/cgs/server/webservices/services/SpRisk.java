package cl.cgs.server.webservices.services;

import javax.ws.rs.Path;

/**
 * Registered by Application; nothing shows what it serves, so it has no endpoint.
 */
@Path("sprisk")
public class SpRisk {
}
