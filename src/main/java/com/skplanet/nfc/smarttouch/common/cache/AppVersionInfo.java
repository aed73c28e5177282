/*
 * One parsed store entry: a version string, plus a version code that stays -1 when none was read.
 */
package com.skplanet.nfc.smarttouch.common.cache;

public final class AppVersionInfo {

    String version = null;
    public int versionCode = -1;

    private final AppStoreManager owner;

    public AppVersionInfo(final AppStoreManager owner) {
        this.owner = owner;
    }
}
