/*
 * Immutable holder of the inputs of one online KPI calculation, filled through the nested Builder
 * and read only through getters. The Builder collects each value with chained calls, and build()
 * copies them into the final fields in one step. diccionario and the impact map start as empty
 * HashMaps, so a build that never sets them gives empty maps rather than null, while every other
 * field stays null unless set. The object keeps the very list and map references it was given, so
 * later changes to them show through the getters.
 */
package cl.cgs.engine.ejb.local.services.onlinekpi.creators;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.properties.Configuration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inputs of one online KPI calculation, built once by SrvOnlineKpi. Dates are "dd-MM-yyyy" and
 * the report hour "HH:mm:ss"; diccionario maps equipment nick to SAP name; the impact map goes
 * from root nickname to (equipment nick -> configured node nick).
 */
public class OnlineKpiCalculatorData {

    private final List<Chain> chainList;
    private final Configuration configuration;
    private final String inicioPeriodo;
    private final String finPeriodo;
    private final String horaReoporte;
    private final String inicioPeriodoFYTD;
    private final HashMap<String, String> diccionario;
    /**
     * Taken from the builder's mapSSImpact under a different name; get on a root nickname with no
     * entry returns null.
     */
    private final Map<String, Map<String, String>> mapChainSsImpact;

    /**
     * Private, so instances come only from Builder.build(), which passes the builder itself so
     * each field is read from it once.
     */
    private OnlineKpiCalculatorData(Builder builder) {
        this.chainList = builder.chainList;
        this.configuration = builder.configuration;
        this.inicioPeriodo = builder.inicioPeriodo;
        this.finPeriodo = builder.finPeriodo;
        this.horaReoporte = builder.horaReoporte;
        this.inicioPeriodoFYTD = builder.inicioPeriodoFYTD;
        this.diccionario = builder.diccionario;
        this.mapChainSsImpact = builder.mapSSImpact;
    }

    public List<Chain> getChainList() {
        return chainList;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getInicioPeriodo() {
        return inicioPeriodo;
    }

    public String getFinPeriodo() {
        return finPeriodo;
    }

    public String getHoraReoporte() {
        return horaReoporte;
    }

    public String getInicioPeriodoFYTD() {
        return inicioPeriodoFYTD;
    }

    public HashMap<String, String> getDiccionario() {
        return diccionario;
    }

    public Map<String, Map<String, String>> getMapChainSsImpact() {
        return mapChainSsImpact;
    }

    public static class Builder {

        private List<Chain> chainList;
        private Configuration configuration;
        private String inicioPeriodo;
        private String finPeriodo;
        private String horaReoporte;
        private String inicioPeriodoFYTD;
        /**
         * Default empty map; passing null to diccionario(...) replaces it with null, and the
         * getter then returns null.
         */
        private HashMap<String, String> diccionario = new HashMap<>();
        private Map<String, Map<String, String>> mapSSImpact = new HashMap<>();

        public Builder chainList(List<Chain> chainList) {
            this.chainList = chainList;
            return this;
        }

        public Builder configuration(Configuration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder inicioPeriodo(String inicioPeriodo) {
            this.inicioPeriodo = inicioPeriodo;
            return this;
        }

        public Builder finPeriodo(String finPeriodo) {
            this.finPeriodo = finPeriodo;
            return this;
        }

        public Builder horaReoporte(String horaReoporte) {
            this.horaReoporte = horaReoporte;
            return this;
        }

        public Builder inicioPeriodoFYTD(String inicioPeriodoFYTD) {
            this.inicioPeriodoFYTD = inicioPeriodoFYTD;
            return this;
        }

        public Builder diccionario(HashMap<String, String> diccionario) {
            this.diccionario = diccionario;
            return this;
        }

        public Builder mapSSImpact(Map<String, Map<String, String>> mapSSImpact) {
            this.mapSSImpact = mapSSImpact;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so one Builder can yield
         * several instances that share the same list and map references.
         */
        public OnlineKpiCalculatorData build() {
            return new OnlineKpiCalculatorData(this);
        }
    }
}
