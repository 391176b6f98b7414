/*
 * Passes the period straight to the DAO's findByPeriod, so the overlap rule and the result order
 * are the DAO's.
 */
package cl.cgs.engine.ejb.local.services.apiDetentions.report;

import cl.cgs.engine.jpa.TsdtfDetencion;
import cl.cgs.engine.jpa.controller.dao.TsdtfDetencionDao;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Finds the detentions of tsdtf_detencion that overlap a period.
 */
@Stateless
public class SrvApiFindDets {

    @EJB
    TsdtfDetencionDao dao;

    public List<TsdtfDetencion> find(Date from, Date to) {
        return dao.findByPeriod(from, to);
    }
}
