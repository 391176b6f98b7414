/*
 * Thin GET endpoints over legacyCode: a connection test, the answer read for one notice, and a
 * trigger for the notices update.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.legacy.LegacyCode;
import cl.cgs.server.webservices.util.ErrorDto;

import javax.ejb.EJB;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The SAP connection: its test, the answer for a notice ("aviso") and the notices update.
 */
@Path("sap")
@Produces(MediaType.APPLICATION_JSON)
public class Sap {

    @EJB
    LegacyCode legacyCode;

    /**
     * There is no try here, so any exception from testConnection goes to the container instead of
     * becoming an ErrorDto.
     */
    @GET
    @Path("testconnection")
    public Response testConnection() {
        return Response.ok(legacyCode.testConnection()).build();
    }

    /**
     * user, password and advice come from the query string and go to readAdviceResponse unchanged;
     * any Exception becomes a 500 with ErrorDto.build(ex).
     */
    @GET
    @Path("advice")
    public Response advice(@QueryParam("user") String user, @QueryParam("password") String password,
            @QueryParam("advice") String advice) {
        try {
            return Response.ok(legacyCode.readAdviceResponse(user, password, advice)).build();
        } catch (Exception ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }

    @GET
    @Path("updateadvice")
    public Response updateAdvice() {
        try {
            // The update returns nothing to send, so success is an empty 200.
            legacyCode.updateAdviceWS();
            return Response.ok().build();
        } catch (Exception ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }
}
