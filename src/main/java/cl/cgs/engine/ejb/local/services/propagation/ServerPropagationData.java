/*
 * Holds the outcome of one propagation run for a root subsystem over an interval. The constructor
 * runs RmesPropagation immediately with a single default chunk processor. It then exposes the
 * propagator, that processor and the given subsystems as nodes through getters, for callers that
 * read the results afterwards.
 */
package cl.cgs.engine.ejb.local.services.propagation;

import cl.cgs.engine.ejb.local.services.onlinekpi.creators.ChainPropagationData;
import cl.cgs.engine.log.LoggerWrapper;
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

public class ServerPropagationData {
    private final static LoggerWrapper LOG= new LoggerWrapper(ChainPropagationData.class);
    
    private final RmesPropagation propagator;
    private final RmesPropagationChunkProcessorDefault processor;
    private final List<IMesNode> nodes= new ArrayList<>();
    private final IInterval interval;

    /**
     * If propagate throws RmesPropagationException, the exception is logged and the object is
     * still built. In that case nodes stays empty, because the copy loop runs only after a
     * successful propagation.
     */
    public ServerPropagationData(Subsystem rootSs, Configuration conf, IInterval interval, List<Subsystem> ssList) {
        this.propagator=new RmesPropagation(conf);
        this.processor=new RmesPropagationChunkProcessorDefault();
        this.interval= interval;
        try {
            propagator.propagate(rootSs, interval, new RmesPropagationChunkProcessor[]{processor});
            for (Subsystem ss: ssList){
                nodes.add(ss);
            }
        } catch (RmesPropagationException ex) {
            LOG.error(ex);
        }
    }

    public RmesPropagation getPropagator() {
        return propagator;
    }

    public RmesPropagationChunkProcessorDefault getProcessor() {
        return processor;
    }

    /**
     * Returns the live list, so a change made by any caller is seen by every holder of this
     * object.
     */
    public List<IMesNode> getNodes() {
        return nodes;
    }

    public IInterval getInterval() {
        return interval;
    }
    
    
    
}
