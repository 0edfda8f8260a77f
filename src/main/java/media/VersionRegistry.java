package media;

import java.util.HashSet;

public final class VersionRegistry {
	private static final HashSet<String> registeredModules = new HashSet<>();
	private static String registeredModulesString = "media3.common";

	/**
	 * Returns the comma-separated names of all registered modules.
	 */
	public static synchronized String getRegisteredModules() {
		return registeredModulesString;
	}

	/**
	 * Registers a module; a module already registered is ignored.
	 */
	public static synchronized void register(String module) {
		// add returns false for a known module, so each name is appended once, after the initial
		// media3.common entry.
		if (registeredModules.add(module)) {
			registeredModulesString = registeredModulesString + ", " + module;
		}
	}

}
