package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.util.SUtilDateNeo;
import cl.cgs.engine.interfaces.IConsolidatedHistory;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.dao.UsuariosDao;
import cl.cgs.engine.jpa.controller.exceptions.RMSLoginException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

/**
 * Users of the suite (identified by their login), the plants they see (through their
 * visualisations), their permission on a plant, and the fiscal-year flag of reports.
 */
@Stateless
public class UtilitiesBean implements IUtilitiesLocal {

    private static final ILogger LOG = new LoggerWrapper(UtilitiesBean.class);

    /** Permission levels returned by checkPermisosOnNode. */
    private static final int PERMISO_NINGUNO = 0;
    private static final int PERMISO_ESCRITURA = 3;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    UsuariosDao usuariosDao;

    @Resource
    SessionContext sessionContext;

    @Override
    public Boolean validateUser(String token) {
        return findUsuario(token) != null;
    }

    @Override
    public List<PlantsJson> getPlantsByRoot(String token) {
        List<PlantsJson> list = new ArrayList<>();
        Usuarios usuario = findUsuario(token);
        if (usuario == null) {
            return list;
        }
        for (Plantas planta : usuariosDao.findPlantas(usuario)) {
            if (planta.getEliminado()) {
                continue;
            }
            PlantsJson json = new PlantsJson();
            json.setId(planta.getIdPlanta());
            json.setName(planta.getNombrePlanta());
            json.setNickName(planta.getNickname());
            list.add(json);
        }
        return list;
    }

    @Override
    public void checkFiscalYearForReports(IConsolidatedHistory report, Plantas planta) {
        report.setHistoricoConsolidado(isFiscalYearClose(planta, Calendar.getInstance()));
    }

    /**
     * True when day is the plant's fiscal-year close: the day and month of the fiscal-year start
     * (SUtilDateNeo.createFiscalYearFromDate, cut day or last day of the fiscal month).
     */
    static boolean isFiscalYearClose(Plantas planta, Calendar day) {
        Calendar start = Calendar.getInstance();
        start.setTime(SUtilDateNeo.createFiscalYearFromDate(planta, day.get(Calendar.DAY_OF_MONTH),
                day.get(Calendar.MONTH), day.get(Calendar.YEAR)));
        return start.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                && start.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Write permission on a plant the current user sees, none otherwise (also for an unknown
     * user or another kind of node).
     */
    @Override
    public int checkPermisosOnNode(int idNode, String nodeType) {
        Usuarios usuario = getUsuario();
        if (usuario.getIdUsuario() == null || !"Planta".equals(nodeType)) {
            return PERMISO_NINGUNO;
        }
        for (Plantas planta : usuariosDao.findPlantas(usuario)) {
            if (planta.getIdPlanta() == idNode) {
                return PERMISO_ESCRITURA;
            }
        }
        return PERMISO_NINGUNO;
    }

    /**
     * The user whose login is the caller's principal; an unknown login gives an unsaved user with
     * only that login.
     */
    @Override
    public Usuarios getUsuario() {
        Principal principal = sessionContext.getCallerPrincipal();
        String login = principal == null ? null : principal.getName();
        Usuarios usuario = findUsuario(login);
        if (usuario == null) {
            usuario = new Usuarios();
            usuario.setUsuario(login);
        }
        return usuario;
    }

    private Usuarios findUsuario(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        try {
            return fcRmesEngineJpaControllerLocal.usuariosFindByUsuarioLogin(login);
        } catch (RMSLoginException ex) {
            LOG.info("Usuario no encontrado: " + login);
            return null;
        }
    }
}
