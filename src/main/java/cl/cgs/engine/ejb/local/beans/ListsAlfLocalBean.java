/*
 * Writes a plant's subsystem lists from the uploaded chain into the database in one pass through
 * the injected EntityManager. For each list it looks the row up by code, refuses the code if
 * another plant owns it, and either creates the row or deletes its old members. It then re-adds
 * the members whose nickname matches a subsystem of the uploaded chain row. Finally, every stored
 * list of the plant whose code was not uploaded is flagged deleted.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.exceptions.EngineListOfSubsystemsException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.ListOfSubsystems;
import cl.cgs.engine.jpa.ListOfSubsystemsSubsystems;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stores the lists of subsystems of an uploaded plant: one list_of_subsystems row per list of
 * the project (by code) with its members, lists no longer in the project marked deleted. A code
 * already used by another plant is refused.
 */
@Stateless
public class ListsAlfLocalBean {

    private static final ILogger LOG = new LoggerWrapper(ListsAlfLocalBean.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public void uploadListsOfSubsystems(Chains root, Plantas planta, Chain chain) throws EngineListOfSubsystemsException {
        // Maps nicknames to the chain row's subsystems; if a nickname repeats, the last subsystem
        // put wins.
        Map<String, Subsystems> byNick = new HashMap<>();
        for (Subsystems ss : root.getSubsystemsList()) {
            byNick.put(ss.getNickname(), ss);
        }
        // Collects the codes seen in this upload for the deletion pass at the end. Duplicate codes
        // collapse into one entry.
        Set<String> uploaded = new HashSet<>();
        for (cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems los : chain.getListOfSubsystems()) {
            String code = los.getCodeOfList();
            uploaded.add(code);
            List<ListOfSubsystems> found = em.createNamedQuery("ListOfSubsystems.findByCode", ListOfSubsystems.class)
                    .setParameter("code", code).getResultList();
            // If several rows share the code, only the first one returned is used.
            ListOfSubsystems entity = found.isEmpty() ? null : found.get(0);
            if (entity != null && entity.getIdPlanta() != null
                    && !entity.getIdPlanta().getIdPlanta().equals(planta.getIdPlanta())) {
                // Throwing here stops the loop, but lists handled earlier in this call have
                // already been written to the persistence context.
                throw new EngineListOfSubsystemsException("El código de lista " + code + " ya existe en la planta "
                        + entity.getIdPlanta().getNickname());
            }
            if (entity == null) {
                entity = new ListOfSubsystems();
                entity.setCode(code);
                entity.setIdPlanta(planta);
                // Only new lists start as non-automatic; an existing row keeps its automatic flag.
                entity.setAutomatic(Boolean.FALSE);
                em.persist(entity);
            } else {
                // The bulk delete removes the previous members, so a re-upload replaces the
                // membership instead of adding duplicates.
                em.createQuery("DELETE FROM ListOfSubsystemsSubsystems l WHERE l.idListOfSubsystems = :list")
                        .setParameter("list", entity).executeUpdate();
            }
            // The entity is managed, either just persisted or loaded by the query, so these
            // changes are saved without an explicit merge.
            entity.setName(los.getNameOfList());
            entity.setDeleted(Boolean.FALSE);
            for (Subsystem ss : los.getData()) {
                Subsystems member = byNick.get(ss.getNickname());
                // An unknown nickname skips only that member, with a warning; the list itself is
                // still saved.
                if (member == null) {
                    LOG.warn("Lista " + code + ": subsistema " + ss.getNickname() + " no existe en la planta");
                    continue;
                }
                ListOfSubsystemsSubsystems row = new ListOfSubsystemsSubsystems();
                row.setIdListOfSubsystems(entity);
                row.setIdSubsystems(member);
                em.persist(row);
            }
        }
        // Includes the lists persisted above. Their codes are in uploaded, so only lists missing
        // from this upload get flagged.
        for (ListOfSubsystems old : em.createQuery("SELECT l FROM ListOfSubsystems l WHERE l.idPlanta = :planta", ListOfSubsystems.class)
                .setParameter("planta", planta).getResultList()) {
            if (!uploaded.contains(old.getCode())) {
                old.setDeleted(Boolean.TRUE);
            }
        }
        // The count is of distinct codes, so a code that appears twice in the chain is counted
        // once.
        LOG.info("Listas de subsistemas guardadas para la planta " + planta.getNickname() + ": " + uploaded.size());
    }
}
