/*
 * Stateless bean whose single method forwards the automatic-import repository update test to the
 * injected FCWebServiceBean.
 */
package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.ejb.FCWebServiceBean;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class ServicesRepository {

    @EJB
    FCWebServiceBean fCWebServiceBean;

    public void testUpdateRepositoryByAutomaticImport() {
        this.fCWebServiceBean.testUpdateRepositoryByAutomaticImport();
    }

}
