package cl.cgs.server.webservices.timeservices;

import cl.cgs.engine.ejb.local.services.timer.TimerTest;

import javax.ejb.EJB;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The test timer: its own timers (info), all timers of its bean (all), restart and cancel; restart
 * and cancel answer the test timers left afterwards.
 */
@Path("timertest")
@Produces(MediaType.APPLICATION_JSON)
public class RestTimerServiceTimerTest {

    @EJB
    TimerTest timerTest;

    @GET
    @Path("info")
    public Response info() {
        return Response.ok(timerTest.getInfo()).build();
    }

    @GET
    @Path("all")
    public Response all() {
        return Response.ok(timerTest.getAllTimersInfo()).build();
    }

    @GET
    @Path("restart")
    public Response restart() {
        timerTest.restart();
        return info();
    }

    @GET
    @Path("cancel")
    public Response cancel() {
        timerTest.cancel();
        return info();
    }
}
