// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.main.core;

/** Installation settings: the flavour comes from system property rmes.flavor (default Generic). */
public final class MainConfig {

	private static final MainConfig INSTANCE = new MainConfig();

	private MainConfig() {
	}

	public static MainConfig getInstance() {
		return INSTANCE;
	}

	public Flavor getActualFlavor() {
		String name = System.getProperty("rmes.flavor", Flavor.Generic.name());
		for (Flavor f : Flavor.values()) {
			if (f.name().equalsIgnoreCase(name.trim())) {
				return f;
			}
		}
		return Flavor.Generic;
	}
}
