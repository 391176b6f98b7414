// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.main.core;

/** Customer variant of the installation. */
public enum Flavor {
	Generic, Collahuasi, Amsa
}
