/*
 * Serves two JSON POST endpoints under srv/ondemandkpi that compute KPI results for a plant. Each
 * request passes its token to the injected validator, then hands its parameters to the injected
 * creator and returns the resulting TPService as the response body. Each request's elapsed time is
 * logged in whole seconds.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.api.TokenValidator;
import cl.cgs.engine.ejb.local.services.ondemandkpi.OnDemandKpiException;
import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.TPServiceCreator;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.ParamService;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.ParamServiceYTD;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPService;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.time.Duration;
import java.time.Instant;

import javax.ejb.EJB;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("srv/ondemandkpi")
public class OnDemandKpi {

	/**
	 * One static logger is shared by every instance and request.
	 */
	private static final ILogger LOG = new LoggerWrapper(OnDemandKpi.class);
	
    /**
     * Injected by the EJB container, so it is unset if the class is built with new outside a
     * container.
     */
    @EJB
    TokenValidator tokenValidator; 
    
	@EJB
	TPServiceCreator rsc;
	
	public OnDemandKpi() {
		
		
	}
	

    @POST
    @Path("calculate")
    @Consumes("application/json")
    @Produces("application/json")
    public Response calculatekpi(ParamService param) {
    
        try {
        	
        	Instant init = Instant.now();
        	
            // An invalid token returns a 500 response with a fixed message, and the creator is
            // never called.
            if(!tokenValidator.isValid(param.getToken())) {
            	
            	String msg = "Token invalido, no existe en la base de datos o bien se encuentra caducado";
                return Response.serverError().entity(msg).build();
            	
            }
            TPService service = rsc.create(param);
            

    		Instant end = Instant.now();
    		// The timed span covers token validation and creation but not serialization of the
    		// response.
    		Duration duration = Duration.between(init, end);
    		
    		// getSeconds truncates, so a 1.9 second run logs as 1.
    		long seconds = duration.getSeconds();
    		
    		
    		String msg = "Duración de la ejecución de la llamada calculatekpi para la planta con idPlanta= " + param.getIdPlanta() + " = " + seconds + " segundos";
    		
    		LOG.info(msg);
    		

            return Response.ok(service).build();		    		
		} catch (OnDemandKpiException th) {

            // Only OnDemandKpiException is caught, and its message becomes the 500 body; other
            // exceptions reach the container.
            return Response.serverError().entity(th.getMessage()).build();
		}
      

    
    }
    
	@POST
	@Path("calculateytd")
	@Consumes("application/json")
	@Produces("application/json")
	public Response calculatekpiYTD(ParamServiceYTD param) {

		try {

			Instant init = Instant.now();

			if (!tokenValidator.isValid(param.getToken())) {

				String msg = "Token invalido, no existe en la base de datos o bien se encuentra caducado";
				return Response.serverError().entity(msg).build();

			}
			// The year-to-date path differs only in the parameter type and the creator method.
			TPService service = rsc.createYTD(param);

			Instant end = Instant.now();
			Duration duration = Duration.between(init, end);

			long seconds = duration.getSeconds();

			String msg = "Duración de la ejecución de la llamada calculatekpi para la planta con idPlanta= "
					+ param.getIdPlanta() + " = " + seconds + " segundos";

			LOG.info(msg);

			return Response.ok(service).build();
		} catch (OnDemandKpiException th) {

			return Response.serverError().entity(th.getMessage()).build();
		}

	}
    
    
    

}
