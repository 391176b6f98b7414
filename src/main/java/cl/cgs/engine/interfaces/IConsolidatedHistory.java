/*
 * Lets callers set the automatic and consolidated-history flags on any implementing entity.
 */
package cl.cgs.engine.interfaces;

public interface IConsolidatedHistory {
    void setAutomatico(boolean automatico);
    void setHistoricoConsolidado(boolean historicoConsolidado);
}
