/*
 * Exposes tag reads, time-series analytics, user and plant lookups, and advice calls to a
 * SAP-backed bean, each forwarded to one injected bean. It also offers two report runs that open a
 * plant's chain from its file before generating reports. The accumulative run uses the automated
 * report bean directly. The historic run generates reports over a range and then refreshes
 * indicators through a stored procedure. Both runs reopen the chain on every call and rely on the
 * JPA controller to find the plant by id.
 */
package cl.cgs.engine.ejb.legacy;

import cl.cgs.engine.ejb.legacy.interfaces.IRAnalytics;
import cl.cgs.engine.ejb.legacy.interfaces.ITagPi;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.json.ReportTagJson;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;

@Stateless
public class LegacyCode {

    private final ILogger LOG = new LoggerWrapper(LegacyCode.class);

    @EJB
    private ITagPi iTagPI;
    @EJB
    private IRAnalytics iRAnalytics;
    @EJB
    private IUtilitiesLocal iUtilities;
    @EJB
    private IRmesDataSapLocal iRmesDataBean;
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    private IRepositorioLocal irepositorio;
    @EJB
    private IAutomatedReportsLocal iAutomatedReportBean;

    public ReportTagJson getValuesFromTags(String tag, String from, String to, String step) {

        return this.iTagPI.getValuesFromTags(tag, from, to, step);
    }

    public double[] getValuesArrayFromTags(String tag, String from, String to, String step) {

        return this.iTagPI.getValuesArrayFromTags(tag, from, to, step);
    }

    public Boolean validateUser(String token) {

        return this.iUtilities.validateUser(token);
    }

    public double[] getMovingAverage(double[] values, int lag) {

        return this.iRAnalytics.getMovingAverage(values, lag);
    }

    public ArimaResult getArima(double[] values, int horizonte, int minLag, int maxLag) {

        return iRAnalytics.getArima(values, horizonte, minLag, maxLag);
    }

    public ADMHistogram getHistogram(double[] values, int nbreaks) {

        return this.iRAnalytics.getHistogram(values, nbreaks);
    }

    public double[] getACF(double[] values, int lags) {

        return this.iRAnalytics.getACF(values, lags);
    }

    public double[] getWave(double[] values) {

        return this.iRAnalytics.getWave(values);
    }

    public List<PlantsJson> getPlantsByRoot(String token) {

        return this.iUtilities.getPlantsByRoot(token);
    }

    /**
     * User and password are passed through as given, and any exception from the SAP-backed bean
     * propagates unchanged.
     */
    public String readAdviceResponse(String user, String password, String advice) throws Exception {

        return this.iRmesDataBean.readAdviceResponse(user, password, advice);
    }

    public boolean testConnection() {

        return this.iRmesDataBean.testConnection();
    }

    public void updateAdviceWS() throws Exception {

        this.iRmesDataBean.updateAvisoWS();
    }

    /**
     * The plant lookup result goes straight to openRmesFileAndLoadTuplas with no null check. A
     * SutilException while opening is logged and rethrown wrapped in an EJBException. This passes
     * false as the last argument, where the nightly run passes true.
     */
    public void automatedPortalAcumulativeReports(int idPlanta, int level) throws EngineRuntimeException {

        // The level argument is passed through unchanged, and the chain is reopened from its file
        // on every call.
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        try {
            //Buscamos el valor guardado de la cadena
            Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta);
            iAutomatedReportBean.automaticReports(chain, idPlanta, level, false);
        } catch (SutilException ex) {
            LOG.error(ex);
            // EJBException is unchecked, so callers receive the open failure without a checked
            // exception to declare.
            throw new EJBException(ex);
        }

    }

    /**
     * The stored procedure refreshes the indicators only when historicalReports returned normally.
     * A SutilException or EngineRuntimeException from either step is logged and rethrown, an
     * EngineRuntimeException as is and a SutilException wrapped in an EJBException.
     */
    public void automatedPortalHistoricReports(int idPlanta, String from, String to, int level) throws EngineRuntimeException {

        // The from and to strings and the level are passed unchanged to historicalReports; no
        // parsing or range checking happens here.
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        try {
            //Buscamos el valor guardado de la cadena
            Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta);
            iAutomatedReportBean.historicalReports(chain, idPlanta, from, to, level);

            //Actualizamos los indicadores
            fcRmesEngineJpaControllerLocal.spUpdateListIndicatorsProcedure();

        } catch (SutilException | EngineRuntimeException e) {
            // The same message is logged whichever step failed, followed by the exception's own
            // message.
            LOG.error("FCWebServiceBean -> performAutomaticCalculate(): No has sido posible ejecutar el procedimiento almacenado spUpdateListIndicatorsProcedure");
            LOG.error(e.getMessage());
            // The instanceof test lets an EngineRuntimeException reach the caller with its
            // declared type instead of being wrapped.
            if (e instanceof EngineRuntimeException) {
                throw (EngineRuntimeException) e;
            }
            throw new EJBException(e);
        }

    }
}
