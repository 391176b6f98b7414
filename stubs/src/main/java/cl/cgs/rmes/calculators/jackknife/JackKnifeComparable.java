// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.jackknife;

/** Key of a JackKnife dispersion result. */
public interface JackKnifeComparable {
}
