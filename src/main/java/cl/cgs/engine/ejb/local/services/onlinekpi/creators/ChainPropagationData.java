/*
 * Propagates one chain's data over a given interval and keeps what later KPI code needs from it:
 * the chain, the filled chunk processor, and the equipment nodes. The constructor does all the
 * work: it runs the propagation with a single default processor, then collects the leaf subsystems
 * under the root. Callers read the processor's map with those nodes as keys, so the two must come
 * from the same propagation. If propagation fails, the error is logged and the object is still
 * built, with an empty node list.
 */
package cl.cgs.engine.ejb.local.services.onlinekpi.creators;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorDefault;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChainPropagationData {

    private final Chain chain;
    private final RmesPropagation propagator;
    private final RmesPropagationChunkProcessorDefault processor;
    private final List<IMesNode> nodes;

    /**
     * The node list is filled only after propagate returns, so a RmesPropagationException leaves
     * it empty and the caller just sees a chain with no equipment.
     */
    public ChainPropagationData(Chain chain, Configuration conf, IInterval interval) {

        this.chain = chain;
        nodes = new ArrayList<>();

        propagator = new RmesPropagation(conf);
        processor = new RmesPropagationChunkProcessorDefault();

        try {
            // The processor array holds only this processor, so it is the one that receives the
            // per-node results later read through getProcessor().getMap().
            propagator.propagate(chain.getRootSubsystem(), interval, new RmesPropagationChunkProcessor[]{processor});
            List<Subsystem> childrenAll = chain.getRootSubsystem().getChildrenAll();

            for (Subsystem ss : childrenAll) {
                // Only leaf subsystems are kept, because ResponseOnlineKpiCalculateCreator treats
                // each node as one piece of equipment.
                if (ss.isLeaf()) {
                    nodes.add(ss);
                }
            }
        }
        catch (RmesPropagationException ex) {
            Logger.getLogger(ChainPropagationData.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public Chain getChain() {
        return chain;
    }

    public RmesPropagationChunkProcessorDefault getProcessor() {
        return processor;
    }

    public List<IMesNode> getNodes() {
        return nodes;
    }
}
