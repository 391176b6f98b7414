/*
 * Checks that ResponseOnlineKpiCalculateCreator.create reports only equipment with failures. Each
 * such piece of equipment gets its SAP name, its impacted subsystem, failure counts for each
 * report day and a fiscal-year-to-date count. create must throw OnlineKpiException when no failure
 * is found or when the period crosses the fiscal year start. The data helper builds the same plant
 * tree and failure for every test, and only the period and fiscal start change.
 */
package cl.cgs.engine.ejb.local.services.onlinekpi.creators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cl.cgs.engine.ejb.local.services.onlinekpi.OnlineKpiException;
import cl.cgs.engine.ejb.local.services.onlinekpi.transporter.ResponseEquipment;
import cl.cgs.engine.ejb.local.services.onlinekpi.transporter.ResponseOnlineKpiCalculate;
import cl.cgs.engine.ejb.util.SUtilDateNeo;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.properties.Configuration;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResponseOnlineKpiCalculateCreatorTest {

    private static int secs(String fecha, String hora) {
        // Seconds since the epoch, narrowed to int as the Tuple constructor takes them.
        return (int) (SUtilDateNeo.getDate(fecha, hora).getTime() / 1000);
    }

    /** Plant with a failed equipment (EQ1, under area AREA) and one without failures (EQ2). */
    private static OnlineKpiCalculatorData data(String inicio, String fin, String inicioFytd) {
        Subsystem root = new Subsystem("PLANTA", "Planta");
        Subsystem area = new Subsystem("AREA", "Area");
        Equipment eq1 = new Equipment("EQ1", "Equipo 1");
        Equipment eq2 = new Equipment("EQ2", "Equipo 2");
        root.addChild(area);
        area.addChild(eq1);
        area.addChild(eq2);
        // One MCA failure on EQ1, from 10:00 to 12:00 on 2 March. EQ2 gets no tuple, so it must
        // not show up in the response.
        eq1.addTuple(new Tuple("EQ1", secs("02-03-2024", "10:00:00"), secs("02-03-2024", "12:00:00"), TupleType.MCA, null));
        HashMap<String, String> diccionario = new HashMap<>();
        // Maps the equipment nick to the SAP name that comes back from getNombreSap.
        diccionario.put("EQ1", "SAP-EQ1");
        HashMap<String, String> impact = new HashMap<>();
        // Keyed by chain, then by equipment. This gives AREA as EQ1's getSsImpacto.
        impact.put("EQ1", "AREA");
        return new OnlineKpiCalculatorData.Builder()
                .chainList(Collections.singletonList(new Chain("PLANTA", root)))
                .configuration(new Configuration())
                .inicioPeriodo(inicio)
                .finPeriodo(fin)
                .horaReoporte("08:00:00")
                .inicioPeriodoFYTD(inicioFytd)
                .diccionario(diccionario)
                .mapSSImpact(Collections.singletonMap("PLANTA", impact))
                .build();
    }

    @Test
    void reportsOnlyEquipmentWithFailuresOnePerDay() throws OnlineKpiException {
        ResponseOnlineKpiCalculate response = new ResponseOnlineKpiCalculateCreator()
                .create(data("01-03-2024", "05-03-2024", "01-01-2024"));
        List<ResponseEquipment> equipments = response.getEquipments();
        assertEquals(1, equipments.size());
        ResponseEquipment eq1 = equipments.get(0);
        assertEquals("EQ1", eq1.getNick());
        assertEquals("SAP-EQ1", eq1.getNombreSap());
        assertEquals("AREA", eq1.getSsImpacto());
        // 01-03 to 05-03 with an 08:00 report hour gives four days, each from 08:00 to 08:00 the
        // next day.
        assertEquals(4, eq1.getDias().size());
        // Days run from 08:00 to 08:00: the failure of March 2nd at 10:00 is in the second one.
        assertEquals(0.0, eq1.getDias().get(0).getMcCount());
        assertEquals(1.0, eq1.getDias().get(1).getMcCount());
        // The fiscal start date comes back with the report hour added.
        assertEquals("01-01-2024 08:00:00", eq1.getFytd().getInicio());
        assertEquals(1.0, eq1.getFytd().getMcCount());
    }

    @Test
    void rejectsAPeriodWithoutFailures() {
        // Failures are looked for from the fiscal year start, here the period start (after the failure).
        assertThrows(OnlineKpiException.class,
                () -> new ResponseOnlineKpiCalculateCreator().create(data("03-03-2024", "05-03-2024", "03-03-2024")));
    }

    @Test
    void rejectsAPeriodThatCrossesTheFiscalYearStart() {
        // The same failure as in the first test, but the fiscal start of 03-03 lies after the
        // period start of 01-03, so the period crosses it.
        assertThrows(OnlineKpiException.class,
                () -> new ResponseOnlineKpiCalculateCreator().create(data("01-03-2024", "05-03-2024", "03-03-2024")));
    }
}
