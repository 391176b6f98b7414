/*
 * Serves a detention report over POST. The request body is read into an ApiDetentionsRequest and
 * its token is checked. srvReport.loadDates then turns the period strings into two dates, and
 * srvReport.create builds the report that is returned as JSON; every failure answers status 500
 * with an ErrorDto body.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.api.TokenValidator;
import cl.cgs.engine.ejb.local.services.apiDetentions.report.ResponseApiDetentionsReport;
import cl.cgs.engine.ejb.local.services.apiDetentions.report.SrvApiDetentionsReport;
import cl.cgs.engine.ejb.local.services.apiDetentions.report.SrvApiFindDets;
import cl.cgs.server.webservices.util.ApiDetentionsRequest;
import cl.cgs.server.webservices.util.ErrorDto;

import java.util.Date;

import javax.ejb.EJB;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("apiDetenciones/Api/Reportes")
public class ApiDetentions {

    @EJB
    SrvApiDetentionsReport srvReport;
    @EJB
    SrvApiFindDets srvFind;
    @EJB
    TokenValidator tokenValidator;

    @POST
    @Path("index")
    @Consumes({"multipart/form-data", "application/json"})
    @Produces("application/json")
    public Response detentions(ApiDetentionsRequest request) {
        String t1 = request.getInicioPeriodo();
        String t2 = request.getFinPeriodo();
        String token = request.getToken();
        String t1Hour = request.getHoraInicio();
        String t2Hour = request.getHoraFin();
        // A missing or empty token is rejected before the validator is consulted, with a message
        // naming the required parameter.
        if (token == null || token.isEmpty()) {
            return Response
                    .serverError()
                    .entity(ErrorDto.build("parametro requerido 'token' no encontrado o vacio"))
                    .build();
        }
        boolean valid = this.tokenValidator.isValid(token);
        if (valid == false) {
            String msg = "Token invalido, no existe en la base de datos o bien se encuentra caducado";
            return Response
                    .serverError()
                    .entity(ErrorDto.build(msg))
                    .build();
        }
        try {
            // Element 0 is used as the period start and element 1 as its end; any exception thrown
            // while loading the dates or building the report is caught below and returned through
            // ErrorDto.build(ex).
            Date[] intv = srvReport.loadDates(t1, t2, t1Hour, t2Hour);
            ResponseApiDetentionsReport r = srvReport.create(intv[0], intv[1]);
            return Response.ok(r).build();
        } catch (Exception ex) {
            return Response
                    .serverError()
                    .entity(ErrorDto.build(ex))
                    .build();
        }
    }

}
