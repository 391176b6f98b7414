/*
 * Assembles the on-demand KPI response for a plant and a date range. create validates the dates
 * and the plant, then loads the plant's subsystem chain. It packs the KPIs, period code,
 * configuration and a propagation context over the requested interval and nodes into one
 * ServiceCreatorData, and TPKpiCreatorList builds the KPI entries from it. createYTD derives the
 * start date from the plant's fiscal year and then calls create, so both paths share its
 * validation. createMock returns the same response shape filled with fixed nodes and random
 * values, without touching the plant, the repository or the configuration.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators;

import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.services.ondemandkpi.OnDemandKpiException;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.ParamService;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.ParamServiceYTD;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpi;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNode;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNodeData;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPService;
import cl.cgs.engine.ejb.local.services.propagation.ServerPropagationData;
import cl.cgs.engine.ejb.local.services.validation.ValidationException;
import cl.cgs.engine.ejb.local.services.validation.ValidatorDate;
import cl.cgs.engine.ejb.local.services.validation.ValidatorPlanta;
import cl.cgs.engine.ejb.util.SUtilDateNeo;
import cl.cgs.engine.ejb.util.SutilSubsystem;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.dao.PlantasDao;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.properties.Configuration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class TPServiceCreator {
    
    @EJB
    private ConfigurationServerBean csb;
    
    @EJB
    private IRepositorioLocal repo;
    
    @EJB
    private PlantasDao plantasDao;
    
    @EJB
    private TPKpiCreatorList tpkpiCreator;
    
    @EJB
    private ValidatorDate validatorDate;
    @EJB
    private ValidatorPlanta validatorPlanta;
    
    
    private final static LoggerWrapper LOG = new LoggerWrapper(TPServiceCreator.class);

    
    public TPService create(ParamService param) throws OnDemandKpiException{
        try {
            // Dates are checked before the plant is looked up, so a malformed date fails without
            // any plant lookup. The -1 argument is passed as is to ValidatorDate.
            validatorDate.validate(param.getFechaInicio(), param.getHora(), param.getFechaTermino(), -1);
            Plantas planta = plantasDao.findById(param.getIdPlanta());
            // The result of findById goes to the validator before any repository work uses it.
            validatorPlanta.validate(planta);
            // The chain loaded for the plant supplies the root subsystem, which both the
            // propagation data and the node list are built from.
            Chain chain = repo.openRmesFileAndLoadTuplas(planta);
            Subsystem rootSubsystem = chain.getRootSubsystem();
            Configuration conf = csb.getConfiguration();
            // Both ends share the request's hour. Each date is joined to param.getHora() with one
            // space, so start and end are the two dates at that same hour.
            String initTime = param.getFechaInicio()+" "+param.getHora();
            String endTime = param.getFechaTermino()+" "+param.getHora();
            
            // TPKpiNodeCreatorList later reads the interval and the node list back through
            // getSpdata() and cuts the interval by the code in metrica.
            ServiceCreatorData scd = new ServiceCreatorData.Builder()
                    .conf(conf)
                    .kpiSet(param.getKpis())
                    .metrica(param.getMetrica())
                    .spdata(new ServerPropagationData(rootSubsystem, conf, IntervalFactory.create(initTime, endTime),
                            new SutilSubsystem().createSsList(rootSubsystem, param.getNodos())))
                    .build();
            TPService rs = new TPService();
            rs.setFechaInicio(initTime);
            rs.setFechaTermino(endTime);
            // Only this call computes KPI values. The response dates are the joined request
            // strings, not values read back from the parsed interval.
            rs.setKpis(tpkpiCreator.create(scd));
            
            
            return rs;
            
        } catch (ValidationException | SutilException ex) {
            throw new OnDemandKpiException(ex);
        }
        
    }
    
     /**
      * Uses the request's date strings but fixed content: two KPIs, each over the same three
      * sample nodes.
      */
     public TPService createMock(ParamService param){
            String initTime = param.getFechaInicio()+" "+param.getHora();
            String endTime = param.getFechaTermino()+" "+param.getHora();
            TPService rs = new TPService();
            rs.setFechaInicio(initTime);
            rs.setFechaTermino(endTime);
            rs.setKpis(this.createKpiMock());
            return rs;
    }
    
    private List<TPKpi> createKpiMock() {
        List<TPKpi> list = new ArrayList<>();
        list.add(this.createDisponibilidadMock());
        list.add(this.createUtilizacionMock());
        return list;
    }

    private TPKpi createDisponibilidadMock() {
        // Both mock KPIs use the code "A" and the weekly period code. Each calls
        // createKpiNodesMock on its own, so every KPI gets freshly randomised node lists.
        return new TPKpi("A","Disponibilidad",Metrica.week.getCode(),this.createKpiNodesMock());
    }

    

    private TPKpi createUtilizacionMock() {
        return new TPKpi("A","Utilizacion",Metrica.week.getCode(),this.createKpiNodesMock());
    }

    private List<TPKpiNode> createKpiNodesMock() {
        List<TPKpiNode> nodes = new ArrayList<>();
        TPKpiNode node = new TPKpiNode("Equipo1","NameEquipo1",this.createNodeDataMock());
        TPKpiNode node2 = new TPKpiNode("Equipo2","NameEquipo2",this.createNodeDataMock());
        TPKpiNode node3 = new TPKpiNode("Equipo3","NameEquipo3",this.createNodeDataMock());
        nodes.add(node);nodes.add(node2);nodes.add(node3);
        return nodes;
    }

    // weekly intervals with random values
    private List<TPKpiNodeData> createNodeDataMock() {
        
         SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
         List<TPKpiNodeData> list = new ArrayList<>(); 
         // The sample range does not follow the request, so the mock intervals are unrelated to
         // the requested dates.
         IInterval fullInterval = IntervalFactory.create("01/01/2024 08:00:00","01/02/2024 08:00:00");
         // Uses the same cutter and arguments that ODKIntervalCreator uses for the code W.
         IntervalCutterDefault icd = new IntervalCutterDefault(fullInterval,TimeMetric.WEEK,1);
          for(IInterval interval : icd.getIntervalList()){
              Random rd = new Random();
              // nextFloat gives a value from 0 inclusive to 1 exclusive, so mock values change on
              // every call.
              TPKpiNodeData data = new TPKpiNodeData(sdf.format(interval.getFromAsDate()),sdf.format(interval.getToAsDate()), rd.nextFloat());
              list.add(data);
          }
      return list;
        
    }

    /**
     * The same KPIs as create, from the start of the plant's fiscal year that contains
     * fechaTermino up to fechaTermino, both at the requested hour.
     */
    public TPService createYTD(ParamServiceYTD param) throws OnDemandKpiException {
        ParamService ps = new ParamService();
        try {
            // Only the plant lookup and the fiscal-start computation sit inside this try. create
            // repeats the plant lookup and validation with the rebuilt parameters.
            Plantas planta = plantasDao.findById(param.getIdPlanta());
            validatorPlanta.validate(planta);
            ps.setFechaInicio(inicioYTD(planta, param.getFechaTermino()));
        } catch (ValidationException ex) {
            throw new OnDemandKpiException(ex);
        }
        // Every other field is copied unchanged, so the rebuilt request differs from the caller's
        // only in its start date.
        ps.setIdPlanta(param.getIdPlanta());
        ps.setFechaTermino(param.getFechaTermino());
        ps.setHora(param.getHora());
        ps.setMetrica(param.getMetrica());
        ps.setNodos(param.getNodos());
        ps.setKpis(param.getKpis());
        // Going through create applies its date validation to the computed start as well as to
        // fechaTermino.
        return create(ps);
    }

    /**
     * Start of the fiscal year ("dd-MM-yyyy") of the plant for the date fechaTermino
     * ("dd-MM-yyyy"); a date on or before the fiscal start day belongs to the previous year.
     */
    static String inicioYTD(Plantas planta, String fechaTermino) throws ValidationException {
        Calendar calendar = Calendar.getInstance();
        // Parsing through ValidatorDate at midnight turns a malformed fechaTermino into a
        // ValidationException, which createYTD wraps in OnDemandKpiException.
        calendar.setTime(ValidatorDate.parse("fechaTermino", fechaTermino, "00:00:00"));
        // Calendar.MONTH is zero-based, as createFiscalYearFromDate expects.
        Date inicio = SUtilDateNeo.createFiscalYearFromDate(planta, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        // The result is day-month-year, the same form as fechaTermino, so create can join it with
        // the hour just like a caller-supplied fechaInicio.
        return new SimpleDateFormat("dd-MM-yyyy").format(inicio);
    }
    
}
