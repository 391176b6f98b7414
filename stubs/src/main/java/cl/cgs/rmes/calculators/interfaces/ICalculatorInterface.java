// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.interfaces;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;

/** A period calculator: its indicators over every interval of the cutter, for every subsystem of the chain. */
public interface ICalculatorInterface {

	PluginCalculatorPeriodData calculate(ISsPropagator propagator, Chain chain, IIntervalCutter cutter) throws VisitException;
}
