/*
 * Serves tag series and analyses of them. tag returns the series itself. Every other endpoint
 * first fetches the same series as an array through getValuesArrayFromTags, then passes it with
 * its own numeric arguments to one LegacyCode analysis method. Each endpoint catches any exception
 * and answers with a 500 carrying ErrorDto.build(ex), so failures in fetching and in analysis look
 * the same to the caller.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.legacy.LegacyCode;
import cl.cgs.server.webservices.util.ErrorDto;

import javax.ejb.EJB;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Values of a tag between from and to (ISO), sampled every step ("1m", "1h", "12h", "1d"), and the
 * analytics of that series.
 */
@Path("analytics")
@Produces(MediaType.APPLICATION_JSON)
public class Analytics {

    @EJB
    LegacyCode legacyCode;

    @GET
    @Path("tag")
    public Response tag(@QueryParam("tag") String tag, @QueryParam("from") String from,
            @QueryParam("to") String to, @QueryParam("step") String step) {
        try {
            // Unlike the analysis endpoints, this one returns whatever getValuesFromTags yields,
            // without going through the array form.
            return Response.ok(legacyCode.getValuesFromTags(tag, from, to, step)).build();
        } catch (Exception ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }

    @GET
    @Path("movingaverage")
    public Response movingAverage(@QueryParam("tag") String tag, @QueryParam("from") String from,
            @QueryParam("to") String to, @QueryParam("step") String step, @QueryParam("lag") int lag) {
        try {
            // Fetch and analysis run in one expression, so a failure in either step reaches the
            // same catch. lag is passed on unchecked, and it is 0 when the query omits it, because
            // JAX-RS defaults absent int parameters to 0.
            return Response.ok(legacyCode.getMovingAverage(legacyCode.getValuesArrayFromTags(tag, from, to, step), lag))
                    .build();
        } catch (Exception ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }

    @GET
    @Path("arima")
    public Response arima(@QueryParam("tag") String tag, @QueryParam("from") String from,
            @QueryParam("to") String to, @QueryParam("step") String step, @QueryParam("horizonte") int horizonte,
            @QueryParam("minLag") int minLag, @QueryParam("maxLag") int maxLag) {
        try {
            // horizonte, minLag and maxLag pass through unchecked; nothing here requires minLag to
            // be at most maxLag, and each one is 0 when omitted.
            return Response.ok(legacyCode.getArima(legacyCode.getValuesArrayFromTags(tag, from, to, step), horizonte,
                    minLag, maxLag)).build();
        } catch (Exception ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }

    @GET
    @Path("histogram")
    public Response histogram(@QueryParam("tag") String tag, @QueryParam("from") String from,
            @QueryParam("to") String to, @QueryParam("step") String step, @QueryParam("nbreaks") int nbreaks) {
        try {
            // nbreaks is passed on unchecked, so an omitted parameter reaches getHistogram as 0.
            return Response.ok(legacyCode.getHistogram(legacyCode.getValuesArrayFromTags(tag, from, to, step), nbreaks))
                    .build();
        } catch (Exception ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }

    @GET
    @Path("acf")
    public Response acf(@QueryParam("tag") String tag, @QueryParam("from") String from,
            @QueryParam("to") String to, @QueryParam("step") String step, @QueryParam("lags") int lags) {
        try {
            // lags is passed on as given, and it is 0 when omitted.
            return Response.ok(legacyCode.getACF(legacyCode.getValuesArrayFromTags(tag, from, to, step), lags)).build();
        } catch (Exception ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }

    @GET
    @Path("wave")
    public Response wave(@QueryParam("tag") String tag, @QueryParam("from") String from,
            @QueryParam("to") String to, @QueryParam("step") String step) {
        try {
            // wave takes no extra argument, only the fetched array.
            return Response.ok(legacyCode.getWave(legacyCode.getValuesArrayFromTags(tag, from, to, step))).build();
        } catch (Exception ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }
}
