package cl.cgs.engine.ejb.local.services.validation;

import cl.cgs.engine.ejb.local.services.onlinekpi.SrvOnlineKpiValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ejb.Stateless;

/**
 * Checks a requested period given as two dates "dd-MM-yyyy" (or "dd/MM/yyyy") and one hour
 * "HH:mm:ss", with the rules of the online KPI validation: real dates with a four-digit year,
 * neither after today, the start strictly before the end, and at most maxDayRange days (-1: no
 * limit).
 */
@Stateless
public class ValidatorDate {

    public void validate(String fechaInicio, String hora, String fechaTermino, int maxDayRange)
            throws ValidationException {
        Date inicio = parse("fechaInicio", fechaInicio, hora);
        Date termino = parse("fechaTermino", fechaTermino, hora);
        if (maxDayRange != -1 && !SrvOnlineKpiValidator.isPeriodInRange(inicio, termino, maxDayRange)) {
            throw new ValidationException("El período seleccionado supera los " + maxDayRange + " dias");
        }
        if (!SrvOnlineKpiValidator.isValidFechaLessThan(inicio)) {
            throw new ValidationException("La fecha de fechaInicio: " + fechaInicio
                    + " es posterior a la fecha actual, esto no es permitido.");
        }
        if (!SrvOnlineKpiValidator.isValidFechaLessThan(termino)) {
            throw new ValidationException("La fecha de fechaTermino: " + fechaTermino
                    + " es posterior a la fecha actual, esto no es permitido.");
        }
        if (!SrvOnlineKpiValidator.isValidFechaInicioFechaFin(inicio, termino)) {
            throw new ValidationException("La fecha de fechaTermino: " + fechaTermino
                    + " no es posterior a la fecha de fechaInicio: " + fechaInicio);
        }
    }

    /**
     * fecha "dd-MM-yyyy" (or "dd/MM/yyyy") at hora "HH:mm:ss"; name is the field named in the message.
     */
    public static Date parse(String name, String fecha, String hora) throws ValidationException {
        // The patterns also demand a four-digit year, which non-lenient parsing alone does not.
        if (fecha == null || !fecha.matches("\\d{1,2}([-/])\\d{1,2}\\1\\d{4}")) {
            throw new ValidationException("Formato de fecha " + name + " incorrecto, debe ser dd-MM-yyyy");
        }
        if (hora == null || !hora.matches("\\d{1,2}:\\d{2}:\\d{2}")) {
            throw new ValidationException("Formato de hora incorrecto, debe ser HH:mm:ss");
        }
        SimpleDateFormat format = new SimpleDateFormat(fecha.contains("/") ? "dd/MM/yyyy HH:mm:ss" : "dd-MM-yyyy HH:mm:ss");
        format.setLenient(false);
        try {
            return format.parse(fecha + " " + hora);
        } catch (ParseException ex) {
            throw new ValidationException("Fecha " + name + " u hora inexistente: " + fecha + " " + hora);
        }
    }
}
