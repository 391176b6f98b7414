package cl.cgs.engine.ejb.local.beans.config.develop;

import javax.ejb.Stateless;

/**
 * Development settings; injected by TimerTest, holds none yet.
 */
@Stateless
public class DevelopConf {
}
