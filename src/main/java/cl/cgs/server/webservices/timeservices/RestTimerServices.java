package cl.cgs.server.webservices.timeservices;

import cl.cgs.engine.ejb.local.services.timer.TimerAutomaticCalculation;

import javax.ejb.EJB;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The daily calculation timer: its timers, a restart (which takes a changed hour, minute or zone)
 * and a cancel; each answers the timers left afterwards.
 */
@Path("timer")
@Produces(MediaType.APPLICATION_JSON)
public class RestTimerServices {

    @EJB
    TimerAutomaticCalculation timerAutomaticCalculation;

    @GET
    @Path("info")
    public Response info() {
        return Response.ok(timerAutomaticCalculation.getAllTimersInfo()).build();
    }

    @GET
    @Path("restart")
    public Response restart() {
        timerAutomaticCalculation.restart();
        return info();
    }

    @GET
    @Path("cancel")
    public Response cancel() {
        timerAutomaticCalculation.cancel();
        return info();
    }
}
