/*
 * Immutable holder that carries one on-demand KPI request through the creators: the period code,
 * the KPI codes, the configuration and the propagation context. It is built only through the
 * nested Builder, whose values are copied field by field into the private constructor.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators;

import cl.cgs.engine.ejb.local.services.propagation.ServerPropagationData;
import cl.cgs.rmes.properties.Configuration;

import java.util.HashSet;
import java.util.Set;

public class ServiceCreatorData {
    
    private final String metrica;
    private final Set<String> kpiSet;
    private final Configuration conf;
    private final ServerPropagationData spdata;

    private ServiceCreatorData(Builder builder) {
        this.metrica = builder.metrica;
        // The set is stored by reference, not copied, so later changes to the caller's set show
        // through getKpiSet().
        this.kpiSet = builder.kpiSet;
        this.conf = builder.conf;
        this.spdata = builder.spdata;
    }

    public String getMetrica() {
        return metrica;
    }

    public Set<String> getKpiSet() {
        return kpiSet;
    }

    public Configuration getConf() {
        return conf;
    }

    public ServerPropagationData getSpdata() {
        return spdata;
    }

   
    
    public static class Builder{
        private String metrica;
        /**
         * Defaults to an empty set, so a request that never calls kpiSet yields no KPIs. Calling
         * kpiSet(null) replaces the default with null.
         */
        private Set<String> kpiSet = new HashSet<>();
        private Configuration conf;
        private ServerPropagationData spdata;
        
        public Builder kpiSet(Set<String> kpiSet){
            this.kpiSet = kpiSet;
            return this;
         }
        public Builder conf(Configuration conf){
            this.conf = conf;
            return this;
        } 
        public Builder metrica(String metrica){
            this.metrica = metrica;
            return this;
        }
        public Builder spdata(ServerPropagationData spdata){
            this.spdata = spdata;
            return this;
        }
        /**
         * Nothing is checked here. Fields that were never set stay null until a creator reads
         * them.
         */
        public ServiceCreatorData build(){
            return new ServiceCreatorData(this);
        }
        
    }
    
 
    
}
