/*
 * Computes OEE on demand for a plant over periods supplied in the request and saves the result as
 * that plant-and-user's single online report. The plant's chain model is loaded and the subsystems
 * to report are chosen, optionally narrowed by the configured nickname list. Any existing report
 * for the same plant and user is removed and a new header is persisted. The effectiveness
 * calculator then runs once per period. One OeeIndicatorOnline per subsystem stores a JSON array
 * with one entry per period, which is the text SrvOeePost later parses and returns.
 */
package cl.cgs.engine.ejb.local.services.oee;

import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.config.ServerConfigTree;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.services.oee.data.OeeDataRequestPut;
import cl.cgs.engine.ejb.local.services.oee.data.Period;
import cl.cgs.engine.ejb.local.services.oee.exceptions.SrvOeePutException;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.jpa.OeeIndicatorOnline;
import cl.cgs.engine.jpa.OeeReportOnline;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.dao.ExceptionDao;
import cl.cgs.engine.jpa.controller.dao.OeeIndicatorOnlineDao;
import cl.cgs.engine.jpa.controller.dao.OeeReportOnlineDao;
import cl.cgs.engine.jpa.controller.dao.UtilDao;
import cl.cgs.engine.log.LoggerWrapper;
import org.json.JSONArray;
import org.json.JSONObject;
import cl.cgs.rmes.calculators.oee.service.RmesServiceEffectiveness;
import cl.cgs.rmes.calculators.oee.service.RmesServiceEffectivenessException;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class SrvOeePut {

    private static final LoggerWrapper LOG = new LoggerWrapper(ServiceOee.class);

    @EJB
    OeeReportOnlineDao oeeReportOnlineDao;

    @EJB
    OeeIndicatorOnlineDao indicatorOnlineDao;

    @EJB
    private ConfigurationServerBean configurationServerBean;

    @EJB
    private IRepositorioLocal irepositorio;

    @EJB
    private UtilDao utilDao;

    /**
     * Provides, per root subsystem nickname, the list of subsystem nicknames that the filter
     * keeps.
     */
    @EJB
    private ServerConfigTree sct;

    public String test() {
        return "Testing WSOeePeriods";
    }

    public void putOeeJson(OeeDataRequestPut data) throws SrvOeePutException {

        int idPlanta = data.getIdPlanta();
        int idUsuario = data.getIdUsuario();
        String tzFrom = data.getTzFrom();
        String tzTo = data.getTzTo();
        String obs = data.getObs();
        Plantas planta = null;
        
        
        // An unknown plant id fails here, before the chain is loaded or anything is written.
        planta = utilDao.find(Plantas.class, idPlanta);
        
        
        if (planta == null) {
            throw new SrvOeePutException("Planta no encontrada, id: " + idPlanta);
        }

        // Each request date is joined with the plant's report hour: a date D and an hour H become
        // the string "D H". That string must be in a form IntervalFactory.create accepts.
        String from = data.getFrom() + " " + planta.getHoraReporte();
        String to = data.getTo() + " " + planta.getHoraReporte();

        Chain chain;
        try {
            chain = irepositorio.openRmesFileAndLoadTuplas(planta);
        } catch (SutilException ex) {
            throw new SrvOeePutException(ex.getMessage());
        }
        // This overall interval only fills the header's start and end; the OEE figures are
        // computed on the per-period intervals below.
        IInterval intv = IntervalFactory.create(from, to);
        Configuration conf = configurationServerBean.getConfiguration();
        RmesServiceEffectiveness rmesServiceEffectiveness = new RmesServiceEffectiveness();
        Subsystem rootSubsystem = chain.getRootSubsystem();
        List<Subsystem> childrenAll = rootSubsystem.getChildrenAll();
        // The root is added to the subsystem list so that it gets its own indicator alongside its
        // descendants.
        childrenAll.add(rootSubsystem);
        List<Subsystem> ssFiltred = new ArrayList<>();

        /*
         * Si no se usa el filtro, o el filtro no deja ningún subsistema,
         * se procesan todos los subsistemas.
         */
        if (data.isUseFilter()) {
            // Subsystems are kept by exact nickname match against the list configured for this
            // chain's root nickname.
            List<String> listNicksToPersist = sct.getListNicksToPersist(rootSubsystem.getNickname());
            for (Subsystem subsystem : childrenAll) {
                if (listNicksToPersist.contains(subsystem.getNickname())) {
                    ssFiltred.add(subsystem);
                }
            }
            if (!ssFiltred.isEmpty()) {
                childrenAll = ssFiltred;
            }
        }

        OeeReportOnline oeeReportOnline = new OeeReportOnline();
        oeeReportOnline.setFechaCreacion(new Date());
        oeeReportOnline.setFin(intv.getToAsDate());
        oeeReportOnline.setIdPlanta(idPlanta);
        oeeReportOnline.setIdUsuario(idUsuario);
        oeeReportOnline.setInicio(intv.getFromAsDate());
        oeeReportOnline.setNickPlanta(planta.getNickname());
        // The creation time zone is the server's default zone ID. tzFrom and tzTo are stored
        // exactly as the client sent them and are not used to shift any interval.
        oeeReportOnline.setTzCreacion(Calendar.getInstance().getTimeZone().getID());
        oeeReportOnline.setTzFin(tzTo);
        oeeReportOnline.setTzInicio(tzFrom);
        oeeReportOnline.setObs(obs);

        /*
         * Si ya existe un reporte para la planta y el usuario, se elimina
         * antes de persistir el nuevo.
         */
        if (oeeReportOnlineDao.isRecordExist(idPlanta, idUsuario)) {
            try {
                // A failed lookup or removal is logged and stops the request before the new report
                // is persisted.
                utilDao.remove(oeeReportOnlineDao.findByIdPlantaAndIdUsuario(idPlanta, idUsuario));
            } catch (ExceptionDao ex) {
                LOG.error(ex);
                throw new SrvOeePutException(ex.getMessage());
            }
        }
        // The header is persisted before any indicator, so each indicator can reference it through
        // setIdReporte.
        utilDao.persist(oeeReportOnline);

        try {
            Map<Subsystem, JSONArray> ssDataMap = new HashMap<>();

            // Each period is computed independently, and periods are processed in request order.
            // With 3 periods and 4 subsystems, serveOee runs 3 times and each subsystem's array
            // ends up with 3 objects in period order.
            for (Period period : data.getPeriods()) {
                String fromPeriod = period.getFrom() + " " + planta.getHoraReporte();
                String toPeriod = period.getTo() + " " + planta.getHoraReporte();
                IInterval intvPeriod = IntervalFactory.create(fromPeriod, toPeriod);

                // One calculation covers the whole chain for the period; toJson(ss) then extracts
                // one subsystem's figures from that shared output.
                RmesServiceEffectiveness.Output serveOee = rmesServiceEffectiveness.serveOee(chain, intvPeriod, conf);
                for (Subsystem ss : childrenAll) {
                    JSONArray array;
                    // The map is keyed by the same Subsystem instances on every period, so a
                    // lookup after the first period always finds the array built so far.
                    if (ssDataMap.containsKey(ss)) {
                        /*
                         * Si existe el subsistema en el Map se recupera el array de datos JSON.
                         */
                        array = ssDataMap.get(ss);
                    } else {
                        /**
                         * Si no existe el subsistema en el Map se crea el array de datos JSON.
                         */
                        array = new JSONArray();
                    }
                    JSONObject jsonObject = serveOee.toJson(ss);
                    array.put(jsonObject);
                    /**
                     * se pone en el Map el array que fue actualizado con el dato.
                     */
                    ssDataMap.put(ss, array);
                }
            }

            // Iterates over the same subsystem list used when filling the map; with no periods a
            // subsystem has no entry and gets an empty array.
            for (Subsystem ss : childrenAll) {
                OeeIndicatorOnline indicatorOnline = new OeeIndicatorOnline();
                indicatorOnline.setIdPlanta(idPlanta);
                indicatorOnline.setIdReporte(oeeReportOnline);
                JSONArray array = ssDataMap.get(ss);
                if (array == null) {
                    array = new JSONArray();
                }
                // The stored text is the whole per-period array, and SrvOeePost.createResponse
                // reads it back with readArray.
                indicatorOnline.setJsonData(array.toString());
                indicatorOnline.setNickPlanta(planta.getNickname());
                indicatorOnline.setNickSubsistema(ss.getNickname());
                // Indicators are persisted one at a time, each pointing at the header persisted
                // above.
                utilDao.persist(indicatorOnline);
            }

        } catch (RmesServiceEffectivenessException ex) {
            // The full exception is logged here because only its message is passed on in
            // SrvOeePutException.
            LOG.error(ex);
            throw new SrvOeePutException(ex.getMessage());
        }
    }
}
