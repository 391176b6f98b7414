package cl.cgs.engine.ejb.local.services.timer;

import java.io.Serializable;

/**
 * Info object of the daily sp_update_list_indicators timer; it marks the timer as this one.
 */
public class TimerInfoSpList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "TimerInfoSpList";
    }
}
