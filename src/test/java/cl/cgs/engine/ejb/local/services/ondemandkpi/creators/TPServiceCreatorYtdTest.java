package cl.cgs.engine.ejb.local.services.ondemandkpi.creators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cl.cgs.engine.ejb.local.services.validation.ValidationException;
import cl.cgs.engine.jpa.Plantas;

import org.junit.jupiter.api.Test;

class TPServiceCreatorYtdTest {

    private static Plantas planta(int mesFiscal, int diaCorte, int ultimoDia) {
        Plantas planta = new Plantas(1);
        planta.setMesFiscal(mesFiscal);
        planta.setDiaCorte(diaCorte);
        planta.setUltimoDia(ultimoDia);
        return planta;
    }

    @Test
    void startsAtTheFiscalYearThatContainsTheDate() throws ValidationException {
        Plantas abril = planta(3, 1, 0); // fiscal year from April 1st (months zero-based)
        assertEquals("01-04-2024", TPServiceCreator.inicioYTD(abril, "15-06-2024"));
        assertEquals("01-04-2023", TPServiceCreator.inicioYTD(abril, "15-02-2024"));
        // The fiscal start day itself still closes the previous fiscal year.
        assertEquals("01-04-2023", TPServiceCreator.inicioYTD(abril, "01-04-2024"));
        assertEquals("01-04-2024", TPServiceCreator.inicioYTD(abril, "02-04-2024"));
    }

    @Test
    void lastDayPlantsStartOnTheLastDayOfTheFiscalMonth() throws ValidationException {
        assertEquals("31-03-2024", TPServiceCreator.inicioYTD(planta(2, 1, 1), "15-06-2024"));
    }

    @Test
    void rejectsAMalformedDate() {
        assertThrows(ValidationException.class, () -> TPServiceCreator.inicioYTD(planta(3, 1, 0), "2024-06-15"));
        assertThrows(ValidationException.class, () -> TPServiceCreator.inicioYTD(planta(3, 1, 0), null));
    }
}
