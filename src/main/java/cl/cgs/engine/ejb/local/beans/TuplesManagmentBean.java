package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.ejb.Stateless;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detention tuples of a plant: the corrective (MC) and preventive (MP) tuples of its used
 * repositories as JSON, e.g. [{"nick":"B1","type":"MCI","from":"01-03-2024 08:00:00",
 * "to":"01-03-2024 10:00:00","failureMode":"FM1","repository":"sap"}].
 */
@Stateless
public class TuplesManagmentBean {

    private static final ILogger LOG = new LoggerWrapper(TuplesManagmentBean.class);
    private static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    /**
     * The uploaded tuples travel inside the plant's project file, which uploadPlanta writes and
     * reopens right after this call; here they are only counted.
     */
    public void uploadTuplas(Integer idPlanta, List<EngineSsTuple> tuplas) {
        LOG.info("Planta " + idPlanta + ": " + tuplas.size() + " tuplas recibidas con el archivo de la planta");
    }

    /**
     * MC and MP tuples overlapping from..to (as IntervalFactory reads them; a date alone means
     * its midnight).
     */
    public String getTuplesMcMp(Chain chain, String from, String to) {
        return toJson(chain, IntervalFactory.create(withTime(from), withTime(to)));
    }

    private static String withTime(String date) {
        return date.trim().contains(" ") ? date : date.trim() + " 00:00:00";
    }

    public String getAlltuplesMcMp(Chain chain) {
        return toJson(chain, null);
    }

    private static String toJson(Chain chain, IInterval interval) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        JSONArray array = new JSONArray();
        for (IRepository repo : chain.getRepositoryManager().getRepositories()) {
            if (!repo.isUsed()) {
                continue;
            }
            for (Tuple t : repo.getAllTuples()) {
                if (t.getTupleType() == null || !(t.getTupleType().isMc() || t.getTupleType().isMp())) {
                    continue;
                }
                if (interval != null && (t.getTo() <= interval.getFrom() || t.getFrom() >= interval.getTo())) {
                    continue;
                }
                JSONObject json = new JSONObject();
                json.put("nick", t.getNick());
                json.put("type", t.getTupleType().name());
                json.put("from", sdf.format(t.getFromAsDate()));
                json.put("to", sdf.format(t.getToAsDate()));
                json.put("failureMode", t.getFailureModeId() == null ? JSONObject.NULL : t.getFailureModeId());
                json.put("repository", repo.getAlias());
                array.put(json);
            }
        }
        return array.toString();
    }
}
