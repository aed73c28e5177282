/*
 * Holds app-wide switches and server addresses as public static fields with no methods, so every
 * class reads the same values from one place. None of the fields is final, so code anywhere can
 * change a value at runtime for the rest of the process. The values written here are only the
 * starting ones.
 */
package com.skplanet.nfc.smarttouch.common.config;

/**
 * 앱 동작 설정. 값은 배포된 앱 기준이다 (로그 끔, 실서버, 테스트 값 사용 안 함).
 */
public final class AppConfig {

	// log
	public static boolean USE_LOG = false;
	public static boolean USE_TOAST_MESSAGE = false;
	public static boolean SAVE_CONSOLE_LOG = false;
	public static boolean logEnabled = false;
	public static boolean errorLogEnabled = false;
	public static boolean logOff = true;
	public static boolean debugMode = false;
	/**
	 * Each flag is a separate field. Changing one, such as debugMode, does not change a related
	 * one such as releaseMode or logOff.
	 */
	public static boolean releaseMode = true;

	// server / network
	public static boolean realServer = true;
	/**
	 * Of the server and environment flags, only realServer starts true. Nothing here keeps these
	 * flags exclusive of each other.
	 */
	public static boolean testServer = false;
	public static boolean devServer = false;
	public static boolean isTestServer = false;
	public static boolean isDevelopmentEnv = false;
	public static boolean isPreStagingEnv = false;
	public static boolean useDevServer = false;
	public static boolean useSecureIpServer = false;
	public static boolean useLocalResponse = false;
	public static boolean useStrictHostname = true;
	public static boolean verifyCertificates = true;
	public static boolean isCacheEnabled = true;
	public static boolean skipNetworkCheck = false;
	public static boolean offlineMode = false;
	public static boolean storeUpgradeCheckEnabled = true;

	// server addresses (scheme://host:port)
	public static String devServerUrl = "http://203.0.113.10:8080";
	/**
	 * Each address is a scheme, a host and an optional port only, with no path and no trailing
	 * slash.
	 */
	public static String secureIpServerUrl = "https://203.0.113.20:443";
	public static String serverUrl = "https://api.server.example";
	public static String testStoreServerUrl = "http://203.0.113.1:8600";
	public static String storeServerUrl = "http://203.0.113.2:8600";

	// test
	public static boolean isTestMode = false;
	public static boolean demoMode = false;

	// features
	public static boolean useAdapterState = true;
	public static boolean useRingStream = false;
	public static boolean nfcSupported = true;
	public static boolean tmoneyEnabled = true;
	public static boolean deleteEnabled = true;
	public static boolean keepRunningOnAarStart = false;
	public static boolean writeExternalStorageEnabled = true;
	public static boolean storagePermissionGranted = false;

	// page state
	public static boolean taskMonitorEnabled = false;
	public static boolean taskMonitorActive = false;
	public static boolean pageStateTracking = false;
	public static boolean pageVisible = false;
}
