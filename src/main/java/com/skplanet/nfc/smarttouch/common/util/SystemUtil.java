/*
 * Static helpers that read device and SIM identity, change audio, Wi-Fi, Bluetooth, hotspot and
 * screen-timeout settings, and query installed packages through Android system services. The class
 * keeps no state of its own; the only outside flag it reads is AppConfig.isTestMode, which makes
 * getPhoneNumber, getSimSerialNumber and getNetworkOperatorName return fixed literals instead of
 * querying telephony. Several methods call each other: getDeviceUaCode cuts four characters from
 * getDeviceUaProfile, which reads a system file, then falls back to a model table that can consult
 * getNetworkOperatorName. isSktMember and isExtendedModeEnabled build on that operator lookup, and
 * setWifiHotspot uses getPhoneNumber for its default SSID. connectWifi uses findNetworkId and
 * sleep2, isUpgradeNeeded uses getApplicationVersionCode, and getCurrentSsid uses isWifiConnected.
 */
package com.skplanet.nfc.smarttouch.common.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SystemUtil {

    /**
     * Any parse failure returns 0, including null, empty, non-numeric and out-of-int-range text. A
     * real "0" therefore cannot be told apart from bad input: "42" gives 42, while "4x" and
     * "9999999999" both give 0.
     */
    public static int parseIntSafe(final String strValue) {
        int nReturn = 0;

        try {
            nReturn = Integer.parseInt(strValue);
        } catch (Exception ex) {
        }

        return nReturn;
    }

    /**
     * Results come in three shapes. A fixed literal is returned in test mode or when
     * READ_PHONE_STATE is not granted. null is returned only when the SIM is absent. Otherwise the
     * result is whatever getLine1Number gives, which may be empty or null, or "" when no
     * TelephonyManager is returned.
     */
    public static String getPhoneNumber(final Context context) {

        String strMDN = "";

        Logger.formatLog(">> STUtilSys::getDevicePhoneNumber()");

        // The permission check runs before any TelephonyManager call, so getLine1Number is reached
        // only when READ_PHONE_STATE is held.
        if (AppConfig.isTestMode
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
            strMDN = "01012345678";
        } else {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {

                final int simState = telephonyManager.getSimState();
                // An absent SIM is reported as null rather than "", so callers such as
                // setWifiHotspot must handle null before using the value.
                if (simState == TelephonyManager.SIM_STATE_ABSENT) {
                    Logger.log("-- return( null, simState=%d )", simState);
                    return null;
                }

                strMDN = telephonyManager.getLine1Number();

                Logger.log("++ strMDN = %s", strMDN);

                // String.replace swaps every occurrence of "+82", not only a leading one. For
                // example, "+821012345678" becomes "01012345678".
                if (false == StringUtil.isNull(strMDN)) {
                    strMDN = strMDN.replace("+82", "0");
                }
            } // telephony null

        }
        Logger.log("-- return( strMDN=%s )", strMDN);

        return strMDN;

    }

    /**
     * An interrupt ends the sleep early. The exception is printed and not rethrown, and
     * Thread.sleep clears the interrupt flag when it throws, so the caller carries on as if the
     * full time had passed.
     */
    public static void sleep2(long millis) {
        Logger.formatLog(">> STUtilSys::sleep(" + Thread.currentThread().getName() + ", " + millis + ")");
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * nVal selects a ringer mode: 2 is normal, 1 is vibrate and 0 is silent. Any other value
     * leaves the audio state unchanged. It fetches AUDIO_SERVICE and does not check the result for
     * null.
     */
    public static void setSoundMode(final Context context, final int nVal) {
        Logger.formatLog(">> STUtilSys::setSoundEnable()");
        Logger.formatLog("++ nVal= " + nVal);

        AudioManager objAudioManager = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);

        // In normal mode, each of the five streams left at volume 0 is raised to 1, so switching
        // to normal does not leave a stream muted. Streams already above 0 keep their level.
        if (nVal == 2) {
            objAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

            if (objAudioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                objAudioManager.setStreamVolume(AudioManager.STREAM_RING, 1,
                        AudioManager.FLAG_ALLOW_RINGER_MODES);
            }

            if (objAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                objAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1,
                        AudioManager.FLAG_ALLOW_RINGER_MODES);
            }

            if (objAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0) {
                objAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 1,
                        AudioManager.FLAG_ALLOW_RINGER_MODES);
            }

            if (objAudioManager.getStreamVolume(AudioManager.STREAM_ALARM) == 0) {
                objAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, 1,
                        AudioManager.FLAG_ALLOW_RINGER_MODES);
            }

            if (objAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) == 0) {
                objAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 1,
                        AudioManager.FLAG_ALLOW_RINGER_MODES);
            }
        } else if (nVal == 1) {
            objAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else if (nVal == 0) {
            objAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

    }

    /**
     * nType picks the stream: 0 ring, 1 music, 2 notification, 3 alarm, 4 system. Other values
     * only run the optional ringer-mode step. nData is passed unchanged as the new volume index,
     * so its valid range is whatever AudioManager allows for that stream.
     */
    public static void setSoundVolume(final Context context, final int nType, final int nData) {
        Logger.formatLog(">> STUtilSys::changeSoundVolumn()");

        AudioManager audioManager;
        // A non-zero volume first forces the ringer to normal and turns ringer vibration off, so
        // the new level is not applied while the device is still in silent or vibrate mode. A
        // volume of 0 skips this and leaves the ringer mode as it was.
        if (nData != 0) {
            Logger.formatLog(">> STUtilSys::changeRingmode()");

            int ringmode = AudioManager.RINGER_MODE_NORMAL;
            Logger.formatLog("++ nType=" + ringmode);
            audioManager = (AudioManager) context
                    .getSystemService(android.content.Context.AUDIO_SERVICE);

            audioManager.setRingerMode(ringmode);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_OFF);
        }

        audioManager = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);

        switch (nType) {
            // 벨소리
            case 0:
                audioManager.setStreamVolume(AudioManager.STREAM_RING, nData, AudioManager.FLAG_ALLOW_RINGER_MODES);
                break;

            // 미디어
            case 1:
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nData, AudioManager.FLAG_ALLOW_RINGER_MODES);
                break;

            // 알림
            case 2:
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, nData, AudioManager.FLAG_ALLOW_RINGER_MODES);
                break;

            // 알람
            case 3:
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, nData, AudioManager.FLAG_ALLOW_RINGER_MODES);
                break;

            // 시스템
            case 4:
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, nData, AudioManager.FLAG_ALLOW_RINGER_MODES);
                break;

            default:
                break;
        }

    }

    /**
     * Disabling calls setWifiEnabled(false) only if Wi-Fi is currently on. Enabling always issues
     * the request. The method does not wait for the radio to change state.
     */
    public static void setWifiEnabled(final Context context, final boolean bEnable) {
        Logger.formatLog(">> STUtilSys::setWifiEnable()");

        WifiManager wfManager = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
        if (!bEnable) {
            Logger.log("++ bEnable=%d", bEnable);

            if (wfManager.isWifiEnabled()) {
                wfManager.setWifiEnabled(false);
            }
        } else {
            Logger.log("++ bEnable=%d", bEnable);
            wfManager.setWifiEnabled(true);
        }

    }

    /**
     * Bluetooth is changed through the default adapter. When the device has no adapter the method
     * logs and returns without doing anything. enable() and disable() only start the change, and
     * their boolean results are ignored.
     */
    public static void setBluetoothEnabled(final boolean bEnable) {
        Logger.formatLog(">> STUtilSys::setBlueToothEnable()");
        Logger.formatLog("++ bEnable=" + bEnable);

        BluetoothAdapter objBlueToothAdapt = BluetoothAdapter.getDefaultAdapter();
        if (null == objBlueToothAdapt) {
            Logger.formatLog("-- return");
            return;
        }

        if (bEnable) {
            objBlueToothAdapt.enable();
        } else {
            objBlueToothAdapt.disable();
        }
    }

    /**
     * Returns true for API level 14 and above, and false below it.
     */
    public static boolean isIcsDevice() {
        Logger.formatLog(">> STUtilSys::isICSDevice()");

        if (Build.VERSION.SDK_INT < 14) {
            Logger.formatLog("-- return false");
            return false;
        } else {
            Logger.formatLog("-- return true");
            return true;
        }
    }

    /**
     * A package counts as installed when getPackageInfo with flags 0 returns it.
     * NameNotFoundException is logged at verbose level and maps to false; other exceptions from
     * the package manager are not caught.
     */
    public static boolean isAppInstalled(
            final Context context,
            final String strPkgName) {
        Logger.formatLog(">> STUtilSys::isInstalledApplication()");

        boolean bInstalled = false;

        final PackageManager objPackageManager = context.getPackageManager();

        PackageInfo objPackageInfo = null;

        try {
            objPackageInfo = objPackageManager.getPackageInfo(strPkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logVerbose("NameNotFoundException = " + strPkgName);
        }

        if (objPackageInfo != null) {
            bInstalled = true;
        } else {
            bInstalled = false;
        }

        Logger.formatLog("-- return ( " + bInstalled + " )");
        return bInstalled;
    }

    /**
     * Looks up a saved Wi-Fi network by exact SSID text. The caller must pass the SSID in the same
     * form the saved configs store it; connectWifi passes the quoted form. The first match wins.
     * -1 means either no match or a null list from getConfiguredNetworks.
     */
    private static int findNetworkId(WifiManager mWifiManager, String ssid) {
        Logger.formatLog(">> STUtilSys::findNetworkInExistingConfig()");
        int result = -1;

        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();

        if (existingConfigs == null)
            return result;

        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals(ssid)) {
                return existingConfig.networkId;
            }
        }

        return result;
    }

    /**
     * Builds a WifiConfiguration for the SSID and security label, turns Wi-Fi on if needed, and
     * reuses a saved network with the same quoted SSID or adds a new one. It then makes that
     * network the active one and returns the result of reconnect(). It returns false when context
     * is null or no network id could be obtained.
     */
    public static boolean connectWifi(Context context, String strSSID, String strSecurity, String strPassword) {
        Logger.formatLog(">> STUtilSys::setWifiConfig()");
        Logger.formatLog("++ strSSID=" + strSSID);
        Logger.formatLog("++ nSecurity=" + strSecurity);

        boolean bRetVal = false;
        int nCode = 0;

        WifiConfiguration wifiConfig;

        if (context == null) {
            Logger.formatLog("-- return false. context is null");
            bRetVal = false;
        } else {
            String securitys[] = {"없음", "WEP", "WPA", "WPA2"};
            String pwd = strPassword;

            // The first label selects an open network, and WPA and WPA2 both map to code 2. A Wi-Fi
            // tag carries the Wi-Fi page's list index instead ("0" open, "1" WEP, "2" WPA). An
            // unmatched or null value leaves nCode at 0, so it also falls to the open-network
            // branch.
            if (securitys[0].equals(strSecurity)) {
                nCode = 0;
            } else if (securitys[1].equals(strSecurity) || "1".equals(strSecurity)) {
                nCode = 1;

            } else if (securitys[2].equals(strSecurity) || "2".equals(strSecurity)) {
                nCode = 2;

            } else if (securitys[3].equals(strSecurity)) {
                nCode = 2;
            }

            wifiConfig = new WifiConfiguration();
            // Quotes are added around the SSID, so "Home" is stored as "\"Home\"". findNetworkId
            // later compares against this quoted form.
            wifiConfig.SSID = "\"".concat(strSSID).concat("\"");

            // The new config starts as DISABLED with priority 40. enableNetwork below is what
            // turns it on.
            wifiConfig.status = WifiConfiguration.Status.DISABLED;
            wifiConfig.priority = 40;

            // In case 1, the WEP key goes into slot 0 wrapped in quotes and that slot is used for
            // sending. In case 2, the pre-shared key is quoted the same way. The default case sets
            // no key at all.
            switch (nCode) {
                case 1:
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                    wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

                    wifiConfig.wepKeys[0] = "\"".concat(pwd).concat("\"");
                    wifiConfig.wepTxKeyIndex = 0;
                    break;

                case 2:
                    wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    wifiConfig.preSharedKey = "\"".concat(pwd).concat("\"");
                    break;

                default:
                    // open network
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                    wifiConfig.allowedAuthAlgorithms.clear();
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    break;
            }

            WifiManager wfMgr = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
            // Wi-Fi is switched on here, before the lookup and the add, so those calls run with
            // the radio enabled or starting.
            if (!wfMgr.isWifiEnabled()) {
                wfMgr.setWifiEnabled(true);
            }

            try {
                // Waits 2000 ms after the enable request so Wi-Fi can come up before the
                // saved-network lookup and addNetwork run. sleep2 catches its own exceptions, so
                // this catch block is not reached by the sleep itself.
                sleep2(2000);
            } catch (Exception e) {
                Logger.logException(e);
            }
            int networkId = -1;
            networkId = findNetworkId(wfMgr, wifiConfig.SSID);
            Logger.formatLog("++ networkId=" + networkId);
            // addNetwork is attempted only when no saved network matches. The loop makes at most
            // 11 attempts, with nTryCount 0 through 10. It waits 200 ms between attempts, for up
            // to 10 waits or 2000 ms in total. It stops early on the first non-negative id. A
            // thrown exception counts as a failed attempt, the same as a negative id.
            if (networkId < 0) {
                int nTryCount = 0;
                while (true) {
                    try {
                        networkId = wfMgr.addNetwork(wifiConfig);
                        Logger.formatLog("++networkId= " + networkId);
                        if (networkId >= 0 || nTryCount >= 10) {
                            break;
                        }
                        nTryCount += 1;
                        sleep2(200);
                    } catch (Exception e) {
                        Logger.logException(e);
                        if (nTryCount >= 10) {
                            break;
                        }
                        nTryCount += 1;
                        sleep2(200);
                    }
                }
            }

            // disconnect comes first. enableNetwork with true then switches the chosen network on,
            // and reconnect starts the connection. The returned boolean only says whether
            // reconnect was accepted, not that the connection succeeded.
            if (networkId >= 0) {
                Logger.formatLog("++ success, can call wfMgr.enableNetwork(networkId, true) to connect");
                wfMgr.disconnect();
                wfMgr.enableNetwork(networkId, true);
                bRetVal = wfMgr.reconnect();
                Logger.log("-- return (%s)", bRetVal);
            } else {
                Logger.formatLog("-- return false");
                bRetVal = false;
            }
        }

        return bRetVal;
    }

    /**
     * Turns the device's Wi-Fi hotspot on, off or toggled by calling the hidden WifiManager
     * methods setWifiApEnabled and getWifiApState through reflection. Station Wi-Fi is switched
     * off first. It returns false on every path, and any reflection or invocation exception is
     * swallowed.
     */
    public static boolean setWifiHotspot(Context context, String strOnOff, String strSSID, String strSecurity,
                                         String preSharedKey) {
        int nCode = 0;

        WifiConfiguration wifiConfig;
        Logger.formatLog(">> STUtilSys::setWifiHotspotConfig()");
        Logger.formatLog("++ strSSID=" + strSSID);
        Logger.formatLog("++ strSecurity=" + strSecurity);

        Logger.formatLog("++ strOnOff=" + strOnOff);

        // The codes "0" and "1" are rewritten to the off and on labels. The toggle label passes
        // through unchanged. Any other value matches none of the branches further down, so nothing
        // is switched. A null strOnOff throws here.
        if (strOnOff.equals("0")) {
            strOnOff = "사용안함";
        } else if (strOnOff.equals("1")) {
            strOnOff = "사용";
        }

        // The hotspot has its own label list. Here WPA maps to code 1 and WPA2 to code 2. An
        // unmatched label keeps code 0, which sets no key management and no key.
        String securitys[] = {"없음", "WPA", "WPA2"};

        if (securitys[0].equals(strSecurity)) {
            nCode = 0;
        } else if (securitys[1].equals(strSecurity)) {
            nCode = 1;
        } else if (securitys[2].equals(strSecurity)) {
            nCode = 2;
        }

        if (context == null) {
            Logger.formatLog("-- return false. context is null");
        } else {
            WifiManager wfMgr = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);

            wifiConfig = new WifiConfiguration();

            // The phone number is fetched even when an SSID is supplied, because the default name
            // is chosen only afterwards. A null number becomes "". Numbers longer than 4
            // characters keep their last four, so "01012345678" gives "5678" and the default SSID
            // "AndroidHotspot5678". A number of 4 characters or fewer is used whole.
            String strMoNum = getPhoneNumber(context);
            if (strMoNum == null) {
                strMoNum = "";
            }
            if (strMoNum.length() > 4) {
                strMoNum = strMoNum.substring(strMoNum.length() - 4, strMoNum.length());
            }

            // Unlike connectWifi, the SSID is stored without surrounding quotes, and the
            // pre-shared key is also passed through unquoted.
            if (!"".equals(strSSID) && strSSID != null) {
                wifiConfig.SSID = strSSID;
            } else {
                wifiConfig.SSID = "AndroidHotspot" + strMoNum;
            }

            wifiConfig.status = WifiConfiguration.Status.DISABLED;
            wifiConfig.priority = 40;

            switch (nCode) {
                case 1:
                    // wpa
                    wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    wifiConfig.preSharedKey = preSharedKey;
                    break;
                case 2:
                    // wpa2
                    wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    wifiConfig.preSharedKey = preSharedKey;
                    break;
                default:
                    break;
            }
            try {
                // Station Wi-Fi is turned off before the hotspot call. This happens even for the
                // off and toggle requests.
                wfMgr.setWifiEnabled(false);
                Method method = wfMgr.getClass().getMethod("setWifiApEnabled",
                        WifiConfiguration.class, boolean.class);

                if ("사용".equals(strOnOff)) {
                    method.invoke(wfMgr, wifiConfig, true);
                } else if ("사용안함".equals(strOnOff)) {
                    method.invoke(wfMgr, wifiConfig, false);
                } else if ("토글".equals(strOnOff)) {
                    // Toggle reads the current hotspot state through the hidden getWifiApState
                    // method and then flips it. Every state value other than 11 turns the hotspot
                    // off.
                    Method method2 = wfMgr.getClass().getMethod("getWifiApState");
                    int tmp = ((Integer) method2.invoke(wfMgr)).intValue();
                    // 11: hotspot is currently disabled, so turn it on
                    if (11 == tmp) {
                        method.invoke(wfMgr, wifiConfig, true);
                    } else {
                        method.invoke(wfMgr, wifiConfig, false);
                    }
                }
            } catch (Exception e) {
            }

        }

        return false;
    }

    /**
     * Returns the SIM serial padded to an even length. In test mode it returns a fixed literal
     * instead. The value is null when the TelephonyManager gives no serial. The method does not
     * check whether the TelephonyManager itself is null.
     */
    public static String getSimSerialNumber(Context context) {
        Logger.formatLog(">> STUtilSys::getSimSerialNumber()");

        String strSimSerialNumber = null;

        if (AppConfig.isTestMode) {
            strSimSerialNumber = "8982051007412345678F";
        } else {

            TelephonyManager telManager = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
            strSimSerialNumber = telManager.getSimSerialNumber();

            if (strSimSerialNumber == null) {
                strSimSerialNumber = null;
            } else {
                // One "F" is appended when the length is odd, so a 19-character serial becomes 20
                // characters. Even-length serials are returned as they are.
                if ((strSimSerialNumber.length() % 2) != 0) {
                    strSimSerialNumber += "F";
                }
            }
        }

        return strSimSerialNumber;
    }

    /**
     * Turns each two-character sequence of a backslash followed by "n" into a real newline. Any
     * backslash not followed by "n" is dropped, including a trailing one. So the characters a, \,
     * n, b give "a", newline, "b", and a, \, t, b give "atb". Empty input returns "".
     */
    public static String convertEscapedNewlines(String strText) {

        if (strText.length() == 0)
            return "";

        // The text is first split into one-character strings, and the loop below compares those
        // strings.
        String[] strArrText = new String[strText.length()];

        for (int nIndex = 0; nIndex < strText.length(); nIndex++) {
            strArrText[nIndex] = strText.substring(nIndex, nIndex + 1);
        }

        String strRetVal = "";

        for (int ii = 0; ii < strArrText.length; ii++) {
            if (!strArrText[ii].equals("\\")) {
                strRetVal += strArrText[ii];
            } else {
                if (strArrText.length - 1 != ii) {
                    if (strArrText[ii + 1].equals("n")) {
                        strRetVal += "\n";
                        // The extra increment skips the "n" that was just consumed, so it is not
                        // copied as well.
                        ii++;
                    }
                }
            }
        }

        return strRetVal;
    }

    /**
     * nSecond is in seconds and is stored in milliseconds, so 30 becomes 30000. 0 means leave the
     * setting unchanged. Writing Settings.System needs the app to be allowed to change system
     * settings.
     */
    public static void setScreenOffTimeout(Context context, int nSecond) {
        ContentResolver resolver = context.getContentResolver();
        if (nSecond != 0) {
            // nSecond * 1000 is int arithmetic, so values above 2147483 seconds wrap around to a
            // wrong value.
            Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, nSecond * 1000);
        }

    }

    /**
     * Returns true only when the server code is a non-empty integer string greater than this app's
     * versionCode. For example, client 12 and server "13" give true, while "12", "abc" or null
     * give false. If the client code lookup fails it returns -1, so any server code of 0 or more
     * reports an upgrade.
     */
    public static boolean isUpgradeNeeded(
            final Context context,
            final String strServerVersionCode) {
        Logger.formatLog(">> STUtilSys::isNeedUpgrade()");

        int nServerVersionCode = 0;
        int nClientVersionCode = 0;
        boolean bRetVal = false;

        Logger.formatLog("++ nServerVersionCode="+strServerVersionCode);

        if (StringUtil.isNull(strServerVersionCode) == false && StringUtil.isInteger(strServerVersionCode)) {

            nServerVersionCode = Integer.parseInt(strServerVersionCode);

            nClientVersionCode = getApplicationVersionCode(context);

            Logger.formatLog("++ nClientVersionCode="+nClientVersionCode);

            if (nClientVersionCode < nServerVersionCode) {
                bRetVal = true;
            } else {
                bRetVal = false;
            }
        } else {
            bRetVal = false;
        }

        Logger.writeDebugLog("-- return isNeedUpgrade= " + bRetVal);

        return bRetVal;
    }
    /**
     * Returns the display label of the given package, loaded through its ApplicationInfo. It
     * returns null when the package is not installed.
     */
    public static String getApplicationName2(
            final Context context,
            final String strPkgName) {
        Logger.formatLog(">> STUtilSys::getApplicationName()");
        Logger.formatLog("++ strPkgName=" + strPkgName);

        String strRetVal = null;

        try {

            PackageInfo info = context.getPackageManager().getPackageInfo(strPkgName, 0);
            ApplicationInfo appInfo = info.applicationInfo;
            strRetVal = String.valueOf(appInfo.loadLabel(context.getPackageManager()));

        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            strRetVal = null;
        }

        return strRetVal;
    }

    public static boolean isSktMember(final Context context) {
        Logger.formatLog(">> STUtilSys::isSKTMemeber()");

        boolean bRetVal = false;
        String strOperatorName = getNetworkOperatorName(context);

        // True only for the exact label that getNetworkOperatorName gives for operator codes
        // containing "05".
        if ("SKT".equals(strOperatorName)) {
            bRetVal = true;
        }

        return bRetVal;
    }

    /** SKT member with SmartcardService installed: the card and app tabs show (the same test as STMainPage). */
    public static boolean isExtendedModeEnabled(final Context context) {
        return isSktMember(context) && isAppInstalled(context, "com.sktelecom.smartcard.SmartcardService");
    }
    /**
     * Returns the versionName of the given package, or "" when the package is missing or any
     * exception occurs. Only the success path reaches the log line.
     */
    public static String getPackageVersionName(Context context ,String strPkgName) {
        String strRetVal = "";

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(strPkgName, 0);
            strRetVal = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return strRetVal;
        } catch (Exception e) {
            return strRetVal;
        }

        Logger.formatLog("-- return() strRetVal : " + strRetVal);
        return strRetVal;
    }
    /**
     * Collects PackageInfo, with requested permissions included, for each distinct package that
     * has a launcher activity. The results are ordered by AppLabelComparator. The package literal
     * matching this class's package prefix is appended at the end if the launcher query did not
     * return it.
     */
    public static ArrayList<PackageInfo> getInstalledAppList(final Context context) {

        Logger.formatLog(">> STUtilSys::getInstalledAppLists()");

        Intent objMainIntent = new Intent(Intent.ACTION_MAIN, null);
        objMainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        ArrayList<PackageInfo> listMyLauncherApps = new ArrayList<PackageInfo>();

        PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> listLauncherApps = packageManager.queryIntentActivities(objMainIntent, 0);

        // Sorting happens before de-duplication, so when one package has several launcher
        // activities, the entry kept is the first one in sorted order.
        Collections.sort(listLauncherApps, new AppLabelComparator(context));

        PackageInfo objPackageInfo = null;

        boolean bIsDup = false;
        boolean bIsMyLauncherExist = false;

        for (ResolveInfo objResolveInfo : listLauncherApps) {
            // A package whose info lookup fails is skipped, and the loop moves on to the next
            // launcher entry.
            int nFlags = objResolveInfo.activityInfo.applicationInfo.flags;

            try {
                objPackageInfo = packageManager.getPackageInfo(objResolveInfo.activityInfo.packageName,
                        PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }

            bIsDup = false;
            // The duplicate check is a linear scan of the packages kept so far, so the cost grows
            // with the square of the number of launcher entries.
            for (int nIndex = 0; nIndex < listMyLauncherApps.size(); nIndex++) {

                String strPkg = listMyLauncherApps.get(nIndex).packageName;
                if (strPkg.equals(objPackageInfo.packageName) == true) {
                    bIsDup = true;
                    break;
                }
            }
            if (bIsDup == false) {
                listMyLauncherApps.add(objPackageInfo);
            }

            if ("com.skplanet.nfc.smarttouch".equals(objPackageInfo.packageName)) {
                bIsMyLauncherExist = true;
            }
        }

        if (bIsMyLauncherExist == false) {
            try {
                objPackageInfo = packageManager.getPackageInfo("com.skplanet.nfc.smarttouch",
                        PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            listMyLauncherApps.add(objPackageInfo);
        }

        Logger.formatLog("++ listMyLauncherApps.size = " + listMyLauncherApps.size());

        return listMyLauncherApps;
    }

    /**
     * Starts a direct call to the given number through ACTION_CALL, which needs the CALL_PHONE
     * permission. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the call screen. The
     * number is added after "tel:" without any escaping.
     */
    public static void callPhone(Context context, String strTelNum) {

        Intent objIntent = new Intent(Intent.ACTION_CALL);
        objIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        objIntent.setData(Uri.parse("tel:" + strTelNum));

        context.startActivity(objIntent);
    }

    /**
     * Reports whether the Wi-Fi network, as given by the legacy getNetworkInfo(TYPE_WIFI) call, is
     * connected. Connecting does not count; isMobileDataEnabled does count it.
     */
    public static boolean isWifiConnected(final Context context) {
        boolean isEnabled = false;
        Logger.formatLog(">> STUtilSys::isConnectedWifi()");

        ConnectivityManager objConn = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = objConn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        isEnabled = networkInfo.isConnected();
        return isEnabled;

    }

    /**
     * Returns the SSID of the connected Wi-Fi network, or null when context is null, Wi-Fi is not
     * connected, or no SSID is available.
     */
    public static String getCurrentSsid(final Context context) {
        String strSSID = null;
        Logger.formatLog(">> STUtilSys::getCurrentSSID()");

        if (context == null) {
            Logger.formatLog("-- return null");
            strSSID = null;
        } else {

            boolean bWifiConnected = isWifiConnected(context);

            if (bWifiConnected) {
                WifiManager wm = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
                WifiInfo wifiinfo = wm.getConnectionInfo();

                if (wifiinfo == null) {
                    strSSID = null;

                } else if (StringUtil.isNull(wifiinfo.getSSID())) {
                    strSSID = null;
                } else {
                    strSSID = wifiinfo.getSSID();

                    // From API 17 the SSID is reported in quotes when it is valid UTF-8, so the
                    // quotes are stripped: "\"Home\"" becomes "Home". Below API 17 the value is
                    // returned as reported.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (strSSID.startsWith("\"") && strSSID.endsWith("\"")) {
                            strSSID = strSSID.substring(1, strSSID.length()-1);
                        }
                    }
                }
            } else {
                strSSID = null;
            }

            Logger.formatLog(">> strSSID=" + strSSID);
        }

        return strSSID;
    }


    /**
     * Returns true only when the permission check returns PERMISSION_GRANTED.
     */
    public static boolean checkPermission2(final Context context, final String strPermission) {
        Logger.formatLog(">> STUtilSys::checkPermission()");

        int nRetVal = ContextCompat.checkSelfPermission(context, strPermission);
        return (nRetVal == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Wi-Fi counts as usable when the radio is on and the connection info reports a non-null SSID.
     * It does not check that a network is actually connected.
     */
    public static boolean isWifiUsable(final Context context) {

        Logger.formatLog(">> STUtilSys::isEnableWifi()");
        WifiManager wm;
        boolean bEnabled = false;

        wm = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wm.getConnectionInfo();
        if (wm.isWifiEnabled() && wifiinfo.getSSID() != null) {
            bEnabled = true; // 사용 중
        } else {
            bEnabled = false;
        }
        Logger.formatLog("-- return( bEnabled=" + bEnabled + " )");
        return bEnabled;
    }

    /**
     * Counts mobile data as on when the mobile network is connected or still connecting. A null
     * NetworkInfo, such as on a device without mobile networking, gives false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        Logger.formatLog(">> STUtilSys::isEnableDataMobile()");

        boolean isUsingMobile = false;
        NetworkInfo networkInfo = null;
        ConnectivityManager cmgr = (ConnectivityManager) context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

        networkInfo = cmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        isUsingMobile = networkInfo != null && networkInfo.isConnectedOrConnecting();

        Logger.log("-- return( isUsingMobile=%b )  : ", isUsingMobile);

        return isUsingMobile;
    }

    /**
     * Returns AudioManager's current ringer mode unchanged. These are the same constants that
     * setSoundMode sets for 0, 1 and 2.
     */
    public static int getRingerMode(final Context context) {
        Logger.formatLog(">> STUtilSys::getRingmode()");

        AudioManager objAudioManager = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
        return objAudioManager.getRingerMode();
    }

    /**
     * The code is taken from indices 5 through 8 of the profile, so a profile beginning
     * "ABCDEFGHIJ" gives "FGHI". If the profile is shorter than 9 characters, including "",
     * substring throws. The exception is caught and the code becomes null, which sends it to the
     * model table below.
     */
    public static String getDeviceUaCode(final Context context) {
        Logger.formatLog(">> STUtilSys::getDeviceUACode()");

        String strUACode = null;

        try {
            strUACode = getDeviceUaProfile(context);
            strUACode = strUACode.substring(5, 9);

        } catch (Exception e) {

            Logger.logException(e);
            strUACode = null;
        }

        // fall back to a code chosen by device model
        if (StringUtil.isNull(strUACode)) {
            final String strModel = Build.MODEL;

            // Entries are checked in order as substrings of Build.MODEL, and the first match wins.
            // A model containing none of them leaves the result null.
            if (strModel.indexOf("A760S") != -1) {
                strUACode = "SKB7";
            } else if (strModel.indexOf("A775C") != -1) {
                strUACode = "SKY6";
            } else if (strModel.indexOf("S220H") != -1) {
                strUACode = "KKWJ";
            } else if (strModel.indexOf("F120S") != -1) {
                strUACode = "LGEV";
            } else if (strModel.indexOf("SU540") != -1) {
                strUACode = "LGES";
            } else if (strModel.indexOf("SU870") != -1) {
                strUACode = "LGEX";
            } else if (strModel.indexOf("E110S") != -1) {
                strUACode = "SSNW";
            } else if (strModel.indexOf("M250S") != -1) {
                strUACode = "SSNT";
            } else if (strModel.indexOf("M340S") != -1) {
                strUACode = "SSR6";
            } else if (strModel.indexOf("A830S") != -1) {
                strUACode = "SKBA";
            } else if (strModel.indexOf("F160S") != -1) {
                strUACode = "LGFE";
            } else if (strModel.indexOf("LU6200") != -1) {
                strUACode = "LGFD";
            } else if (strModel.indexOf("SU640") != -1) {
                strUACode = "LGEP";
            } else if (strModel.indexOf("E120K") != -1) {
                strUACode = "SP07";
            } else if (strModel.indexOf("E120L") != -1) {
                strUACode = "T001";
            } else if (strModel.indexOf("E120S") != -1) {
                strUACode = "SSNY";
            } else if (strModel.indexOf("M440S") != -1) {
                strUACode = "SSOC";
            } else if (strModel.indexOf("S300") != -1) {
                strUACode = "KKWK";
            } else if (strModel.indexOf("A800S") != -1) {
                strUACode = "SKB8";
            } else if (strModel.indexOf("A810K") != -1) {
                strUACode = "SKY4";
            } else if (strModel.indexOf("A810S") != -1) {
                strUACode = "SKB9";
            } else if (strModel.indexOf("A820L") != -1) {
                strUACode = "SKY7";
            } else if (strModel.indexOf("E160K") != -1) {
                strUACode = "SP06";
            } else if (strModel.indexOf("E160L") != -1) {
                strUACode = "T002";
            } else if (strModel.indexOf("E160S") != -1) {
                strUACode = "SSNZ";
            } else if (strModel.indexOf("E170S") != -1) {
                strUACode = "SSOA";
            } else if (strModel.indexOf("F100L") != -1) {
                strUACode = "LGFY";
            } else if (strModel.indexOf("F100S") != -1) {
                strUACode = "LGEW";
            } else if (strModel.indexOf("E210S") != -1) {
                strUACode = "SSOD";
            } else if (strModel.indexOf("E210K") != -1) {
                strUACode = "SP0A";
            } else if (strModel.indexOf("E210L") != -1) {
                strUACode = "T018";
            } else if (strModel.indexOf("E250S") != -1) {
                strUACode = "SSOG";
            } else if (strModel.indexOf("E250K") != -1) {
                strUACode = "SP0D";
            } else if (strModel.indexOf("E250L") != -1) {
                strUACode = "T019";
            }

        }

        Logger.formatLog("-- returned : " + strUACode);
        return strUACode;
    }

    /**
     * Returns this app's own versionName, or "" if looking up its own package fails.
     */
    public static String getApplicationVersionName(final Context context) {
        Logger.formatLog(">> STUtilSys::getApplicationVersionName()");

        String strVersionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            strVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return strVersionName;
    }

    /**
     * Returns this app's own versionCode, or -1 if the lookup fails. isUpgradeNeeded compares this
     * value with the server code.
     */
    public static int getApplicationVersionCode(final Context context) {
        Logger.formatLog(">> STUtilSys::getApplicationVersionCode()");

        int nVersionCode = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            nVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return nVersionCode;
    }

    /**
     * Reads the profile from the second line of the system file, cut to its first 25 characters.
     * The first line is only checked to be non-empty. If the file is absent, unreadable, or its
     * second line is missing or shorter than 25 characters, the exception is logged and the
     * profile stays "". The model table below then applies.
     */
    private static String getDeviceUaProfile(Context context) {
        Logger.formatLog(">> STUtilSys::getDeviceUAProfile()");

        String strUAProfile = "";

        File objUAField = new File("/system/skt/ua/uafield.dat");

        if (objUAField.exists()) {
            FileReader objFileReader = null;
            BufferedReader objBufferedReader;

            try {
                objFileReader = new FileReader(objUAField);
                objBufferedReader = new BufferedReader(objFileReader);

                // the profile is taken from the second line
                if (!StringUtil.isNull(objBufferedReader.readLine())) {
                    // readLine is called twice here, first for the check and then for the value,
                    // so the value always comes from line two.
                    strUAProfile = objBufferedReader.readLine().substring(0, 25);
                    objBufferedReader.close();
                    objFileReader.close();
                }

            } catch (FileNotFoundException e) {
                Logger.logException(e);
            } catch (IOException e) {
                Logger.logException(e);
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                // The finally block closes the FileReader on every path, including when reading
                // threw. On success it closes a reader that was already closed, which FileReader
                // allows.
                if (objFileReader != null) {
                    try {
                        objFileReader.close();
                    } catch (IOException e) {
                        Logger.logException(e);
                    }
                }
            }
        }

        // fall back to a profile chosen by device model
        if (StringUtil.isNull(strUAProfile)) {

            final String strModel = Build.MODEL;

            // Models are matched as substrings in the order written, so more specific names must
            // come first. For some models the chosen profile also depends on whether
            // getNetworkOperatorName returns the first operator label. Unmatched models return "".
            if (strModel.indexOf("Desire") != -1) {
                if (strModel.lastIndexOf("HD") != -1) {
                    strUAProfile = "0106CKTW45009480800447716";
                } else {
                    strUAProfile = "0106CHT145009480800447716";
                }
            } else if (strModel.indexOf("A853") != -1) {
                strUAProfile = "0106CMT555009480800447716";
            } else if (strModel.indexOf("XT720") != -1) {
                strUAProfile = "01062MT494511480854221124";
            } else if (strModel.indexOf("SU310") != -1) {
                strUAProfile = "0108CLGEC4511320480483316";
            } else if (strModel.indexOf("MB525") != -1) {
                strUAProfile = "01062MT574511480854221124";
            } else if (strModel.indexOf("X10i") != -1) {
                strUAProfile = "0106CSE0245AD480800447716";
            } else if (strModel.indexOf("MB501") != -1) {
                strUAProfile = "01067MT5645AD320480221124";
            } else if (strModel.indexOf("SU370") != -1) {
                strUAProfile = "01083LGED4511320480483316";
            } else if (strModel.indexOf("LT15i") != -1) {
                strUAProfile = "0108CSE0650AD480854230016";
            } else if (strModel.indexOf("Sensation") != -1) {
                strUAProfile = "0108CHT1750AD540960230016";
            } else if (strModel.indexOf("A630K") != -1) {
                strUAProfile = "0106CKPWB24AD480800210016";
            } else if (strModel.indexOf("M130K") != -1) {
                strUAProfile = "0106CKSWS24AD480800220016";
            } else if (strModel.indexOf("M130L") != -1) {
                strUAProfile = "0106CZZAJ24AD480800210016";
            } else if (strModel.indexOf("M180L") != -1) {
                strUAProfile = "0106CZZAL27AD600986220016";
            } else if (strModel.indexOf("Nexus S") != -1) {
                if(getNetworkOperatorName(context).equals("SKT")) {
                    strUAProfile = "0108CSSNL50AD480800230016";
                } else  {
                    strUAProfile = "0108CSSNU50AD480800230016";
                }
            } else if (strModel.indexOf("Nexus One") != -1) {
                if(getNetworkOperatorName(context).equals("SKT")) {
                    strUAProfile = "0106CHT1124AD480800220016";
                } else  {
                    strUAProfile = "0106CKTW124AD480800220016";
                }
            } else if (strModel.indexOf("M250K") != -1) {
                strUAProfile = "0106CSP014611480754442216";
            } else if (strModel.indexOf("A710K") != -1) {
                strUAProfile = "0106CSKX14611480754442216";
            } else if (strModel.indexOf("KU3700") != -1) {
                strUAProfile = "01083LGEM4511320480483316";
            } else if (strModel.indexOf("M250L") != -1) {
                strUAProfile = "0106CSP024611480754442216";
            } else if (strModel.indexOf("A720L") != -1) {
                strUAProfile = "0106CSKX04611480754442216";
            } else if (strModel.indexOf("LU3700") != -1) {
                strUAProfile = "01083LGEN4511320480483316";
            } else if (strModel.indexOf("HTC Raider") != -1) {
                strUAProfile = "0106CHT1824AD480800220016";
            } else if (strModel.indexOf("ST18i") != -1) {
                strUAProfile = "01083SE074511320480483316";
            } else if (strModel.indexOf("MB861") != -1) {
                strUAProfile = "0106CMT604611480854221124";
            } else if (strModel.indexOf("KU5900") != -1) {
                strUAProfile = "0108CLGEY4511320480483316";
            } else if (strModel.indexOf("LU6800") != -1) {
                strUAProfile = "0108CLGEZ4511320480483316";
            } else if (strModel.indexOf("LU3000") != -1) {
                strUAProfile = "0108CLGFB4511320480483316";
            } else if (strModel.indexOf("A780L") != -1) {
                strUAProfile = "0106CSKY24611480754442216";
            } else if (strModel.indexOf("A725L") != -1) {
                strUAProfile = "0106CSKY14611480754442216";
            } else if (strModel.indexOf("A770K") != -1) {
                strUAProfile = "0106CSKX34611480754442216";
            } else if (strModel.indexOf("A750K") != -1) {
                strUAProfile = "0106CSKX24611480754442216";
            } else if (strModel.indexOf("M290K") != -1) {
                strUAProfile = "01083SP044511320480483316";
            } else if (strModel.indexOf("M220L") != -1) {
                strUAProfile = "0106CZZAW24AD480800220016";
            } else if (strModel.indexOf("LU3100") != -1) {
                strUAProfile = "01083LGFC4511320480483316";
            } else if (strModel.indexOf("A690L") != -1) {
                strUAProfile = "01083SKY04511320480483316";
            } else if(strModel.indexOf("X515E")!=-1){
                strUAProfile = "0108CKTW550AD720280230016";
            } else if(strModel.indexOf("S710E")!=-1){
                strUAProfile = "0108CHT2150AD720280230016";
            } else if(strModel.indexOf("T100K")!=-1){
                strUAProfile = "0108CSKY350AD720280230016";
            } else if(strModel.indexOf("LU6200")!=-1){
                strUAProfile = "0108CLGFD50AD720280230016";
            } else if(strModel.indexOf("E120L")!=-1){
                strUAProfile = "0108CT00150AD720280230016";
            } else if(strModel.indexOf("E160L")!=-1){
                strUAProfile = "0108CT00250AD720280230016";
            } else if(strModel.indexOf("E160K")!=-1){
                strUAProfile = "0108CSP0650AD720280230016";
            } else if(strModel.indexOf("E120K")!=-1){
                strUAProfile = "0108CSP0750AD720280230016";
            } else if(strModel.indexOf("A810K")!=-1){
                strUAProfile = "0108CSKY450AD720280230016";
            } else if(strModel.indexOf("S220H")!=-1){
                strUAProfile = "0108CKKWJ50AD720280230016";
            } else if(strModel.indexOf("A775C")!=-1){
                strUAProfile = "0108CSKY650AD720280230016";
            } else if(strModel.indexOf("Galaxy Nexus")!=-1){
                if(getNetworkOperatorName(context).equals("SKT")) {
                    strUAProfile = "0108CSSO050AD720280230016";
                } else  {
                    strUAProfile = "0106CSP0524AD480800220016";
                }
            } else if(strModel.indexOf("LU5400")!=-1){
                strUAProfile = "0108CLGFI50AD720280230016";
            } else if(strModel.indexOf("KU5400")!=-1){
                strUAProfile = "0108CLGFF50AD720280230016";
            } else if(strModel.indexOf("M340L")!=-1){
                strUAProfile = "0108CT00450AD720280230016";
            } else if(strModel.indexOf("M340K")!=-1) {
                strUAProfile = "0108CSP0950AD720280230016";
            } else if(strModel.indexOf("LU6500")!=-1){
                strUAProfile = "0108CLGFJ50AD720280230016";
            } else if(strModel.indexOf("I-L1")!=-1){
                strUAProfile = "0108CT00350AD720280230016";
            } else if(strModel.indexOf("A820L")!=-1){
                strUAProfile = "0108CSKY750AD720280230016";
            } else if(strModel.indexOf("S300")!=-1){
                strUAProfile = "0108CKKWK50AD720280230016";
            } else if(strModel.indexOf("X315E")!=-1){
                strUAProfile = "0108CHT2250AD720280230016";
            } else if(strModel.indexOf("XT910K")!=-1){
                strUAProfile = "0108CMT6350AD720280230016";
            }
        }

        return strUAProfile;
    }

    /**
     * Maps the SIM operator code to one of three labels, or to "" when there is no match, no
     * context or no TelephonyManager. In test mode it returns the first label directly.
     */
    private static String getNetworkOperatorName(final Context context) {
        Logger.formatLog(">> STUtilSys::getNetworkOperatorName()");

        String strRetVal = "";

        TelephonyManager objTelephonyManager;
        String strNetworkOperator;
        String strNetworkOperatorName = "";

        if (AppConfig.isTestMode) {
            strNetworkOperatorName = "SKT";
        } else {
            if (context != null) {
                objTelephonyManager = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);

                if (objTelephonyManager != null) {
                    strNetworkOperator = objTelephonyManager.getSimOperator();

                    Logger.formatLog("++ strNetworkOperator=" +strNetworkOperator);
                    // When the SIM gives no operator code, mcc and mnc from the resource
                    // configuration are joined as decimal text, so mcc 450 and mnc 5 become
                    // "4505". Both 0 become "00", which matches none of the labels.
                    if (StringUtil.isNull(strNetworkOperator)) {
                        Configuration objConfig = context.getResources().getConfiguration();

                        strNetworkOperator = (String.valueOf(objConfig.mcc)).concat(String.valueOf(objConfig.mnc));
                        Logger.formatLog("++ Configuration strNetworkOperator=" +strNetworkOperator);
                    }

                    if (!StringUtil.isNull(strNetworkOperator)) {
                        // Each check is a substring test anywhere in the code, and "05" is tested
                        // first. "45005" contains "05" and gets the first label. "45008" has no
                        // "05" but contains "08", so it gets the second label. "45006" gets the
                        // third.
                        if (strNetworkOperator.indexOf("05") != -1) { // SKT
                            strNetworkOperatorName = "SKT";

                        } else if (strNetworkOperator.indexOf("02") != -1
                                || strNetworkOperator.indexOf("04") != -1
                                || strNetworkOperator.indexOf("08") != -1) { // KT

                            strNetworkOperatorName = "KT";
                        } else if (strNetworkOperator.indexOf("06") != -1) { // LGT
                            strNetworkOperatorName = "LGT";
                        } else {
                            strNetworkOperatorName = "";
                        }
                    }
                } else {
                    strNetworkOperatorName = "";
                }
            } else {
                strNetworkOperatorName = "";
            }
        }

        strRetVal = strNetworkOperatorName;

        Logger.formatLog("++ strNetworkOperatorName=" + strNetworkOperatorName);
        return strRetVal;
    }
}
