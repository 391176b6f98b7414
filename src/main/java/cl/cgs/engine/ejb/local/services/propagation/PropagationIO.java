/*
 * Stateless bean whose methods take a Plantas. Saving only logs the plant nickname at debug level,
 * and loading always throws UnsupportedOperationException instead of returning an ISsPropagator.
 */
package cl.cgs.engine.ejb.local.services.propagation;

import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import javax.ejb.Stateless;

@Stateless
public class PropagationIO {
    private final ILogger LOG= new LoggerWrapper(PropagationIO.class);
    
    
    public PropagationIO(){
        
    }
    
    public void savePropgation(Plantas planta, ISsPropagator propagator){
        LOG.debug("savePropgation para Planta: " + planta.getNickname());
    }
    
    public ISsPropagator loadPropagation(Plantas planta){
        throw new UnsupportedOperationException("A la espera de implementacion");
    }
    
}
