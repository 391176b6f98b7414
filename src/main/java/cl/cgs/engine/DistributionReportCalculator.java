/*
 * Stores, for each equipment under the chain root, a JSON record of stoppage hours and counts per
 * tuple type. The equipment set comes from a tree model over the root. Each piece of equipment
 * gets its own failure-mode task over the interval's from and to dates, and the resulting cause
 * pareto is serialized by hand. Each serialized string is paired with a cached indicator type, the
 * equipment's cached Subsystems entity and the caller's report. All rows are collected and
 * persisted by the injected JPA controller in one batch call.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * Stateless bean that stores, for each equipment, a JSON summary of stoppage hours and counts per
 * tuple type.
 */
@Stateless
@LocalBean
public class DistributionReportCalculator {
    
    private final static transient ILogger LOG = new LoggerWrapper(
        DistributionReportCalculator.class);
    
    /**
     * Container-injected controller. In this class it is used only for the single batch persist at
     * the end of calculateAndSave.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    /**
     * The container creates the bean through this public no-argument constructor; the injected
     * fields are set afterwards, not here.
     */
    public DistributionReportCalculator(){
    }
    
    /**
     * Writes one Indicators row per equipment below the chain root. Rows are persisted in one
     * batch after the loop, so any failure stores nothing. Every exception is rethrown as
     * ReportRunTimeException.
     */
    public void calculateAndSave(CalculatorCache calculatorCache, Chains chains, Chain chain, IInterval interval, Reports reports) {
        System.out.println("Creando Reporte de distribuci\u00f3n de detenciones");
        try
        {

            // The tree model is built over the chain root and is used here only to list the
            // equipment beneath it.
            TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());

            // The list comes from the root's parent configuration. If it is empty, the loop adds
            // nothing and an empty list is still handed to the batch persist.
            List<Equipment> allEquipmentsInTreeFromRootNode = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());
            // The bounds are read once as Date objects because the failure-mode task takes Date
            // arguments, so every equipment is evaluated over the same from and to.
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();

            // All rows share the indicator type that the cache holds under index 102.
            IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(102);

            // Rows accumulate here in the order the tree model returned the equipment, and nothing
            // is written until the loop ends.
            List<Indicators> indicatorsList = new ArrayList<>();

            // Each pass builds a new task, list and builder, so no pareto data or JSON text
            // carries over from one equipment to the next.
            for(Equipment e : allEquipmentsInTreeFromRootNode) {
                List<Subsystem> failureModeList = new ArrayList<>();

                // The task takes a list of subsystems. Wrapping a single equipment gives a pareto
                // computed for that equipment alone.
                failureModeList.add((Subsystem)e);
                 
                // The task is given every tuple type that Utilities returns. Only the thirteen
                // types named below are written to the JSON, whatever else the pareto holds.
                FailureModesCalculateTask test = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getAllTupleTypes());
                // run executes synchronously on this thread, so the pareto list is complete before
                // it is read below.
                test.run();

                // This is read only after run has returned. The cause pareto, not another
                // breakdown, supplies the times and counts.
                List<FmParetoData> fmPareto = test.getCauseParetoDataList();
                StringBuilder indicator = new StringBuilder();
                // After the opening brace the builder's length is exactly 1, which the separator
                // check inside the loop depends on.
                indicator.append("{");               
                
                // Each entry appends thirteen keys, from "DCE" to "MP", each of the form
                // {"h":hours,"q":count}, and entries are separated by a comma. Hours come from
                // DurationUtil.getMillsToHours applied to the tuple type's time. The key for DONP is
                // written "Donp". With no pareto entries the stored value is "{}".
                for(FmParetoData data : fmPareto) {
                    // A length above 1 means an earlier entry was written. For two pareto entries
                    // the first gets no leading comma and the second gets one, giving
                    // {...first...,...second...}.
                    if (indicator.length() > 1) {
                        indicator.append(",");
                    }
                    // Only this first key has no leading comma; each of the twelve keys that
                    // follow starts with ",", so the thirteen keys of one entry read
                    // "DCE":{...},"DDL":{...} and so on.
                    indicator.append("\"DCE\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.DCE)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.DCE))
                            .append("}");                    
                    
                    indicator.append(",\"DDL\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.DDL)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.DDL))
                            .append("}");

                    indicator.append(",\"DO\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.DO)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.DO))
                            .append("}");
                    
                    indicator.append(",\"Donp\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.DONP)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.DONP))
                            .append("}");
                    
                    indicator.append(",\"MCCTRL\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.MCCTRL)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.MCCTRL))
                            .append("}");
                    
                    indicator.append(",\"MCE\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.MCE)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.MCE))
                            .append("}");
                    
                    indicator.append(",\"MCH\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.MCH)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.MCH))
                            .append("}");
                    
                    indicator.append(",\"MCI\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.MCI)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.MCI))
                            .append("}");
                    
                    indicator.append(",\"MCL\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.MCL)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.MCL))
                            .append("}");
                    
                    indicator.append(",\"MCM\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.MCM)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.MCM))
                            .append("}");
                    
                    indicator.append(",\"MCR\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.MCR)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.MCR))
                            .append("}");
                    
                    indicator.append(",\"MCV\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.MCV)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.MCV))
                            .append("}");
                    
                    // MP is the last key of an entry and ends with "}" and no comma. Any comma
                    // before the next entry comes from the length check at the top of the loop.
                    indicator.append(",\"MP\":{")
                            .append("\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTime(TupleType.MP)))
                            .append(",\"q\":")
                            .append(data.getCount(TupleType.MP))
                            .append("}");

                }

                // With one pareto entry whose DCE time converts to 1.5 hours and whose DCE count
                // is 2, the text begins {"DCE":{"h":1.5,"q":2} and ends with the MP object and
                // this closing brace.
                indicator.append("}");

                // The equipment's nickname must resolve in the cache, because the row is linked to
                // that Subsystems entity.
                Subsystems subs = calculatorCache.getSubsystemByNick(e.getNickname());   

                // A new entity is created for every equipment, so no Indicators object is shared
                // between rows.
                Indicators ind = new Indicators();
                // Every row gets the same type, looked up once before the loop.
                ind.setIdIndicatorType(it);            
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indicator.toString());
                // Distribution rows carry no indicator parameter; the report and the subsystem
                // identify the row.
                ind.setIdIndicatorParameter(null);
                // All rows of this run point to the single report passed in by the caller.
                ind.setIdReport(reports);

                indicatorsList.add(ind);

            }
            
            // Persisting once after the loop means a failure on any equipment, for example in the
            // task or a cache lookup, leaves the batch unwritten.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);
        }
        catch(NoResultException noResult)
        {
            // A JPA NoResultException gets its own branch, but it is wrapped exactly as the
            // general branch below wraps any other exception.
            throw new ReportRunTimeException(noResult);    
        }
        catch(Exception ex)
        {
            throw new ReportRunTimeException(ex);
        }
    }
}
