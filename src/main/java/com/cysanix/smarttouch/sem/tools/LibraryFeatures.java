package com.cysanix.smarttouch.sem.tools;

/**
 * Build switches of the library: which SEMS host the requests name (real or development), release
 * logging, and the library version.
 */
public class LibraryFeatures {
	private static final boolean REAL_SERVER = true;
	private static final boolean RELEASE = true;
	private static final String SEM_VERSION = "1.0";

	public static boolean isREAL_SERVER() {
		return REAL_SERVER;
	}

	public static boolean isRELEASE() {
		return RELEASE;
	}

	public static String getSemVersion() {
		return SEM_VERSION;
	}
}
