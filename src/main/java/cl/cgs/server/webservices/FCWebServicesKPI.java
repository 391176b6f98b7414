/*
 * Exposes the KPI jobs over JAX-RS. Each endpoint is a thin wrapper that passes its input to the
 * injected ServicesKPI or ServicesRepository bean and returns the result as JSON with status 200.
 * Only force parses its input. Exceptions thrown by the beans are not caught here.
 */
package cl.cgs.server.webservices;

import cl.cgs.engine.ejb.local.services.ServicesKPI;
import cl.cgs.engine.ejb.local.services.ServicesRepository;
import cl.cgs.engine.transportadores.ServicesKPIRequest;
import cl.cgs.server.webservices.util.ErrorDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ejb.EJB;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * KPI jobs of the suite: CKPI and systemic impact of chosen subsystems, the data update and
 * calculation for the suite, a forced report of a plant, and the repository import.
 */
@Path("fcwebserviceskpi")
@Produces(MediaType.APPLICATION_JSON)
public class FCWebServicesKPI {

    @EJB
    ServicesKPI servicesKPI;

    @EJB
    ServicesRepository servicesRepository;

    @POST
    @Path("trigger")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response trigger(ServicesKPIRequest request) {
        return Response.ok(servicesKPI.triggerCKPIAndSystemicImpact(request)).build();
    }

    @POST
    @Path("suite")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response suite(ServicesKPIRequest request) {
        return Response.ok(servicesKPI.performAutomaticDataUpdateAndCalculateForSuite(request)).build();
    }

    /**
     * This shares its path with the POST suite. JAX-RS routes GET requests here, and this handler
     * calls the overload without a request.
     */
    @GET
    @Path("suite")
    public Response suite() {
        return Response.ok(servicesKPI.performAutomaticDataUpdateAndCalculateForSuite()).build();
    }

    /**
     * @param to fecha "dd-MM-yyyy" hasta la que se fuerza el reporte.
     */
    @GET
    @Path("force")
    public Response force(@QueryParam("idPlanta") int idPlanta, @QueryParam("level") int level,
            @QueryParam("to") String to) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // With lenient mode off, out-of-range fields such as day 32 or month 13 are rejected
        // instead of rolling over into the next month.
        sdf.setLenient(false);
        Date date;
        try {
            // String.valueOf turns a missing to parameter into the text "null". That text fails to
            // parse, so the caller gets the format error below rather than a NullPointerException.
            date = sdf.parse(String.valueOf(to));
        } catch (ParseException ex) {
            return Response.serverError().entity(ErrorDto.build("Formato de fecha 'to' incorrecto, debe ser dd-MM-yyyy")).build();
        }
        return Response.ok(servicesKPI.foreceReport(idPlanta, level, date)).build();
    }

    @GET
    @Path("repository")
    public Response repository() {
        // The response sent afterwards is an empty 200 with no body.
        servicesRepository.testUpdateRepositoryByAutomaticImport();
        return Response.ok().build();
    }
}
