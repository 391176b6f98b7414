/*
 * Reads and sets one boolean of ConfigurationServerBean; the GET builds the JSON answer, and the
 * PUT reuses it after writing.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;

import javax.ejb.EJB;
import javax.json.Json;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The server setting isSilentPlantUpdateActive (silent plant update from datafill): read and set.
 */
@Path("settings")
@Produces(MediaType.APPLICATION_JSON)
public class Settings {

    @EJB
    ConfigurationServerBean configurationServerBean;

    @GET
    @Path("silentplantupdate")
    public Response getSilentPlantUpdate() {
        // The body is the object {"isSilentPlantUpdateActive": true or false}, built with
        // javax.json.
        return Response.ok(Json.createObjectBuilder()
                .add("isSilentPlantUpdateActive", configurationServerBean.isSilentPlantUpdateActive())
                .build()).build();
    }

    @PUT
    @Path("silentplantupdate")
    public Response setSilentPlantUpdate(@QueryParam("active") boolean active) {
        // Without an active parameter JAX-RS binds false, so a bare PUT switches the setting off.
        configurationServerBean.setIsSilentPlantUpdateActive(active);
        // Answering through the getter reports the value read back from the bean rather than
        // echoing the parameter.
        return getSilentPlantUpdate();
    }
}
