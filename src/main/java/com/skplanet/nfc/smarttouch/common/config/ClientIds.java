package com.skplanet.nfc.smarttouch.common.config;

/**
 * 실행 환경에 따라 사용하는 클라이언트 고유 아이디와 토큰 값을 정의한다.
 * 
 */

public final class ClientIds {

	public static final String deviceUuid;
	public static final String deviceToken;

	static {
		// Chosen once at class load: development first, then pre-staging, otherwise production.
		// Later changes to the flags are not seen.
		deviceUuid = AppConfig.isDevelopmentEnv 
				? "YOUR_DEV_CLIENT_UUID"	// 개발
				: AppConfig.isPreStagingEnv 
				? "YOUR_STAGING_CLIENT_UUID"	// 준운영
				: "YOUR_PROD_CLIENT_UUID";	// 운영 
	}

	static {
		deviceToken = AppConfig.isDevelopmentEnv 
				? "ODk2MDA4OTk2MDgwMzg4" 	// 개발
				: AppConfig.isPreStagingEnv 
				? "ODk2MDA4MTc0MTg1OTAy"	// 준운영
				: "ODk2MDA4MTc0MTg1OTAy";	// 운영 
	}
}
