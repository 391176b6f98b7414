/*
 * Answers GET fmeca with the FMECA counts of one plant for a period. The steps run in a fixed
 * order: find the plant, load its chain from the repository, build the interval, run the
 * propagator over the chain's root subsystem, and only then ask the Pareto calculator for the
 * counts. Any exception along the way becomes a 500 with an ErrorDto body.
 */
package cl.cgs.server.webservices.services;

import cl.cgs.engine.ParetoReportCalculator;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.dao.PlantasDao;
import cl.cgs.server.webservices.util.ErrorDto;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;

import javax.ejb.EJB;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * FMECA counts of a plant for a period: per subsystem, hours and count of each failure mode
 * (the Pareto calculation with JSON output). from and to are "dd-MM-yyyy HH:mm:ss".
 */
@Path("fmeca")
@Produces(MediaType.APPLICATION_JSON)
public class Fmeca {

    @EJB
    PlantasDao plantasDao;

    @EJB
    IRepositorioLocal repositorio;

    @EJB
    ParetoReportCalculator paretoReportCalculator;

    @GET
    public Response fmeca(@QueryParam("idPlanta") int idPlanta, @QueryParam("from") String from,
            @QueryParam("to") String to) {
        try {
            Plantas planta = plantasDao.findById(idPlanta);
            // An unknown id gets an explicit 500 with a message, instead of reaching the
            // repository as null.
            if (planta == null) {
                return Response.serverError().entity(ErrorDto.build("Planta no encontrada, id: " + idPlanta)).build();
            }
            Chain chain = repositorio.openRmesFileAndLoadTuplas(planta);
            // from and to reach IntervalFactory as raw strings; if building the interval throws,
            // the catch below turns it into a 500.
            IInterval interval = IntervalFactory.create(from, to);
            ISsPropagator propagator = PropagatorFactory.getPropagator();
            // The propagator is run here over the root subsystem and then passed to getFMECACounts
            // with this same interval. This call must stay before that one, so the calculator
            // receives a propagator that has already run over the period.
            propagator.propagate(chain.getRootSubsystem(), interval);
            // The calculator's result is sent as its toString() text.
            return Response.ok(paretoReportCalculator.getFMECACounts(idPlanta, chain, interval, propagator).toString())
                    .build();
        } catch (Exception ex) {
            return Response.serverError().entity(ErrorDto.build(ex)).build();
        }
    }
}
