/*
 * Converts raw REST inputs into RapParameters and RacParameters objects. Each builder fills in
 * defaults for zero or null inputs and parses dash-separated dates through getFormattedDate. It
 * splits list values on @@ and then runs the check methods. Instead of throwing, it records the
 * outcome in the ok flag and a Spanish message on the result. verifyRt is a separate helper that
 * throws when its condition is true.
 */
package cl.cgs.server.webservices.util;

import cl.cgs.engine.parameters.RacParameters;
import cl.cgs.engine.parameters.RapParameters;

import java.util.Calendar;
import java.util.Date;

/**
 * esta clase brinda apoyo para los parametros
 *         de entrada de los API REST.
 */
public class Utilities {
    
	public static RapParameters getRapParameters(String subsystems, int idPlanta,String from, String to, int topN
			,String fromWeek,String toWeek,String fromMonth,String toMonth, String fromYear, String toYear){
		
		System.out.println("REPORTE RAP PARAMETROS:");
		System.out.println("subsystems: "+subsystems);
		System.out.println("id: "+idPlanta);
		System.out.println("from: "+from);
		System.out.println("to: "+to);
		System.out.println("top: "+topN);
		RapParameters rp = new RapParameters();
		if(from != null)
			rp.setFrom(getFormattedDate(from));
		if(to != null)
			rp.setTo(getFormattedDate(to));
		if(fromWeek != null)
			rp.setFromWeek(getFormattedDate(fromWeek));
		if(toWeek != null)
			rp.setToWeek(getFormattedDate(toWeek));
		if(fromMonth != null)
			rp.setFromMonth(getFormattedDate(fromMonth));
		if(toMonth != null)
			rp.setToMonth(getFormattedDate(toMonth));
		if(fromYear != null)
			rp.setFromYear(getFormattedDate(fromYear));
		if(toYear != null)
			rp.setToYear(getFormattedDate(toYear));
		// A plant id of 0 is treated as not given and becomes 3, and a topN of 0 becomes a limit
		// of 15.
		if(idPlanta == 0)
			rp.setIdPlanta(3);
		else
			rp.setIdPlanta(idPlanta);
		if(topN == 0)
			rp.setLimitFm(15);
		else
			rp.setLimitFm(topN);
		if(subsystems != null)
			rp.setSubsystemsArray(subsystems.split("@@"));
		
		//para rap se debe verificar la entrada de datos
			if( checkDates(rp.getFrom(), rp.getTo()) && checkSubsystemsRAP(rp.getSubsystemsArray())){
				rp.setOk(Boolean.TRUE);
			}else{
				String message = "";
				if(!checkDates(rp.getFrom(), rp.getTo()) )
					message = " Se han seteado mal las fechas.";
				if( !checkSubsystemsRAP( rp.getSubsystemsArray())){
					message += "Se ha ingresado mal el equipo o configuración";
				}
				rp.setMessage(message);
				rp.setOk(Boolean.FALSE);
			}
		
		return rp;
	}
	
	public static Boolean checkIndicators( String[] input){
        String knownIndicators[]={"MTTR","MTBF","MTBS","MTTI"};
		Boolean ok= false;
		int large = input.length;
		int flag = 0;
		
		for ( String in : input ){
			// Matching is by substring, so an entry like MTTR2 passes. The result is true only
			// when every entry matched, which also lets an empty array pass.
			if (in.contains(knownIndicators[0]) || in.contains(knownIndicators[1]) || in.contains(knownIndicators[2]) || in.contains(knownIndicators[3])) {
				flag ++;
			}
		}
		if( large == flag ) ok =true;
		
		return ok;
	}
	
	public static Boolean checkDates( Date from, Date to){
		// Two missing dates count as valid and one missing date as invalid; equal dates pass,
		// since only a to date before the from date fails.
		Boolean ok = false;
		// para considerar que el usuario no ingreso fechas
		if( from == null && to == null) ok = true; 
		// para que no ingrese fechas invalidas
		else if( from == null || to == null) ok = false;
		else if( to.compareTo(from) < 0) ok = false;
		// deberia entrar en todos los casos que esten correcstas las fechas
		else
			ok =true;
		return ok;
		
	}
	
	public static Boolean checkSubsystemsRAP( String subsystems[] ){
		// A null array or exactly one entry passes, more than one entry fails, and an empty array
		// falls through with false.
		Boolean flag = false;
		// verificamos que se entregue a lo sumo un equipo (o null)
		if(subsystems == null) flag = true;
		else if( subsystems.length > 1  ) flag = false;
		else if( subsystems.length == 1 ) flag = true;
		
		return flag;
	}
	
public static Date getFormattedDate(String date) {
	System.out.println(date);
	String fromParts[] = date.split("-");
	Calendar calF = Calendar.getInstance();
	// clear resets every field, so the result is local midnight with no leftover time. The input
	// must be year-month-day, and a month of 3 becomes Calendar month 2. The lenient Calendar
	// rolls an out-of-range day into the next month.
	calF.clear();
	calF.set( Integer.parseInt(fromParts[0]),
			Integer.parseInt(fromParts[1]) -1,//OJO QUE ACA SE DEFINEN LOS MESES (base 0)
			Integer.parseInt(fromParts[2]));
	Date fromDate = calF.getTime();
	return fromDate;
	
}
	public static Date getLastFourMonthsDate(String date) {
		System.out.println(date);
		String fromParts[] = date.split("-");
		Calendar calF = Calendar.getInstance();
		calF.clear();
		// Subtracting 5 covers the 0-based month plus four more months; for month 2 the value is
		// -3, which the lenient Calendar turns into month 9, October, of the previous year.
		calF.set( Integer.parseInt(fromParts[0]),
				Integer.parseInt(fromParts[1]) -5,//OJO QUE ACA SE DEFINEN LOS MESES: base 0 y 4 meses antes
				Integer.parseInt(fromParts[2]));
		Date fromDate = calF.getTime();
		return fromDate;
		
	}
	
	public static RacParameters getRacParameters(String subsystems,String indicators, int idPlanta, int metricByPeriod, String from, String to
			,String metric , int topN  ){
		
		System.out.println("REPORTE RAC PARAMETROS:");
		System.out.println("subsystems: "+subsystems);
		System.out.println("indicators: "+indicators);
		System.out.println("id: "+idPlanta);
		System.out.println("metricsbyperiod: "+metricByPeriod);
		System.out.println("from: "+from);
		System.out.println("to: "+to);
		System.out.println("metric: "+metric);
		System.out.println("top: "+topN);
		RacParameters rp = new RacParameters();
		
		if(idPlanta == 0)
			rp.setIdPlanta(3);
		else
			rp.setIdPlanta(idPlanta);
		
		if( topN == 0 )
			rp.setTopN(topN);
		else
			rp.setTopN(topN);
		
		// A metricByPeriod of 0 becomes 1, a missing metric becomes MONTH and missing indicators
		// become MTBF and MTTR before the split.
		if(metricByPeriod == 0)
			rp.setMetricByPeriod(1);
		else
			rp.setMetricByPeriod(metricByPeriod);
		
		if(metric == null)
			rp.setTimeMetricString("MONTH");
		else
			rp.setTimeMetricString(metric);
		
		if(subsystems != null)
			rp.setSubsystemsArray(subsystems.split("@@"));
		else 
			rp.setSubsystemsArray(null);
		
		if(indicators == null)
			indicators = "MTBF@@MTTR";
		rp.setInd(indicators.split("@@"));
		
		if(from != null)//se formatean las fechas
			rp.setFrom(getFormattedDate(from));
		
		if(to != null)
			rp.setTo(getFormattedDate(to));
		
		// As in the RAP builder, a failed check is run again to build the message, with dates
		// before indicators.
		if ( checkIndicators(rp.getInd()) && checkDates( rp.getFrom(), rp.getTo())){
			rp.setOk(Boolean.TRUE);
		}else{
			rp.setOk(Boolean.FALSE);
			// acá esta los posibles errores 1-> fechas mal sentadas 2-> indicadores mal sentados
			String message="";
			
			if( !checkDates(rp.getFrom(), rp.getTo()) )
				message =" Ha ingresado mal las fechas. ";
			if( !checkIndicators(rp.getInd()))
				message+="ha ingresado mal los indicadores";
			rp.setMessage(message);
		}
			
		return rp;
	}
	/**
	 * The condition names the failure: verifyRt(x == null, msg) throws a RuntimeException carrying
	 * msg when x is null and does nothing otherwise.
	 */
	public static void verifyRt(boolean condition, String errorMsg) {
		if (condition) throw new RuntimeException(errorMsg);
	}
}
