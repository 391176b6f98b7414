/*
 * Exposes OEE as JSON under "oee": the two POST methods read through srvOeePost and the PUT writes
 * through srvOeePut. Each method turns its service's checked exception into an HTTP 500 whose body
 * is ErrorDto.build(ex). Other exceptions are not caught here.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.local.services.oee.SrvOeePost;
import cl.cgs.engine.ejb.local.services.oee.SrvOeePut;
import cl.cgs.engine.ejb.local.services.oee.data.OeeDataRequest;
import cl.cgs.engine.ejb.local.services.oee.data.OeeDataRequestGetList;
import cl.cgs.engine.ejb.local.services.oee.data.OeeDataRequestPut;
import cl.cgs.engine.ejb.local.services.oee.exceptions.SrvOeePostException;
import cl.cgs.engine.ejb.local.services.oee.exceptions.SrvOeePutException;
import cl.cgs.server.webservices.util.ErrorDto;

import javax.ejb.EJB;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Online OEE of a plant and user: PUT calculates it over the given periods and saves it; POST
 * reads it back (all subsystems, or the listed ones).
 */
@Path("oee")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class Oee {

    @EJB
    SrvOeePost srvOeePost;

    @EJB
    SrvOeePut srvOeePut;

    /**
     * POST on the bare path takes an OeeDataRequest. get and getList call getOeeJson with
     * different request types, so the parameter's declared type picks the overload.
     */
    @POST
    public Response get(OeeDataRequest request) {
        try {
            return Response.ok(srvOeePost.getOeeJson(request)).build();
        } catch (SrvOeePostException ex) {
            // serverError() gives status 500, and the entity replaces its default empty body.
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }

    @POST
    @Path("list")
    public Response getList(OeeDataRequestGetList request) {
        try {
            return Response.ok(srvOeePost.getOeeJson(request)).build();
        } catch (SrvOeePostException ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }

    /**
     * Nothing of the saved result is returned: a success is a 200 with no body.
     */
    @PUT
    public Response put(OeeDataRequestPut request) {
        try {
            srvOeePut.putOeeJson(request);
            return Response.ok().build();
        } catch (SrvOeePutException ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }
}
