package cl.cgs.engine.ejb.legacy.interfaces;

import cl.cgs.engine.json.ReportTagJson;

import javax.ejb.Local;

/**
 * Series of a tag of the plant's tag historian between two dates, sampled every step.
 */
@Local
public interface ITagPi {

    ReportTagJson getValuesFromTags(String tag, String from, String to, String step);

    double[] getValuesArrayFromTags(String tag, String from, String to, String step);
}
