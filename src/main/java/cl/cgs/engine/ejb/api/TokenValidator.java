/*
 * Accepts an API token only if a stored record exists with it as key, the record holds an expiry,
 * and that expiry is not earlier than the current time. The expiry is stored as text holding
 * seconds since the epoch. Each missing piece is logged and rejects the token.
 */
package cl.cgs.engine.ejb.api;

import cl.cgs.engine.jpa.TsdbdTokenApiIndicators;
import cl.cgs.engine.jpa.controller.dao.TsdbdTokenApiIndicatorsDAO;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.Calendar;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class TokenValidator {


    private static final LoggerWrapper LOG = new LoggerWrapper(TokenValidator.class);

    @EJB
    TsdbdTokenApiIndicatorsDAO tsdbdTokenApiIndicatorsDAO;

    public boolean isValid(final String token){

        TsdbdTokenApiIndicators data = tsdbdTokenApiIndicatorsDAO.findByDsKey(token);
        if(data==null){
            LOG.info("No se encuentra en la base de datos el token");
            return false;
        }
        
        String dsKeyExp=data.getDsKeyExp();
        if(dsKeyExp==null){
            LOG.info("No se encuentra en la base de datos el dsKeyExp para el token");
            return false;
        }

        boolean validateDate = validateDate(dsKeyExp);

        LOG.info("Resultado validación token: "+validateDate);

        return validateDate;
    }

    /**
     * Parses the trimmed text as whole seconds and multiplies by 1000 for milliseconds, so "1500"
     * becomes 1,500,000 ms. Non-numeric text makes Long.valueOf throw NumberFormatException, which
     * isValid does not catch. An expiry equal to the current millisecond still passes, since only
     * a current time strictly after it fails.
     */
    protected boolean validateDate(String dateAsStringInSeconds) {
        // Step 1 - parse to Long
        Long valueOf = Long.valueOf(dateAsStringInSeconds.trim())*1000;
        // Step 2 - create calendar and insert time
        
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(valueOf);
        // Step 3 - get time expiration
        Date expirationDate = instance.getTime();
        // Step 4 - get current time
        Date currentDate = new Date();

  
        LOG.info("fecha actual ("+(currentDate.getTime()/1000) +"):"+currentDate.toString());
        LOG.info("fecha expiracion ("+dateAsStringInSeconds+"):"+expirationDate.toString());
        //In this case the current dates is not after expiration 
        return !currentDate.after(expirationDate);
    }

}
