package com.cysanix.smarttouch.sem.tools.network;

/**
 * Base origins per service, each as an _R and _D pair; none ends in a slash, so appended paths
 * must start with one. Each is a setting (scheme://host:port): the start and the tests point them
 * at the local replacement server.
 */
public class NetworkFeatures {

    /** SEMS: the applet requests (SEMS_DOMAIN_NAME_R), the usim status/version/unlock/setConfigDF/setPpse requests (SEMS_USIM_DOMAIN_NAME_R) */
    public static String SEMS_DOMAIN_NAME_R = "https://api.nfc-service.example";
    public static String SEMS_USIM_DOMAIN_NAME_R = "https://service.example";
    public static String SEMS_DOMAIN_NAME_D = "https://203.0.113.10";

    /** Coupon 상품 교환 서버 Domain*/
    public static String COUPON_DOMAIN_NAME_R = "http://coupon.service.example:8080";
    public static String COUPON_DOMAIN_NAME_D = "http://203.0.113.95:9092";

    /** OTA */
    public static String OTA_DOMAIN_NAME_R = "https://sems.service.example";
    public static String OTA_DOMAIN_NAME_D = "http://203.0.113.95";

    /** NRMS*/
    public static String NRMS_DOMAIN_NAME_R = "https://nrms.service.example:8443";
    public static String NRMS_DOMAIN_NAME_D = "https://203.0.113.101:8443";

    /** OP */
    public static String OP_DOMAIN_NAME_R = "https://apis.platform.example";
    public static String OP_DOMAIN_NAME_D = "https://203.0.113.202";
    /**
     * Held as a String, not a number.
     */
    public static final String OP_VERSION = "1";

}
