/*
 * Checks which service names each getT* method of ServiceThreadMultipleTaskBuilder hands to the
 * thread builder. It wires the builder's @EJB fields by reflection: Conf answers the server flags,
 * Recorder captures each set of names instead of starting a thread, and NoReportRendimiento skips
 * the report header. Each test changes the level, the cluster need, a flag or the plant's
 * ConfProc, calls a getT* method and compares recorder.last. Changes to conf last for the rest of
 * that test only, since JUnit Jupiter builds a new test instance for each test method.
 */
package cl.cgs.engine.ejb.local.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.config.proc.ConfProc;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimiento;
import cl.cgs.engine.jpa.Plantas;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Which report services each thread gets for a server configuration, a report level and a plant.
 */
class ServiceThreadMultipleTaskBuilderTest {

    /** Server flags of the test; every flag on unless a test turns it off. */
    static class Conf extends ConfigurationServerBean {
        /**
         * Holds plant ids. A test puts 7, the id set in wire, here to drop the day historic for
         * that plant.
         */
        List<Integer> histDayDeny = Collections.emptyList();
        boolean oee = true;
        boolean production = true;

        @Override public List<Integer> getHistDayDenyList() { return histDayDeny; }
        @Override public List<Integer> getHistWeekDenyList() { return Collections.emptyList(); }
        @Override public boolean isNeddedClusterExtended() { return true; }
        @Override public boolean isNeddedOeebyMonth() { return oee; }
        @Override public boolean isNeddedOeeByWeek() { return oee; }
        @Override public boolean isNeddedJackKnifeByMonth() { return true; }
        @Override public boolean isNeddedJackKnifeByWeek() { return true; }
        @Override public boolean isNeddedParetoFailureModeByMonth() { return true; }
        @Override public boolean isNeddedParetoFailureModeByWeek() { return true; }
        /**
         * The plant id is ignored, so one switch covers every plant. Turning it off takes the T6
         * set from 14 services to 13.
         */
        @Override public boolean isKpiProducctionAuthorizedForCalculate(Integer idPlanta) { return production; }
    }

    /** Records the service names of each set instead of building a thread. */
    static class Recorder extends ServiceThreadBuilder {
        /**
         * Replaced on every buildThread call, so it holds only the latest set. It is a TreeSet, so
         * the comparison with names ignores order.
         */
        Set<String> last;

        @Override
        public Thread buildThread(String threadName, HashSet<IServiceReportCreator> reportCreators,
                AutomatedReportsBeanServiceData data, int exceptionDeep) {
            last = new TreeSet<>();
            for (IServiceReportCreator creator : reportCreators) {
                last.add(creator.getServiceName());
            }
            // The tests never read what the getT* methods return.
            return null;
        }
    }

    /** T3 hands the run to the yield report header, which needs the database. */
    static class NoReportRendimiento extends ServiceRendimiento {
        @Override
        public void setReport(AutomatedReportsBeanServiceData data) {
        }
    }

    private final Conf conf = new Conf();
    private final Recorder recorder = new Recorder();
    private final ServiceThreadMultipleTaskBuilder stmtb = new ServiceThreadMultipleTaskBuilder();
    private AutomatedReportsBeanServiceData data;

    /** Every @EJB field gets a new instance of its type; the two collaborators get the fakes. */
    @BeforeEach
    void wire() throws Exception {
        // getDeclaredFields lists only fields declared in this class, so @EJB fields inherited
        // from a superclass stay unset.
        for (Field field : ServiceThreadMultipleTaskBuilder.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(javax.ejb.EJB.class)) {
                field.setAccessible(true);
                // Types are matched exactly with ==, so any other field type falls to the last
                // branch. That branch needs a public no-argument constructor, otherwise wiring
                // fails with an exception.
                Object bean = field.getType() == ServiceThreadBuilder.class ? recorder
                        : field.getType() == ConfigurationServerBean.class ? conf
                        : field.getType() == ServiceRendimiento.class ? new NoReportRendimiento()
                        : field.getType().getDeclaredConstructor().newInstance();
                field.set(stmtb, bean);
            }
        }
        Plantas planta = new Plantas();
        planta.setIdPlanta(7);
        planta.setNickname("P7");
        data = new AutomatedReportsBeanServiceData();
        data.setPlanta(planta);
        // This ConfProc uses its own isDenied. Only the last test replaces it with one that denies
        // services.
        data.setConfProc(new ConfProc("P7"));
    }

    private Set<String> names(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    @Test
    void historicGranularitiesFollowTheLevelAndTheDenyList() {
        // Level 3 keeps the day, week and month historics. Level 2 drops the day, and level 1
        // keeps only the month. The four period services stay at every level.
        data.setLevel(3);
        stmtb.getT1(data, 1);
        assertEquals(names("ServiceHistoricDay", "ServiceHistoricWeek", "ServiceHistoricMonth",
                "ServiceFmtd", "ServiceMtd", "ServiceMy", "ServiceYTD"), recorder.last);

        data.setLevel(2);
        stmtb.getT1(data, 1);
        assertEquals(names("ServiceHistoricWeek", "ServiceHistoricMonth",
                "ServiceFmtd", "ServiceMtd", "ServiceMy", "ServiceYTD"), recorder.last);

        data.setLevel(1);
        stmtb.getT1(data, 1);
        assertEquals(names("ServiceHistoricMonth", "ServiceFmtd", "ServiceMtd", "ServiceMy", "ServiceYTD"), recorder.last);

        data.setLevel(3);
        // 7 matches the plant id, so the day historic is dropped even at level 3.
        conf.histDayDeny = Collections.singletonList(7);
        stmtb.getT1(data, 1);
        assertEquals(names("ServiceHistoricWeek", "ServiceHistoricMonth",
                "ServiceFmtd", "ServiceMtd", "ServiceMy", "ServiceYTD"), recorder.last);
    }

    @Test
    void clusterPeriodsGoTogetherOnlyWhenTheReportNeedsThem() {
        data.setNeedCluster(false);
        stmtb.getT4(data, 1);
        // An empty set, not null, shows that buildThread was still called with no services.
        assertEquals(names(), recorder.last);

        data.setNeedCluster(true);
        stmtb.getT4(data, 1);
        assertEquals(names("ServiceClusterDay", "ServiceClusterWeek", "ServiceClusterMonth",
                "ServiceClusterMtd", "ServiceClusterYtd"), recorder.last);
    }

    @Test
    void serverFlagsAndPlantSwitchesGateTheirServices() {
        // Only the OEE services go. JK and failure mode stay because their flags are still true.
        conf.oee = false;
        stmtb.getT5(data, 1);
        assertEquals(names("ServiceJkMonth", "ServiceJkWeek", "ServiceFailureModeMonth", "ServiceFailureModeWeek"),
                recorder.last);

        // conf.oee is still false here. Only the count is checked: production adds exactly one
        // service to T6.
        conf.production = false;
        stmtb.getT6(data, 1);
        assertEquals(13, recorder.last.size());
        conf.production = true;
        stmtb.getT6(data, 1);
        assertEquals(14, recorder.last.size());
    }

    @Test
    void servicesDeniedForThePlantAreLeftOut() {
        // Denies one cluster service and the systemic impact service for this plant.
        data.setConfProc(new ConfProc("P7") {
            @Override
            public boolean isDenied(String serviceName) {
                return serviceName.equals("ServiceClusterDay") || serviceName.equals("ServiceSistemicImpact");
            }
        });
        data.setNeedCluster(true);
        stmtb.getT4(data, 1);
        assertEquals(names("ServiceClusterWeek", "ServiceClusterMonth", "ServiceClusterMtd", "ServiceClusterYtd"),
                recorder.last);

        stmtb.getT3(data, 1);
        // The expected set holds no ServiceSistemicImpact, which this ConfProc denies.
        assertEquals(names("ServiceRendimientoDiario", "ServiceRendimientoWeek", "ServiceRendimientoMonth",
                "ServiceRendimientoMtd", "ServiceRendimientoYtd"), recorder.last);
    }
}
