/*
 * Holds in-memory lookup tables of indicator types and subsystems, so calculator code can resolve
 * them without further queries. The public constructor fills them from the JPA controller's
 * indicator types and from the subsystems list of a Chains entity. getTestingCalculatorCache
 * instead builds them from IndicatorsManager's field map and a Chain's subsystem tree. Indicator
 * types are keyed both by index and by name, subsystems by nickname, and leaf subsystems also go
 * into a second nickname map. The maps are filled once during construction and afterwards only
 * read through the getters.
 */
package cl.cgs.engine.cache;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.manager.IndicatorsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalculatorCache {

    /**
     * Mapa de indicadores.
     */
    private final Map<String, IndicatorsType> indicatorsTypeByName;
    /**
     * Indicator types keyed by getIndexIndicator(); when two types share an index, the one put
     * last wins.
     */
    private final Map<Integer, IndicatorsType> indicatorTypeByIndex;
    /**
     * Every subsystem keyed by nickname, leaves included.
     */
    private final Map<String, Subsystems> subsystemsMap;
    /**
     * Only the subsystems flagged as leaf, keyed by nickname; its key set is what
     * getLeafSubsystemsNickNames returns.
     */
    private final Map<String, Subsystems> equipomentsMap;

    private static final transient ILogger LOG = new LoggerWrapper(CalculatorCache.class);

    public CalculatorCache(Chains chains, FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal) {

        List<IndicatorsType> allIndicatosrsType = fcRmesEngineJpaControllerLocal.findAllIndicatorsTypes();

        int typesSize;

        // Capacity hint shared by both indicator maps; with 10 types the hint is 11, which HashMap
        // rounds up to a table of 16 that holds 12 entries before resizing.
        typesSize = allIndicatosrsType.size() + 1;
        indicatorsTypeByName = new HashMap<String, IndicatorsType>(typesSize);
        indicatorTypeByIndex = new HashMap<Integer, IndicatorsType>(typesSize);

        Iterator<IndicatorsType> indTypeIterator = allIndicatosrsType.iterator();
        // Each type goes into both maps, so it is found the same way by index or by name; a later
        // type with the same name or index replaces the earlier one only in the map where they
        // collide.
        while (indTypeIterator.hasNext()) {
            IndicatorsType indicatorsType = indTypeIterator.next();
            indicatorTypeByIndex.put(indicatorsType.getIndexIndicator(), indicatorsType);
            indicatorsTypeByName.put(indicatorsType.getName(), indicatorsType);
        }

        List<Subsystems> subsystems = chains.getSubsystemsList();
        subsystemsMap = new HashMap<String, Subsystems>(subsystems.size() + 1);
        equipomentsMap = new HashMap<String, Subsystems>(subsystems.size() + 1);

        Iterator<Subsystems> ssIterator = subsystems.iterator();

        while (ssIterator.hasNext()) {
            Subsystems ss = ssIterator.next();
            subsystemsMap.put(ss.getNickname(), ss);
            // A leaf is also kept in subsystemsMap above, so it can be reached through both maps.
            if (ss.getIsleaf()) {
                equipomentsMap.put(ss.getNickname(), ss);
            }
        }

    }

    /**
     * Called only by getTestingCalculatorCache; it stores the given maps as they are, without
     * copying them.
     */
    private CalculatorCache(Map<Integer, IndicatorsType> indicatorTypeByIndex, Map<String, IndicatorsType> indicatorsTypeByName, Map<String, Subsystems> subsystemsMap, Map<String, Subsystems> equipmentsMap) {
        this.indicatorTypeByIndex = indicatorTypeByIndex;
        this.indicatorsTypeByName = indicatorsTypeByName;
        this.subsystemsMap = subsystemsMap;
        this.equipomentsMap = equipmentsMap;
    }

    /**
     * Builds a cache without database access: indicator types come from IndicatorsManager's
     * name-to-index map, and subsystems are new Subsystems entities that carry only a name and a
     * nickname.
     */
    public static CalculatorCache getTestingCalculatorCache(Chain chain) {

        Map<Integer, IndicatorsType> indicatorTypeByIndex = new HashMap<Integer, IndicatorsType>();
        Map<String, IndicatorsType> indicatorsTypeByName = new HashMap<String, IndicatorsType>();

        Map<String, Integer> fieldsIndicators = IndicatorsManager.instance.getFieldsIndicators();
        Set<String> keySet = fieldsIndicators.keySet();

        for (String key : keySet) {
            Integer index = fieldsIndicators.get(key);
            IndicatorsType indicatorsType = new IndicatorsType();
            indicatorsType.setName(key);
            indicatorsType.setIndexIndicator(index);
            indicatorsTypeByName.put(key, indicatorsType);
            indicatorTypeByIndex.put(index, indicatorsType);
        }

        Map<String, Subsystems> subsystemsMap = new HashMap<String, Subsystems>();
        Map<String, Subsystems> equipmentsMap = new HashMap<String, Subsystems>();

        // The root goes into subsystemsMap but is never checked for leaf status, so here it never
        // becomes an equipment, even when it has no children.
        Subsystem rootSubsystem = chain.getRootSubsystem();

        List<Subsystem> childrenAll = rootSubsystem.getChildrenAll();

        Subsystems subsystems = new Subsystems();
        subsystems.setName(rootSubsystem.getName());
        subsystems.setNickname(rootSubsystem.getNickname());
        subsystemsMap.put(rootSubsystem.getNickname(), subsystems);

        // Leaves are chosen with isLeaf() on the tree node, whereas the public constructor uses
        // the entity's getIsleaf().
        for (Subsystem subsystem : childrenAll) {
            subsystems = new Subsystems();
            subsystems.setName(subsystem.getName());
            subsystems.setNickname(subsystem.getNickname());
            subsystemsMap.put(subsystem.getNickname(), subsystems);
            if (subsystem.isLeaf()) {
                equipmentsMap.put(subsystem.getNickname(), subsystems);
            }
        }

        CalculatorCache cc = new CalculatorCache(indicatorTypeByIndex, indicatorsTypeByName, subsystemsMap, equipmentsMap);

        return cc;
    }

    /**
     * Returns null for an unknown nickname, and the creators then store that null as the subsystem
     * of their new Indicators.
     */
    public Subsystems getSubsystemByNick(String nickName) {
        return subsystemsMap.get(nickName);
    }

    public IndicatorsType getIndicatorsTypeByIndex(Integer id) {
        return indicatorTypeByIndex.get(id);
    }

    public IndicatorsType getIndicatorsTypeFindByName(String name) {
        return indicatorsTypeByName.get(name);
    }

    /**
     * Returns the map's live key-set view rather than a copy, so removing a nickname from it also
     * removes that leaf from the cache.
     */
    public Set<String> getLeafSubsystemsNickNames() {
        return equipomentsMap.keySet();
    }
}
