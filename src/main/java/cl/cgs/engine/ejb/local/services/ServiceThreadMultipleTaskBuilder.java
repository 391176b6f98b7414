/*
 * Builds one thread of report work per call: each public getter fills a fresh set of report
 * creators and hands it, with a label, the run data and exceptionDeep, to ServiceThreadBuilder,
 * returning the thread it builds. Which creators enter the set depends on server-wide flags and
 * plant deny lists read from ConfigurationServerBean, and on fields of the run data such as level,
 * cluster need and plant id. The private helpers only add to the set they are given, so within one
 * getter their call order changes nothing in the result. The getters share no per-call state, so
 * callers may request any subset of threads in any order.
 */
package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.services.ckpi.ServiceFmtd;
import cl.cgs.engine.ejb.local.services.ckpi.ServiceMtd;
import cl.cgs.engine.ejb.local.services.ckpi.ServiceMy;
import cl.cgs.engine.ejb.local.services.ckpi.ServiceYTD;
import cl.cgs.engine.ejb.local.services.cluster.ServiceClusterDay;
import cl.cgs.engine.ejb.local.services.cluster.ServiceClusterMonth;
import cl.cgs.engine.ejb.local.services.cluster.ServiceClusterMtd;
import cl.cgs.engine.ejb.local.services.cluster.ServiceClusterWeek;
import cl.cgs.engine.ejb.local.services.cluster.ServiceClusterYtd;
import cl.cgs.engine.ejb.local.services.clusterextended.SrvClusterExtendedIndicator;
import cl.cgs.engine.ejb.local.services.confiabilidad.ServiceConfiabilidad;
import cl.cgs.engine.ejb.local.services.criticalanalysis.ServiceCriticalAnalysis;
import cl.cgs.engine.ejb.local.services.distribution.ServiceDistribution;
import cl.cgs.engine.ejb.local.services.failuremode.ServiceFailureMode;
import cl.cgs.engine.ejb.local.services.failuremode.ServiceFailureModeJK;
import cl.cgs.engine.ejb.local.services.failuremode.ServiceFailureModeJKMonth;
import cl.cgs.engine.ejb.local.services.failuremode.ServiceFailureModeJKWeek;
import cl.cgs.engine.ejb.local.services.failuremode.ServiceFailureModeMonth;
import cl.cgs.engine.ejb.local.services.failuremode.ServiceFailureModeWeek;
import cl.cgs.engine.ejb.local.services.historic.ServiceHistoricDay;
import cl.cgs.engine.ejb.local.services.historic.ServiceHistoricMonth;
import cl.cgs.engine.ejb.local.services.historic.ServiceHistoricWeek;
import cl.cgs.engine.ejb.local.services.jk.ServiceJk;
import cl.cgs.engine.ejb.local.services.jk.ServiceJkMonth;
import cl.cgs.engine.ejb.local.services.jk.ServiceJkWeek;
import cl.cgs.engine.ejb.local.services.mixmaint.ServiceMixMaint;
import cl.cgs.engine.ejb.local.services.oee.ServiceOee;
import cl.cgs.engine.ejb.local.services.oee.ServiceOeeMonth;
import cl.cgs.engine.ejb.local.services.oee.ServiceOeeWeek;
import cl.cgs.engine.ejb.local.services.pareto.ServicePareto;
import cl.cgs.engine.ejb.local.services.pareto.ServiceParetoMonth;
import cl.cgs.engine.ejb.local.services.pareto.ServiceParetoWeek;
import cl.cgs.engine.ejb.local.services.production.ServiceProduction;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimiento;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimientoDiario;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimientoMonth;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimientoMtd;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimientoWeek;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimientoYtd;
import cl.cgs.engine.ejb.local.services.sistemicimpact.ServiceSistemicImpact;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;

import java.util.HashSet;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Groups the report services into seven named threads, T1 to T7, and ServiceThreadBuilder turns
 * each set into a thread. A set keeps no order, so nothing here decides which service in a thread
 * runs first, and adding the same bean twice keeps only one entry. Each service joins its set
 * through its own add, which leaves it out when the plant's process configuration (ConfProc)
 * denies it.
 */
@Stateless
public class ServiceThreadMultipleTaskBuilder {
	/**
	 * Used only to log why a service was left out; skipping a service is never treated as an error
	 * here.
	 */
	private final ILogger LOGTrack = new LoggerProcessTracker();
	@EJB
	private ServiceHistoricDay shd;
	@EJB
	private ServiceHistoricMonth shm;
	@EJB
	private ServiceHistoricWeek shw;
	@EJB
	private ServiceMixMaint serviceMixMaint;
	/**
	 * Every getter ends in this builder's buildThread, so it alone turns a set, possibly empty,
	 * into a Thread.
	 */
	@EJB
	private ServiceThreadBuilder stb;
	/**
	 * Flags and deny lists are read from this bean on each call and are not kept in this class.
	 */
	@EJB
	private ConfigurationServerBean configurationServerBean;
	@EJB
	private ServiceFmtd fmtd;
	@EJB
	private ServiceMtd mtd;
	@EJB
	private ServiceMy my;
	@EJB
	private ServiceYTD ytd;
	@EJB
	private SrvClusterExtendedIndicator clusterExtendedIndicator;
	@EJB
	private ServiceClusterDay clusterDay;
	@EJB
	private ServiceClusterMtd clusterMtd;
	@EJB
	private ServiceClusterMonth clusterMonth;
	@EJB
	private ServiceClusterWeek clusterWeek;
	@EJB
	private ServiceClusterYtd clusterYtd;
	@EJB
	private ServiceSistemicImpact sistemicImpact;

	@EJB
	ServiceOeeMonth serviceOeeMonth;
	@EJB
	ServiceOeeWeek serviceOeeWeek;
	@EJB
	ServiceJkMonth serviceJkMonth;
	@EJB
	ServiceJkWeek serviceJkWeek;
	@EJB
	ServiceFailureModeMonth serviceFailureModeMonth;
	@EJB
	ServiceFailureModeWeek serviceFailureModeWeek;
	@EJB
	ServiceJk serviceJk;
	@EJB
	ServicePareto servicePareto;
	@EJB
	ServiceParetoMonth serviceParetoMonth;
	@EJB
	ServiceParetoWeek serviceParetoWeek;
	@EJB
	ServiceCriticalAnalysis serviceCriticalAnalysis;
	@EJB
	ServiceFailureMode serviceFailureMode;
	@EJB
	ServiceFailureModeJK serviceFailureModeJK;
	@EJB
	ServiceFailureModeJKMonth serviceFailureModeJKMonth;
	@EJB
	ServiceFailureModeJKWeek serviceFailureModeJKWeek;
	@EJB
	ServiceConfiabilidad serviceConfiabilidad;
	@EJB
	ServiceDistribution serviceDistribution;
	@EJB
	ServiceOee serviceOee;
	@EJB
	ServiceProduction serviceProduction;
	@EJB
	ServiceRendimientoDiario serviceRendimientoDiario;
	@EJB
	ServiceRendimientoMonth serviceRendimientoMonth;
	@EJB
	ServiceRendimientoMtd serviceRendimientoMtd;
	@EJB
	ServiceRendimientoWeek serviceRendimientoWeek;
	@EJB
	ServiceRendimientoYtd serviceRendimientoYtd;
	@EJB
	ServiceRendimiento serviceRendimiento;

	/**
	 * Historic services go first, then the four plant KPI services; since the set keeps no order,
	 * the order of calls only affects the order of the log lines.
	 */
	public Thread getT1(AutomatedReportsBeanServiceData data, int exceptionDeep) {
		HashSet<IServiceReportCreator> hashSet = new HashSet<IServiceReportCreator>();
		addHistoricKpi(data, hashSet);
		//"kpi Planta"
		fmtd.add(hashSet, data.getConfProc());
		mtd.add(hashSet, data.getConfProc());
		my.add(hashSet, data.getConfProc());
		ytd.add(hashSet, data.getConfProc());
		return stb.buildThread("T1", hashSet, data, exceptionDeep);
	}

	/**
	 * Level decides how many historic periods apply: level 3 or more considers day, week and
	 * month; level 2 considers week and month; level 1 or lower leaves only month.
	 */
	private void addHistoricKpi(final AutomatedReportsBeanServiceData data, HashSet<IServiceReportCreator> hashSet) {
		//"kpi Historic day"
		List<Integer> histDayDenyList = configurationServerBean.getHistDayDenyList();
		// Nivel mayor a 2 (Día)
		if (data.getLevel() > 2) {
			// A plant id on the day deny list is logged and skipped, while week and month can
			// still be added for the same plant.
			if (histDayDenyList.contains(data.getPlanta().getIdPlanta())) {
				LOGTrack.info("Planta en lista negra, calculateKPIHistoricDay no se calcula: " + data.getPlanta().getNickname());
			} else {
				shd.add(hashSet, data.getConfProc());
			}
		}

		//"kpi Historic week"
		if (data.getLevel() > 1) {
			// The week deny list is separate from the day list, so a plant can be denied one
			// period and not the other.
			List<Integer> histWeekDenyList = configurationServerBean.getHistWeekDenyList();
			if (histWeekDenyList.contains(data.getPlanta().getIdPlanta())) {
				LOGTrack.infoMsgSeparator("Planta en lista negra, calculateKPIHistoricWeek no se calcula: " + data.getPlanta().getNickname());
			} else {
				shw.add(hashSet, data.getConfProc());
			}
		}

		// Month is added with no level check and no deny list of plant ids.
		shm.add(hashSet, data.getConfProc());
	}

	/**
	 * The set holds at most the single extended-cluster service, and is empty when the server flag
	 * is off.
	 */
	public Thread getT2(AutomatedReportsBeanServiceData data, int exceptionDeep) {
		HashSet<IServiceReportCreator> hashSet = new HashSet<IServiceReportCreator>();
		addSrvClusterExtendedIndicator(data, hashSet);
		return stb.buildThread("T2", hashSet, data, exceptionDeep);
	}

	/**
	 * This is enabled per server, not per report; only the plant's process configuration is read from
	 * the report data.
	 */
	private void addSrvClusterExtendedIndicator(AutomatedReportsBeanServiceData data, HashSet<IServiceReportCreator> hashSet) {
		// Indicadores extendidos en el cluster.
		if (configurationServerBean.isNeddedClusterExtended()) {
			clusterExtendedIndicator.add(hashSet, data.getConfProc());
		} else {
			LOGTrack.info(clusterExtendedIndicator.getServiceName() + " no habilitado para calculo");
		}
	}

	/**
	 * Systemic impact plus the five rendimiento period services, so T3 holds at most six creators.
	 */
	public Thread getT3(AutomatedReportsBeanServiceData data, int exceptionDeep) {
		HashSet<IServiceReportCreator> hashSet = new HashSet<IServiceReportCreator>();
		// cálculo impacto sistémico
		sistemicImpact.add(hashSet, data.getConfProc());
		addRendimiento(data, hashSet);
		return stb.buildThread("T3", hashSet, data, exceptionDeep);
	}

	public Thread getT4(AutomatedReportsBeanServiceData data, int exceptionDeep) {
		HashSet<IServiceReportCreator> hashSet = new HashSet<IServiceReportCreator>();
		//"cluster";
		addCluster(data, hashSet);
		return stb.buildThread("T4", hashSet, data, exceptionDeep);
	}

	private void addCluster(AutomatedReportsBeanServiceData data, HashSet<IServiceReportCreator> hashSet) {
		// This gate is a per-report flag from the run data, unlike T2's server-wide flag; when it
		// is false, none of the five cluster services is added.
		if (data.isNeedCluster()) {
			clusterDay.add(hashSet, data.getConfProc());
			clusterMtd.add(hashSet, data.getConfProc());
			clusterMonth.add(hashSet, data.getConfProc());
			clusterWeek.add(hashSet, data.getConfProc());
			clusterYtd.add(hashSet, data.getConfProc());
		} else {
			LOGTrack.info("Cluster no habilitado para calculo");
		}
	}

	/**
	 * Each member of T5 is gated by its own server flag, so any combination, including none, can
	 * reach buildThread.
	 */
	public Thread getT5(AutomatedReportsBeanServiceData data, int exceptionDeep) {
		HashSet<IServiceReportCreator> hashSet = new HashSet<IServiceReportCreator>();

		// Each helper adds zero, one or two services, so T5 ends with between zero and six
		// creators.
		addOee(data, hashSet);
		addJackKnife(data, hashSet);
		addParetoFailureMode(data, hashSet);
		return stb.buildThread("T5", hashSet, data, exceptionDeep);
	}

	/**
	 * Month and week flags are independent: with both true two services are added, with only the
	 * week flag one is added.
	 */
	private void addOee(AutomatedReportsBeanServiceData data, HashSet<IServiceReportCreator> hashSet) {
		//"oeecalculation";
		if (configurationServerBean.isNeddedOeebyMonth()) {
			serviceOeeMonth.add(hashSet, data.getConfProc());
		}
		if (configurationServerBean.isNeddedOeeByWeek()) {
			serviceOeeWeek.add(hashSet, data.getConfProc());
		}

	}

	/**
	 * Same pattern as addOee, with the jack-knife month and week flags.
	 */
	private void addJackKnife(AutomatedReportsBeanServiceData data, HashSet<IServiceReportCreator> hashSet) {
		//"jkcalculation";
		if (configurationServerBean.isNeddedJackKnifeByMonth()) {
			serviceJkMonth.add(hashSet, data.getConfProc());
		}
		if (configurationServerBean.isNeddedJackKnifeByWeek()) {
			serviceJkWeek.add(hashSet, data.getConfProc());
		}
	}

	/**
	 * These are the monthly and weekly failure-mode services; the undated failure-mode services go
	 * to T6 with no server flag.
	 */
	private void addParetoFailureMode(AutomatedReportsBeanServiceData data, HashSet<IServiceReportCreator> hashSet) {
		//"paretoFailureMode";
		if (configurationServerBean.isNeddedParetoFailureModeByMonth()) {
			serviceFailureModeMonth.add(hashSet, data.getConfProc());
		}
		if (configurationServerBean.isNeddedParetoFailureModeByWeek()) {
			serviceFailureModeWeek.add(hashSet, data.getConfProc());
		}
	}

	/**
	 * Thirteen services are added here with no check in this class, leaving each one's own add and
	 * the process configuration to decide; only production gets an extra per-plant check.
	 */
	public Thread getT6(AutomatedReportsBeanServiceData data, int exceptionDeep) {
		HashSet<IServiceReportCreator> hashSet = new HashSet<IServiceReportCreator>();
		//"jk"
		serviceJk.add(hashSet, data.getConfProc());
		//"mixmaint"
		serviceMixMaint.add(hashSet, data.getConfProc());
		//"financial";
		serviceCriticalAnalysis.add(hashSet, data.getConfProc());
		// pareto;
		servicePareto.add(hashSet, data.getConfProc());
		//"pareto month";
		serviceParetoMonth.add(hashSet, data.getConfProc());
		//"pareto week";
		serviceParetoWeek.add(hashSet, data.getConfProc());
		//"failure mode";
		serviceFailureMode.add(hashSet, data.getConfProc());
		//"failureModeJK";
		serviceFailureModeJK.add(hashSet, data.getConfProc());
		//"failureModeJK month";
		serviceFailureModeJKMonth.add(hashSet, data.getConfProc());
		//"failureModeJK Week";
		serviceFailureModeJKWeek.add(hashSet, data.getConfProc());
		//"confiabilidad";
		serviceConfiabilidad.add(hashSet, data.getConfProc());
		//"distribution";
		serviceDistribution.add(hashSet, data.getConfProc());
		//"oee";
		serviceOee.add(hashSet, data.getConfProc());
		// Production is kept in T6 but gated by plant id, so it is the only T6 member that a
		// server setting can drop for a single plant.
		addProduction(data, hashSet);
		return stb.buildThread("T6", hashSet, data, exceptionDeep);
	}

	/**
	 * No report service is left for T7: every creator belongs to T1 to T6, so its set is empty and
	 * the thread only records its control row.
	 */
	public Thread getT7(AutomatedReportsBeanServiceData data, int exceptionDeep) {
		HashSet<IServiceReportCreator> hashSet = new HashSet<IServiceReportCreator>();
		return stb.buildThread("T7", hashSet, data, exceptionDeep);
	}

	/**
	 * Authorization is asked per plant id, so the same server can compute production for one plant
	 * and skip it for another.
	 */
	private void addProduction(AutomatedReportsBeanServiceData data, HashSet<IServiceReportCreator> hashSet) {
		// Cálculo de Producción
		if (configurationServerBean.isKpiProducctionAuthorizedForCalculate(data.getPlanta().getIdPlanta())) {
			serviceProduction.add(hashSet, data.getConfProc());
		} else {
			LOGTrack.info("Cálculo de producción deshabilitado para la planta" + data.getPlanta().getNickname() + " (" + data.getPlanta().getIdPlanta() + ")");
		}
	}

	private void addRendimiento(AutomatedReportsBeanServiceData data, HashSet<IServiceReportCreator> hashSet) {
		// serviceRendimiento is given the run data here but is never put in the set; only the five
		// period services below are.
		serviceRendimiento.setReport(data);

		//"rendimiento";
		serviceRendimientoDiario.add(hashSet, data.getConfProc());
		serviceRendimientoWeek.add(hashSet, data.getConfProc());
		serviceRendimientoMonth.add(hashSet, data.getConfProc());
		serviceRendimientoMtd.add(hashSet, data.getConfProc());
		serviceRendimientoYtd.add(hashSet, data.getConfProc());
	}
}
