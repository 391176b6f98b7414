/*
 * Fetches one ServerConfig row by name through the named query ServerConfig.findByName. A missing
 * name is logged as a framed error and turned into a null return.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.ServerConfig;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class ServerConfigController {
    
    /**
     * ANSI escape codes: the red background starts before the missing name and the reset ends
     * right after it, so only the name is highlighted on a terminal that honors them.
     */
    public static final String ANSI_RESET = "\u001B[0m";
    public static final String RED_BACKGROUND = "\u001B[41m";
    private final ILogger LOG = new LoggerWrapper(ServerConfigController.class);

   
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    public ServerConfig findByName(String name){
        try{
            TypedQuery typedQuery = em.createNamedQuery("ServerConfig.findByName",ServerConfig.class);
            typedQuery.setParameter("name", name);
            // Only NoResultException is caught; if several rows share the name,
            // NonUniqueResultException reaches the caller.
            return (ServerConfig)typedQuery.getSingleResult();
        }catch(NoResultException ex){
            String msg = String.format("*************************************************************************\n"
                                        + "El registro %s%s%s no existe!\n"
                                        + "En la base de datos revisar tabla : server_config\n"
                                        + "*************************************************************************"
                                        ,RED_BACKGROUND,name,ANSI_RESET);
            LOG.error(msg);
            return null;
        }
    }
}
