package cl.cgs.engine.ejb.util;

import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.common.Subsystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Subsystems of a plant by nickname.
 */
public class SutilSubsystem {

    /**
     * The subsystems under root (root included) with the given nicknames; an unknown nickname
     * throws.
     */
    public List<Subsystem> createSsList(Subsystem root, Set<String> nicks) throws SutilException {
        List<Subsystem> list = new ArrayList<>();
        for (String nick : nicks) {
            Subsystem ss = root.search(new FindByNickCriteria(nick));
            if (ss == null) {
                throw new SutilException("No existe el subsistema " + nick + " en la planta " + root.getNickname());
            }
            list.add(ss);
        }
        return list;
    }
}
