/*
 * Read-only GET endpoints that pass idPlanta, from and to unchanged to plantaLocal and answer 200
 * with its result; neither method catches exceptions.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;

import javax.ejb.EJB;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Tuples of a plant (all, or those between from and to) and the same with its reliability points.
 */
@Path("plantaws")
@Produces(MediaType.APPLICATION_JSON)
public class PlantaWs {

    @EJB
    IPlantaLocal plantaLocal;

    /**
     * A request without idPlanta binds 0, the JAX-RS default for a primitive int, and a missing
     * from or to binds null; both reach getTuplasJson as they are.
     */
    @GET
    @Path("tuplas")
    public Response tuplas(@QueryParam("idPlanta") int idPlanta, @QueryParam("from") String from,
            @QueryParam("to") String to) {
        return Response.ok(plantaLocal.getTuplasJson(idPlanta, from, to)).build();
    }

    @GET
    @Path("alldata")
    public Response allData(@QueryParam("idPlanta") int idPlanta, @QueryParam("from") String from,
            @QueryParam("to") String to) {
        return Response.ok(plantaLocal.getAllData(idPlanta, from, to)).build();
    }
}
