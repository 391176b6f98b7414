/*
 * Exposes POST apiDetenciones/Api/upload, which passes a plant id and a tag to the injected
 * SrvApiDetentionsUploader and returns that call's result as JSON. Any exception from the upload
 * becomes a 500 response with an ErrorDto body.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.local.services.apiDetentions.uploader.SrvApiDetentionsUploader;
import cl.cgs.server.webservices.util.ErrorDto;

import javax.ejb.EJB;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Uploads the detentions of a plant's chain to tsdtf_detencion, marked with tag, for the
 * detentions API.
 */
@Path("apiDetenciones/Api")
public class Api {

    @EJB
    SrvApiDetentionsUploader uploader;

    @POST
    @Path("upload")
    @Produces(MediaType.APPLICATION_JSON)
    public Response upload(@QueryParam("idPlanta") int idPlanta, @QueryParam("tag") String tag) {
        try {
            // An omitted idPlanta arrives as 0 and is passed to the uploader unchecked.
            return Response.ok(uploader.upload(idPlanta, tag)).build();
        } catch (Exception ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }
}
