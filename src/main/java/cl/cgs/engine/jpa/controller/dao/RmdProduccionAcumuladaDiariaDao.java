package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.IndicatorRendimiento;
import cl.cgs.engine.jpa.RmdProduccionAcumuladaDiaria;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;

/**
 * Produccion diaria acumulada (fuente de los reportes de rendimiento) y los indicadores de
 * rendimiento calculados con ella.
 */
@Stateless
public class RmdProduccionAcumuladaDiariaDao {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Filas de la planta y de las fuentes de produccion (nicknames) cuyo dia de turno cae entre el
     * dia de from (incluido) y el dia de to (excluido). Las horas de from y to no cuentan, porque
     * cada fila es un dia completo. Sin fuentes no hay filas.
     */
    public List<RmdProduccionAcumuladaDiaria> getProduction(int idPlanta, List<String> nicknames, Date from, Date to) {
        if (nicknames == null || nicknames.isEmpty()) {
            return new ArrayList<>();
        }
        TypedQuery<RmdProduccionAcumuladaDiaria> query = em.createQuery("SELECT r FROM RmdProduccionAcumuladaDiaria r "
                + "WHERE r.idPlanta = :idPlanta AND r.nickname IN :nicknames "
                + "AND r.dateShift >= :from AND r.dateShift < :to ORDER BY r.dateShift", RmdProduccionAcumuladaDiaria.class);
        query.setParameter("idPlanta", idPlanta);
        query.setParameter("nicknames", nicknames);
        query.setParameter("from", from, TemporalType.DATE);
        query.setParameter("to", to, TemporalType.DATE);
        return query.getResultList();
    }

    public void persist(IndicatorRendimiento indicatorRendimiento) {
        em.persist(indicatorRendimiento);
    }
}
