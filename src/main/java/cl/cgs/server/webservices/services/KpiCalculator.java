/*
 * Groups maintenance and batch endpoints under the calculate path in a single EJB instance that is
 * also the JAX-RS resource. It serves the server log as a download and lists plants for a user
 * token. It starts historic and cumulative portal reports through LegacyCode, runs the automatic
 * data update and calculation, and stores run-time coefficient data through SrvCoefMarcha. Token
 * checks here go through IUtilitiesLocal.validateUser instead of TokenValidator.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.legacy.LegacyCode;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.local.services.coefmarcha.SrvCoefMarcha;
import cl.cgs.engine.ejb.local.services.coefmarcha.SrvCoefMarchaException;
import cl.cgs.engine.ejb.local.services.coefmarcha.data.SrvCoefMarchaRqs;
import cl.cgs.engine.ejb.util.SUtilDecoratorObjToString;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.io.File;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("calculate")
@Singleton
@LocalBean
public class KpiCalculator {

    private static final ILogger LOG = new LoggerWrapper(KpiCalculator.class);

    @EJB
    private SrvCoefMarcha srvCoefMarcha;

    @EJB
    private FCWebServiceBean fCWebServiceBean;

    @EJB
    IUtilitiesLocal utilitiesLocal;

    @EJB
    LegacyCode legacyCode;

    @Path("/get")
    @GET
    @Produces("application/octet-stream")
    public Response getFile() {

        File file = new File("../standalone/log/server.log");
        Response.ResponseBuilder response = Response.ok(file);
        response.header("Content-Disposition",
                "attachment; filename=log.log");
        return response.build();
    }

    @Path("get-plantas")
    @GET
    public Response getPlantas(@QueryParam("token") String token) {
        Boolean validateUser = utilitiesLocal.validateUser(token);
        Response response;
        if (!validateUser) {
            response = Response.serverError().entity("El usuario ingresado no existe").build();
            return response;
        }
        List<PlantsJson> plantsByRoot = utilitiesLocal.getPlantsByRoot(token);
        response = Response.ok(plantsByRoot, MediaType.APPLICATION_JSON).build();
        return response;
    }

    @Path("historic-reports")
    @GET
    public Response automatedHistoricReport(@QueryParam("id") int idPlanta, @QueryParam("from") String from, @QueryParam("to") String to, @QueryParam("level") int level) {
        int idCustomer[] = {idPlanta};
        for (int customer : idCustomer) {
            legacyCode.automatedPortalHistoricReports(customer, from, to, level);
        }
        String message = "bien";
        Response response;
        response = Response.ok(message, MediaType.APPLICATION_JSON).build();
        // Only asks the JVM for a collection; the response is already built and is returned
        // whatever the collector does.
        System.gc();
        return response;
    }

    @Path("acumulative-reports")
    @GET
    public Response automatedAcumulativeReport(@QueryParam("id") int idPlanta, @QueryParam("level") int level) {
        legacyCode.automatedPortalAcumulativeReports(idPlanta, level);
        String message = "bien";
        Response response;
        response = Response.ok(message, MediaType.APPLICATION_JSON).build();
        System.gc();
        return response;
    }

    @Path("use")
    @GET
    public Response doWork(@QueryParam("token") String token) {
        if (!utilitiesLocal.validateUser(token)) {
            return Response.serverError().entity("El usuario ingresado no existe").build();
        }
        fCWebServiceBean.performAutomaticDataUpdateAndCalculate();
        String message = "bien";
        Response response;
        response = Response.ok(message, MediaType.APPLICATION_JSON).build();
        System.gc();
        return response;
    }

    @Path("runtime")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response runtime(SrvCoefMarchaRqs rqs) {
        try {
            LOG.debug(SUtilDecoratorObjToString.toString(rqs));
            this.srvCoefMarcha.buildKpi(rqs);
            JsonObject jsonMsg = getJsonMsg("Ingreso de datos exitoso");
            return Response
                    .status(Response.Status.OK)
                    .entity(jsonMsg)
                    .build();
        } catch (SrvCoefMarchaException ex) {
            LOG.error(ex);
            return Response
                    .status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(getJsonMsg(ex.getMessage()))
                    .build();
        }
    }

    /**
     * Wraps one text in an object of the form {"msg": text}; the javax.json builder throws
     * NullPointerException if the text is null.
     */
    private JsonObject getJsonMsg(String msg) {
        JsonObjectBuilder builder = Json.createObjectBuilder();
        builder.add("msg", msg);
        return builder.build();
    }
}
