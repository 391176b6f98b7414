package cl.cgs.engine.ejb.local.services.apiDetentions.report;

import cl.cgs.engine.ejb.local.services.validation.ValidationException;
import cl.cgs.engine.ejb.local.services.validation.ValidatorDate;
import cl.cgs.engine.jpa.TsdtfDetencion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Report of the detentions (tsdtf_detencion) of a period, for the detentions API.
 */
@Stateless
public class SrvApiDetentionsReport {

    private static final String FORMATO = "dd-MM-yyyy HH:mm:ss";

    @EJB
    SrvApiFindDets srvFind;

    /**
     * Period of the request: dates "dd-MM-yyyy", hours "HH:mm:ss". Without horaInicio (null or empty) the period
     * starts at 00:00:00 of inicioPeriodo; without horaFin it ends at the end of the day
     * finPeriodo (00:00:00 of the next day), so a single date is a whole day.
     *
     * @return {from, to}, from strictly before to.
     */
    public Date[] loadDates(String inicioPeriodo, String finPeriodo, String horaInicio, String horaFin)
            throws ValidationException {
        Date from = ValidatorDate.parse("inicioPeriodo", inicioPeriodo, isEmpty(horaInicio) ? "00:00:00" : horaInicio);
        Date to;
        if (isEmpty(horaFin)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(ValidatorDate.parse("finPeriodo", finPeriodo, "00:00:00"));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            to = calendar.getTime();
        } else {
            to = ValidatorDate.parse("finPeriodo", finPeriodo, horaFin);
        }
        if (!from.before(to)) {
            throw new ValidationException("El inicio del periodo debe ser anterior a su fin");
        }
        return new Date[]{from, to};
    }

    /**
     * The detentions that overlap [from, to], in the order the finder gives them.
     */
    public ResponseApiDetentionsReport create(Date from, Date to) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMATO);
        List<ResponseApiDetentionsReport.Detencion> list = new ArrayList<>();
        for (TsdtfDetencion d : srvFind.find(from, to)) {
            ResponseApiDetentionsReport.Detencion det = new ResponseApiDetentionsReport.Detencion();
            det.setCo(d.getCo());
            det.setNick(d.getDsNickNodo());
            det.setNombreSap(d.getUt() == null ? null : d.getUt().getNombreSap());
            det.setTipo(d.getDsCoTipo());
            det.setInicio(d.getFeIni() == null ? null : sdf.format(d.getFeIni()));
            det.setFin(d.getFeFin() == null ? null : sdf.format(d.getFeFin()));
            det.setDuracion(d.getDuracion());
            det.setModoFalla(d.getDsCoCatgoMdf());
            det.setCausa(d.getDsCoCatgoCausa());
            det.setComentario(d.getComent());
            list.add(det);
        }
        ResponseApiDetentionsReport report = new ResponseApiDetentionsReport();
        report.setInicioPeriodo(sdf.format(from));
        report.setFinPeriodo(sdf.format(to));
        report.setTotalDetenciones(list.size());
        report.setDetenciones(list);
        return report;
    }

    private static boolean isEmpty(String hora) {
        return hora == null || hora.trim().isEmpty();
    }
}
