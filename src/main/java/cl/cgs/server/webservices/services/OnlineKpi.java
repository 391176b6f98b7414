/*
 * Exposes one POST endpoint that computes online KPIs for a period. After TokenValidator accepts
 * the request's token, the start and end dates from ParamDataOKpi go to
 * SrvOnlineKpi.createResponse, and its result is returned as JSON.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.api.TokenValidator;
import cl.cgs.engine.ejb.local.services.onlinekpi.OnlineKpiException;
import cl.cgs.engine.ejb.local.services.onlinekpi.SrvOnlineKpi;
import cl.cgs.engine.ejb.local.services.onlinekpi.transporter.ParamDataOKpi;
import cl.cgs.engine.ejb.local.services.onlinekpi.transporter.ResponseOnlineKpiCalculate;

import javax.ejb.EJB;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("srv/onlinekpi")
public class OnlineKpi {

    @EJB
    SrvOnlineKpi srvOnlineKpi;

    @EJB
    TokenValidator tokenValidator;

    @POST
    @Path("calculate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response calculatekpi(ParamDataOKpi param) {

        // Checked outside the try block; an invalid token answers status 500 with plain text, and
        // the service is never called.
        boolean valid = tokenValidator.isValid(param.getToken());
        if (valid == false) {
            String msg = "Token invalido, no existe en la base de datos o bien se encuentra caducado";
            return Response
                    .serverError()
                    .entity(msg)
                    .build();
        }
        try {
            ResponseOnlineKpiCalculate response = srvOnlineKpi.createResponse(param.getFechaInicio(), param.getFechaTermino());
            return Response
                    .ok(response)
                    .build();
        } catch (final OnlineKpiException ex) {
            return Response
                    .serverError()
                    .entity(ex.getMessage())
                    .build();
        }
    }

}
