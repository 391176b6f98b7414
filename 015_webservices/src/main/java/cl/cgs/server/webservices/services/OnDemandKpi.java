/*
 * Exposes POST endpoints under srv/ondemandkpi that compute KPIs for a plant on request. Each
 * endpoint takes a JSON parameter object and answers with a JSON result. Every endpoint first
 * checks the request's token with the shared TokenValidator; if the check fails, it answers HTTP
 * 500 with a fixed text before any calculation runs. Valid requests go to one of three injected
 * creator beans: interval calculations to serviceCreator, year-to-date and month-to-date variants
 * to serviceCreatorXtd, and consolidated results to serviceConsolidadoCreator. The first four
 * endpoints also time the call and log the elapsed whole seconds with the plant id, and an
 * OnDemandKpiException from a creator becomes an HTTP 500 whose body is the exception message.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ejb.api.TokenValidator;
import cl.cgs.engine.ejb.local.services.ondemandkpi.OnDemandKpiException;
import cl.cgs.engine.ejb.local.services.ondemandkpi.TPConsolidado;
import cl.cgs.engine.ejb.local.services.ondemandkpi.TPConsolidadoNew;
import cl.cgs.engine.ejb.local.services.ondemandkpi.TPServiceConsolidadoCreator;
import cl.cgs.engine.ejb.local.services.ondemandkpi.intervals.TPServiceCreator;
import cl.cgs.engine.ejb.local.services.ondemandkpi.intervals.transporter.ParamService;
import cl.cgs.engine.ejb.local.services.ondemandkpi.intervals.transporter.TPService;
import cl.cgs.engine.ejb.local.services.ondemandkpi.xtd.TPServiceCreatorXtd;
import cl.cgs.engine.ejb.local.services.ondemandkpi.xtd.transporter.ParamServiceXTD;
import cl.cgs.engine.ejb.local.services.ondemandkpi.xtd.transporter.TPServiceXtd;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.time.Duration;
import java.time.Instant;

import javax.ejb.EJB;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("srv/ondemandkpi")
public class OnDemandKpi {

    /**
     * Shared by all instances and used only for the timing lines the calculate endpoints write at
     * info level.
     */
    private static final ILogger LOG = new LoggerWrapper(OnDemandKpi.class);

    /**
     * Checks the token carried in each parameter object; every endpoint here calls it before using
     * any creator bean.
     */
    @EJB
    private TokenValidator tokenValidator;

    @EJB
    private TPServiceCreatorXtd serviceCreatorXtd;

    @EJB
    private TPServiceCreator serviceCreator;

    @EJB
    private TPServiceConsolidadoCreator serviceConsolidadoCreator;

    /**
     * Interval KPI calculation: the ParamService body is passed unchanged to
     * serviceCreator.create, and the resulting TPService is returned as the 200 entity.
     */
    @POST
    @Path("calculate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response calculatekpi(ParamService param) {
        try {
            // Taken before the token check, so the logged duration covers validation as well as
            // the calculation.
            final Instant init = Instant.now();
            boolean valid = tokenValidator.isValid(param.getToken());
            // A rejected token ends the request with status 500 and a plain message; no creator is
            // called and nothing is logged.
            if (valid == false) {
                String msg = "Token invalido, no existe en la base de datos o bien se encuentra caducado";
                return Response
                        .serverError()
                        .entity(msg)
                        .build();
            }
            TPService response = serviceCreator.create(param);
            final Instant end = Instant.now();
            final Duration duration = Duration.between(init, end);
            // getSeconds drops the fractional part, so a call that took 2.9 s is logged as 2
            // segundos, and anything under one second is logged as 0.
            final long seconds = duration.getSeconds();
            String msg = "Duración de la ejecución de la llamada "
                    + "calculatekpi para la planta con idPlanta= "
                    + param.getIdPlanta() + " = "
                    + seconds + " segundos";
            LOG.info(msg);
            return Response
                    .ok(response)
                    .build();
        } catch (final OnDemandKpiException th) {
            return Response
                    .serverError()
                    .entity(th.getMessage())
                    .build();
        }
    }
    
    /**
     * Year-to-date variant: takes the XTD parameter type and returns the TPServiceXtd built by
     * createYTD, with the same token check, timing and error mapping as calculatekpi.
     */
    @POST
    @Path("calculateytd")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response calculatekpiYTD(ParamServiceXTD param) {
        try {
            final Instant init = Instant.now();
            boolean valid = tokenValidator.isValid(param.getToken());
            if (valid == false) {
                String msg = "Token invalido, no existe en la base de datos o bien se encuentra caducado";
                return Response
                        .serverError()
                        .entity(msg)
                        .build();
            }
            TPServiceXtd response = serviceCreatorXtd.createYTD(param);
            final Instant end = Instant.now();
            final Duration duration = Duration.between(init, end);
            final long seconds = duration.getSeconds();
            String msg = "Duración de la ejecución de la llamada "
                    + "calculatekpi para la planta con idPlanta= "
                    + param.getIdPlanta() + " = "
                    + seconds + " segundos";
            LOG.info(msg);
            return Response
                    .ok(response)
                    .build();
        } catch (final OnDemandKpiException th) {
            return Response
                    .serverError()
                    .entity(th.getMessage())
                    .build();
        }
    }

    /**
     * Second year-to-date form: it takes the same XTD parameters, but createYTD2 answers with the
     * plain TPService type rather than TPServiceXtd.
     */
    @POST
    @Path("calculatexytd")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response calculatekpixYTD(ParamServiceXTD param) {
        try {
            final Instant init = Instant.now();
            boolean valid = tokenValidator.isValid(param.getToken());
            if (valid == false) {
                String msg = "Token invalido, no existe en la base de datos o bien se encuentra caducado";
                return Response
                        .serverError()
                        .entity(msg)
                        .build();
            }
            TPService response = serviceCreatorXtd.createYTD2(param);
            final Instant end = Instant.now();
            final Duration duration = Duration.between(init, end);
            final long seconds = duration.getSeconds();
            String msg = "Duración de la ejecución de la llamada "
                    + "calculatekpi para la planta con idPlanta= "
                    + param.getIdPlanta() + " = "
                    + seconds + " segundos";
            LOG.info(msg);
            return Response
                    .ok(response)
                    .build();
        } catch (final OnDemandKpiException th) {
            return Response
                    .serverError()
                    .entity(th.getMessage())
                    .build();
        }
    }

    /**
     * Month-to-date form: XTD parameters go to createMTD, whose TPService result is returned; the
     * flow otherwise matches the year-to-date endpoints.
     */
    @POST
    @Path("calculatemtd")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response calculatekpiMTD(ParamServiceXTD param) {
        try {
            final Instant init = Instant.now();
            boolean valid = tokenValidator.isValid(param.getToken());
            if (valid == false) {
                String msg = "Token invalido, no existe en la base de datos o bien se encuentra caducado";
                return Response
                        .serverError()
                        .entity(msg)
                        .build();
            }
            TPService response = serviceCreatorXtd.createMTD(param);
            final Instant end = Instant.now();
            final Duration duration = Duration.between(init, end);
            final long seconds = duration.getSeconds();
            String msg = "Duración de la ejecución de la llamada "
                    + "calculatekpi para la planta con idPlanta= "
                    + param.getIdPlanta() + " = "
                    + seconds + " segundos";
            LOG.info(msg);
            return Response
                    .ok(response)
                    .build();
        } catch (final OnDemandKpiException th) {
            return Response
                    .serverError()
                    .entity(th.getMessage())
                    .build();
        }
    }

    /**
     * Consolidated calculation that returns a TPConsolidado from serviceConsolidadoCreator.create;
     * unlike the four endpoints above, it records no timing and writes no log line.
     */
    @POST
    @Path("calculateall")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response calculate(ParamService param) {
        try {
            boolean valid = tokenValidator.isValid(param.getToken());
            if (valid == false) {
                String msg = "Token invalido, no existe en la base de datos o bien se encuentra caducado";
                return Response
                        .serverError()
                        .entity(msg)
                        .build();
            }
            TPConsolidado response = serviceConsolidadoCreator.create(param);
            return Response
                    .ok(response)
                    .build();
        } catch (final OnDemandKpiException ex) {
            return Response
                    .serverError()
                    .entity(ex.getMessage())
                    .build();
        }

    }

    /**
     * Same as calculateall but calls createNew, so the response body has the TPConsolidadoNew
     * shape; both share the token check and the exception mapping.
     */
    @POST
    @Path("calculateallkpi")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response calculateAllKpi(ParamService param) {
        try {
            boolean valid = tokenValidator.isValid(param.getToken());
            if (valid == false) {
                String msg = "Token invalido, no existe en la base de datos o bien se encuentra caducado";
                return Response
                        .serverError()
                        .entity(msg)
                        .build();
            }
            TPConsolidadoNew response = serviceConsolidadoCreator.createNew(param);
            return Response
                    .ok(response)
                    .build();
        } catch (final OnDemandKpiException ex) {
            return Response
                    .serverError()
                    .entity(ex.getMessage())
                    .build();
        }

    }

}
