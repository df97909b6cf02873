/*
 * Stand-in for the Windows registry reader (product keys under the vendor's HKEY_LOCAL_MACHINE
 * path). This machine has no Windows registry, so every lookup answers "no value".
 */
package com.t4l.util.win32.registry;

public class Registry {
	/** Registry path under which each product has a subkey. */
	public static final String PATH_T4L = "SOFTWARE\\T4L";

	/** Name of the value holding a product's registration code. */
	public static final String VALUE_REGCODE = "RegCode";

	/** @return null: no registry, so no value. */
	public static String getAppValue(String application, int version, String valueName) {
		return null;
	}

	/** @return an empty array: no registry, so no subkeys. */
	public static String[] getSubkeys(String path) {
		return new String[0];
	}
}
