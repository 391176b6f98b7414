/*
 * Turns a one-letter period code and an interval into the list of intervals a KPI is computed
 * over. The codes D, W, M and Y pick a TimeMetric for IntervalCutterDefault, which cuts the
 * interval into consecutive pieces. The code F returns the interval whole.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;

import java.util.ArrayList;
import java.util.List;

public class ODKIntervalCreator {
       
    
    public List<IInterval> create(String metrica,IInterval interval){
        
         TimeMetric timeMetric = null;
        // A null metrica makes the string switch throw NullPointerException. Any code other than
        // the five listed reaches the default and throws AssertionError.
        switch(metrica){
         case "D":
            timeMetric = TimeMetric.DAY;
            break;
         case "W":
                timeMetric = TimeMetric.WEEK;
            break;
         case "M":
               timeMetric = TimeMetric.MONTH;
            break;
         case "Y":
            timeMetric = TimeMetric.YEAR;
            break;
         case "F": 
             // full interval, not cut
             List<IInterval> iclist = new ArrayList<>();
             iclist.add(interval);
             return iclist;
         default:
            throw new AssertionError();
         }
        
         // The list comes straight from the cutter, so its order and boundary handling are the
         // cutter's own.
         IntervalCutterDefault intervalCutter = new IntervalCutterDefault(interval, timeMetric, 1);
         
         return intervalCutter.getIntervalList();
        
    }
    
  
    
    
}
