/*
 * Finds a plant's RMES file on disk and builds a Chain from it with SUtilChain. The integer
 * overload loads the Plantas entity through JPA and delegates to the Plantas overload. canOpen
 * applies the same path rule to check only whether that file exists.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.util.SUtilChain;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;

import java.io.File;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class RepositorioBean implements IRepositorioLocal {

  private static final ILogger LOG = new LoggerWrapper(RepositorioBean.class);

  @PersistenceContext(unitName = "lib-engine-jpa-PU")
  EntityManager em;


  @Override
  public Chain openRmesFileAndLoadTuplas(int idPlanta) throws SutilException {
    // em.find returns null when no Plantas row has this id, and the overload then calls
    // getIdPlanta on that null, so an unknown id ends in a NullPointerException rather than a
    // SutilException.
    Plantas planta = em.find(Plantas.class, idPlanta);
    return openRmesFileAndLoadTuplas(planta);
  }



  @Override
  public Chain openRmesFileAndLoadTuplas(Plantas planta)
      throws SutilException {
    Integer idPlanta = planta.getIdPlanta();
    String nombreRmesFile = planta.getNombreRmesFile();
    // The path is relative to the process working directory: a plant with id 7 resolves to
    // ../../server/7/ followed by its nombreRmesFile.
    File dirParent = new File("../../server/" + idPlanta);
    File rmesFile = new File(dirParent, nombreRmesFile);
    SUtilChain sc = new SUtilChain();
    // buildChain receives the plant directory, the full file and the bare file name separately.
    return sc.buildChain(dirParent, rmesFile, nombreRmesFile);
  }

  @Override
  public boolean canOpen(Plantas planta) {
    Integer idPlanta = planta.getIdPlanta();
    String nombreRmesFile = planta.getNombreRmesFile();
    File dirParent = new File("../../server/" + idPlanta);
    File rmesFile = new File(dirParent, nombreRmesFile);
    // Uses the same path rule as openRmesFileAndLoadTuplas; exists() is also true when that path
    // is a directory.
    return rmesFile.exists();
  }

}
