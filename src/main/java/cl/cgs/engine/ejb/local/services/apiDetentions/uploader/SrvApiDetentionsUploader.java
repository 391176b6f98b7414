/*
 * Reads the downtime tuples of one plant's .rmes chain and saves each one as a TsdtfDetencion row,
 * marking every row of the run with a tag given by the caller. upload refuses a tag that is
 * already in the table and a plant id that is not found, then asks findAllDetentions for the rows
 * and saves them in list order. findAllDetentions walks the subsystem tree in pre-order and turns
 * every tuple into a row through toDetention. The result returns as a Response with a message and,
 * on success, the number of rows saved.
 */
package cl.cgs.engine.ejb.local.services.apiDetentions.uploader;

import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.TsdtfDetencion;
import cl.cgs.engine.jpa.controller.dao.PlantasDao;
import cl.cgs.engine.jpa.controller.dao.TsdtfDetencionDao;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class SrvApiDetentionsUploader {
    private final ILogger LOG = new LoggerWrapper(SrvApiDetentionsUploader.class);
    @EJB
    PlantasDao daoPlantas;
    @EJB
    IRepositorioLocal repositorio;
    @EJB
    TsdtfDetencionDao dao;
    public Response upload(int idPlanta, String tag) throws Exception {
        // The tag is what groups one upload, so a nonzero count stops the run before the file is
        // read or anything is written; rows from an earlier run with the same tag must be deleted
        // first.
        int countByTag = dao.countByTag(tag); // ensure not exists dets with same tag
        if (countByTag!=0)
           throw new Exception("Ya existen detenciones con el tag='" +tag +"'. Elimine estas detenciones de la BD");
        Plantas planta = daoPlantas.findById(idPlanta);
        if (planta == null)
            throw new Exception("Planta id="+idPlanta+" no encontrada");
        List<TsdtfDetencion> dets = findAllDetentions(planta, tag);
        // An empty list returns a Response whose totalDets stays at 0, and nothing is saved.
        if (dets.isEmpty())
            return Response.build("Planta sin detenciones. Ninguna detencion subida a BD");
        System.out.println("a subir: idPlanta="+idPlanta+", #dets="+dets.size()+", tag='"+tag+"'");
        // Progress is printed about every tenth of the list: 95 rows give batch 9, so lines print
        // at 9, 18, …, 90; fewer than 10 rows give batch 0, and the batch!=0 check below avoids a
        // modulo by zero.
        int batch = dets.size() / 10;
        int count=0;
        for (TsdtfDetencion d : dets) {
            dao.save(d);
            count++;
            if (batch!=0 && count%batch==0) System.out.println("  total subidas="+count);
        }
        return Response.build("Detenciones subidas exitosamente", dets.size());
    }

    private List<TsdtfDetencion> findAllDetentions(Plantas planta, String tag) throws Exception {
        // canOpen is checked first so an unreadable file gets its own message; a SutilException
        // thrown while loading is rethrown as a plain Exception naming the plant id, without the
        // original cause.
        if (!repositorio.canOpen(planta))
            throw new Exception("No fue posible abrir .rmes de planta id=" +planta.getIdPlanta());
        try {
            final List<TsdtfDetencion> allTuples = new ArrayList<>();
            Chain chain = repositorio.openRmesFileAndLoadTuplas(planta);
            // Pre-order visits a subsystem before its children, so rows come out parent first; a
            // node whose tuple list is null adds nothing.
            chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {
                @Override
                public void visit(Subsystem node) {
                    if (node.getTuples() == null) return;
                    for (Tuple t : node.getTuples())
                        allTuples.add(toDetention(t, node.getNickname(), tag));
                }
            });
            return allTuples;
        }
        catch (SutilException ex) {
            throw new Exception("Error al abrir .rmes de planta id=" +planta.getIdPlanta());
        }
    }

    /**
     * Builds one row per tuple with fixed flags (stops system, validated, opcActv 1, cost order
     * 0). A new SimpleDateFormat is made on each call because that class is not thread-safe. dsCo
     * is the start time as yyyy-MM-dd HH:mm:ss followed directly by the node nickname, with no
     * separator. The duration goes from seconds to milliseconds, so 90 seconds becomes 90000.0. A
     * null failure mode id is stored as an empty string.
     */
    private TsdtfDetencion toDetention(Tuple t, String nick, String tag) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TsdtfDetencion d = new TsdtfDetencion();
        d.setDsNickNodo(nick);
        d.setFeIni(t.getFromAsDate());
        d.setFeFin(t.getToAsDate());
        d.setFeReg(new Date());
        d.setOrdenCosto(new BigDecimal(0));
        d.setDsCo(sdf.format(t.getFromAsDate()) +nick);
        d.setDuracion(t.getDurInSecs()*1000.0F);  // "duracion" in milliseconds
        d.setComent(tag); // unique id to identify this set of detentions
        d.setDsCoTipo(t.getTupleType().name());
        d.setDsCoCatgoMdf(t.getFailureModeId()!=null ? t.getFailureModeId() : "");
        d.setDestinoFinal(nick);
        d.setDetieneSist(true);
        d.setValidado(true);
        d.setOpcActv((short)1);
        return d;
    }

    /**
     * Result of upload; the one-argument build leaves totalDets at 0.
     */
    public static class Response {
        private String msg;
        private int totalDets;
        public static Response build(String msg) {
            Response response = new Response();
            response.msg = msg;
            return response;
        }
        public static Response build(String msg, int total) {
            Response response = new Response();
            response.msg = msg;
            response.totalDets = total;
            return response;
        }
        public String getMsg() {
            return msg;
        }
        public int getTotalDets() {
            return totalDets;
        }
    }
}
