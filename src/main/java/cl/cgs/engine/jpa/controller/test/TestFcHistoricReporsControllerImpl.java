/*
 * Runs two diagnostic operations whose only output is debug logging. One loads a plant by id and
 * asks the historic-reports controller to delete reports for that plant's chain, then logs the
 * count it returns. The other loads a user by id and logs the nickname and id of each plant the
 * user DAO returns for that user.
 */
package cl.cgs.engine.jpa.controller.test;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.dao.UsuariosDao;
import cl.cgs.engine.jpa.controller.local.FcHistoricReporsController;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Operaciones de prueba sobre reportes historicos y plantas; los resultados
 * se registran en el log.
 */
@Stateless
public class TestFcHistoricReporsControllerImpl implements TestFcHistoricReporsController {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    private static final ILogger LOG
            = new LoggerWrapper(TestFcHistoricReporsControllerImpl.class);

    @EJB
    private FcHistoricReporsController fcHistoricReporsController;

    @EJB
    UsuariosDao usuariosDao;

    @Override
    public void deleteHistoricsReports(int idPlanta) {

        // A null from find means no plant has this id, so the method logs that and returns before
        // reading the chain.
        Plantas planta = em.find(Plantas.class, idPlanta);
        if (planta == null) {
            LOG.debug("No existe planta con idPlanta: " + idPlanta);
            return;
        }
        Chains idChain = planta.getIdChain();

        // The controller is given the plant's chain entity rather than the plant id.
        int deleteHistoricsReports = fcHistoricReporsController.deleteHistoricsReports(idChain);

        LOG.debug("Elemntos borrados: " + deleteHistoricsReports
                + " para idChain: " + idChain);

    }

    @Override
    public void findPlantasByUsuario(int idUsuario) {

        Usuarios usuario = em.find(Usuarios.class, idUsuario);

        List<Plantas> findPlantas = usuariosDao.findPlantas(usuario);

        // An empty list produces no log output.
        for (Plantas planta : findPlantas) {

            LOG.debug("Planta: " + planta.getNickname() + "(" + planta.getIdPlanta() + ")");

        }

    }

}
