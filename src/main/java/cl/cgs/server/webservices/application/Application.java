/*
 * Registers the JAX-RS resource classes of the web services module and mounts them all under the
 * war-rmes-server-suite base path. The constructor fills one set of classes that the runtime reads
 * through getClasses. getSingletons supplies no pre-built instances, so the runtime or the EJB
 * container creates the objects itself.
 */
package cl.cgs.server.webservices.application;

import cl.cgs.server.webservices.FCWebServicesKPI;
import cl.cgs.server.webservices.SPRiskWebService;
import cl.cgs.server.webservices.services.Analytics;
import cl.cgs.server.webservices.services.Api;
import cl.cgs.server.webservices.services.ApiDetentions;
import cl.cgs.server.webservices.services.Fmeca;
import cl.cgs.server.webservices.services.HelloWorld;
import cl.cgs.server.webservices.services.KpiCalculator;
import cl.cgs.server.webservices.services.MobileAvail;
import cl.cgs.server.webservices.services.MobileAvailLQ;
import cl.cgs.server.webservices.services.Oee;
import cl.cgs.server.webservices.services.OnDemandKpi;
import cl.cgs.server.webservices.services.OnlineKpi;
import cl.cgs.server.webservices.services.PlantaWs;
import cl.cgs.server.webservices.services.Sap;
import cl.cgs.server.webservices.services.Settings;
import cl.cgs.server.webservices.services.SpRisk;
import cl.cgs.server.webservices.timeservices.RestTimerServiceTimerTest;
import cl.cgs.server.webservices.timeservices.RestTimerServices;
import cl.cgs.server.webservices.util.ApiDetentionsRequestMessageBodyReader;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;

@ApplicationPath("war-rmes-server-suite")
public class Application extends javax.ws.rs.core.Application {

    /**
     * Filled once in the constructor and returned as is by getClasses; because it is a HashSet,
     * adding a class twice has no effect and the order carries no meaning.
     */
    private final Set<Class<?>> classes = new HashSet<>();

    /**
     * Each resource path is joined to the base path, so OnDemandKpi's calculate endpoint is
     * reached at war-rmes-server-suite/srv/ondemandkpi/calculate under the deployment context.
     */
    public Application() {
        classes.add(KpiCalculator.class);
        classes.add(Settings.class);
        classes.add(Analytics.class);
        classes.add(Sap.class);
        classes.add(SpRisk.class);
        classes.add(Fmeca.class);
        classes.add(SPRiskWebService.class);
        classes.add(FCWebServicesKPI.class);
        classes.add(RestTimerServices.class);
        classes.add(RestTimerServiceTimerTest.class);
        classes.add(Oee.class);
        classes.add(PlantaWs.class);
        classes.add(Api.class);
        classes.add(MobileAvail.class);
        classes.add(MobileAvailLQ.class);
        classes.add(HelloWorld.class);
        classes.add(OnlineKpi.class);
        classes.add(OnDemandKpi.class);
        classes.add(ApiDetentions.class);
        //esto no es un recurso del rest, sino el lector del cuerpo
        //de las peticiones de ApiDetentions
        classes.add(ApiDetentionsRequestMessageBodyReader.class);
    }

    @Override
    public Set<Class<?>> getClasses() {
        return classes;
    }

    /**
     * Returns the raw untyped empty set; no object instances are registered, only the classes
     * added in the constructor.
     */
    @Override
    public Set<Object> getSingletons() {
        return Collections.EMPTY_SET;
    }
}
