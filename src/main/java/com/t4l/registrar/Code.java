package com.t4l.registrar;

/**
 * Registration codes. This build holds no code checker: no code is ever accepted, none is made.
 */
public class Code {
	/** @return false: no code from an older version is accepted. */
	public static boolean isOldCode(String code, int maxVersion) {
		return false;
	}

	/** @return false: no code is taken for an upgrade code. */
	public static boolean isUpgradeCode(String code) {
		return false;
	}

	/**
	 * The number a single code character stands for (the version character of a code): '0'-'9'
	 * give 0-9, letters give 10-35 (either case); anything else gives -1.
	 */
	public static int ordinal(String c) {
		return c == null || c.length() != 1 ? -1 : Character.digit(c.charAt(0), 36);
	}
}
