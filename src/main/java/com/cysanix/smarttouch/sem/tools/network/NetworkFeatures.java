package com.cysanix.smarttouch.sem.tools.network;

/**
 * Base origins per service, each as an _R and _D pair; none ends in a slash, so appended paths
 * must start with one.
 */
public class NetworkFeatures {

    /** Coupon 상품 교환 서버 Domain*/
    public static final String COUPON_DOMAIN_NAME_R = "http://coupon.service.example:8080";
    public static final String COUPON_DOMAIN_NAME_D = "http://203.0.113.95:9092";

    /** OTA */
    public static final String OTA_DOMAIN_NAME_R = "https://sems.service.example";
    public static final String OTA_DOMAIN_NAME_D = "http://203.0.113.95";

    /** NRMS*/
    public static final String NRMS_DOMAIN_NAME_R = "https://nrms.service.example:8443";
    public static final String NRMS_DOMAIN_NAME_D = "https://203.0.113.101:8443";

    /** OP */
    public static final String OP_DOMAIN_NAME_R = "https://apis.platform.example";
    public static final String OP_DOMAIN_NAME_D = "https://203.0.113.202";
    /**
     * Held as a String, not a number.
     */
    public static final String OP_VERSION = "1";

}
