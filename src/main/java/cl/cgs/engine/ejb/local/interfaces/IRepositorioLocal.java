package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.rmes.common.Chain;

import javax.ejb.Local;

/**
 * Opens the project file of a plant and loads its tuples into a Chain.
 */
@Local
public interface IRepositorioLocal {

    Chain openRmesFileAndLoadTuplas(int idPlanta) throws SutilException;

    Chain openRmesFileAndLoadTuplas(Plantas planta) throws SutilException;

    boolean canOpen(Plantas planta);
}
