/*
 * Integer event-state codes: zero means no event, 50 means connected, and every error state is
 * negative, so the sign alone separates errors from the other states.
 */
package com.cysanix.smarttouch.sem;

public class SEMConstants {
    public static final int EVENT_STATE_NONE=0;
    public static final int EVENT_STATE_CONNECTED=50;
    public static final int EVENT_STATE_INVAILD_APPKEY_ERROR = -1;
    public static final int EVENT_STATE_INVAILD_NOPKEY_ERROR = -2;
    public static final int EVENT_STATE_GET_PERMISSION_ERROR = -10;
    public static final int EVENT_STATE_COMPONENT_PERMISSION_ERROR = -20;
    public static final int EVENT_STATE_SEIOAGENT_BIND_FAIL_ERROR = -30;
    public static final int EVENT_STATE_SEIO_BIND_FAIL_ERROR = -40;
    /**
     * The unknown-error code sits well below the other negative codes.
     */
    public static final int EVENT_STATE_UNKNOWN_ERROR = -99;
}
