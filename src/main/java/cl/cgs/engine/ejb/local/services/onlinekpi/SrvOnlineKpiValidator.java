/*
 * Static checks for an online KPI request, run before any data is loaded. validate turns both
 * period strings into Dates at the report hour, then applies its checks in a fixed order: strict
 * format, day range, equal strings, four-digit years, no future dates, start before end and a
 * non-empty plant list. The first failing check throws OnlineKpiException with a message naming
 * the problem, so a request with several faults reports only the earliest one.
 */
package cl.cgs.engine.ejb.local.services.onlinekpi;

import cl.cgs.engine.ejb.util.SUtilDateNeo;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SrvOnlineKpiValidator {
        
    /**
     * Cuts the period into one-day intervals and allows at most maxDayRange of them, so the count
     * of pieces is compared, not a raw millisecond length.
     */
    public static boolean isPeriodInRange(Date fechaInicio, Date fechaTermino, int maxDayRange) { 
        IInterval period = IntervalFactory.create(fechaInicio, fechaTermino);
        IntervalCutterDefault cutter = new IntervalCutterDefault(period, TimeMetric.DAY, 1);
        int size = cutter.getIntervalList().size();
        return size <= maxDayRange;
    }
    
    /**
     * Accepts any instant up to the end of the current day, so today's date passes even when the
     * report hour is still ahead.
     */
    public static boolean isValidFechaLessThan(Date fecha){
        Calendar calendar = Calendar.getInstance();
        Date shiftToEndOfDate = SUtilDateNeo.shiftToEndOfDate(calendar.getTime());
        long time = shiftToEndOfDate.getTime();
        return fecha.getTime() <= time;
    }
    
    /**
     * Strict comparison: equal instants are rejected.
     */
    public static boolean isValidFechaInicioFechaFin(Date fechaInicio, Date fechaFin){
        long timeInicio = fechaInicio.getTime();
        long timeFin = fechaFin.getTime();
        return timeInicio < timeFin;
    }
    
    public static void validate(String inicioPeriodo, String horaReporte, String finPeriodo
            , List<Plantas> plantas, int maxDayRange) 
            throws OnlineKpiException, RuntimeException { 
        SimpleDateFormat formatoFecha = new SimpleDateFormat("dd-MM-yyyy");
        // Non-lenient parsing makes a day such as 32 or a month such as 13 raise ParseException
        // instead of rolling over into the next month or year.
        formatoFecha.setLenient(false);
        Date initDate = SUtilDateNeo.getDate(inicioPeriodo, horaReporte);
        Date endDate = SUtilDateNeo.getDate(finPeriodo, horaReporte);
        try {
            formatoFecha.parse(inicioPeriodo);
        } catch (ParseException ex) {
            throw new OnlineKpiException("Formato de fecha fechaInicio incorrecto");
        }
        
        try {
            formatoFecha.parse(finPeriodo);
        } catch (ParseException ex) {
            throw new OnlineKpiException("Formato de fecha fechaTermino incorrecto");
        }
        
        if(!isPeriodInRange(initDate, endDate, maxDayRange)){
            throw new OnlineKpiException("El período seleccionado supera los " 
                    + maxDayRange + " dias");
        }
        
        // Equal strings would also fail the start-before-end check further down; testing them here
        // gives a more specific message.
        if(inicioPeriodo.equalsIgnoreCase(finPeriodo)){
            throw new OnlineKpiException("fechaInicio y fechaTermino son iguales");
        }
        
        // The pattern "yyyy" still parses a two-digit year such as 24 literally, so the year
        // part's length is checked separately.
        if(inicioPeriodo.split("-")[2].length() != 4){
            String msg = "Formato de fecha fechaInicio incorrecto, el año debe ser en formato yyyy";
            throw new OnlineKpiException(msg);
        }
        
        if(finPeriodo.split("-")[2].length() != 4){
            String msg = "Formato de fecha fechaTermino incorrecto, el año debe ser en formato yyyy";
            throw new OnlineKpiException(msg);
        }
        
        if(!isValidFechaLessThan(initDate)){
            String msg = "La fecha de fechaInicio: "+inicioPeriodo+" es posterior a la fecha actual, esto no es permitido."
            ;
            throw new OnlineKpiException(msg);
        }
        
        if(!isValidFechaLessThan(endDate)){
            String msg = "La fecha de fechaTermino: "+finPeriodo
                    +" es posterior a la fecha actual, esto no es permitido.";
            throw new OnlineKpiException(msg);
        }
        
        if(!isValidFechaInicioFechaFin(initDate, endDate)){
            String msg = "La fecha de fechaTermino: "+finPeriodo
                    +" es anterior a la fecha de fechaInicio:"+inicioPeriodo;
            throw new OnlineKpiException(msg);
            
        }
        // Checked last, but createResponse depends on it before it calls plantas.get(0).
        if(plantas == null || plantas.isEmpty()){
            throw new OnlineKpiException("No existen plantas para calcular");
        }
    }    
    
}
