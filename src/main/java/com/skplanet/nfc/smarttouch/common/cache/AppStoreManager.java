/*
 * Asks the app store server for the latest version of one product and turns its XML reply into
 * AppVersionInfo objects. One shared instance is created by getInstance with the first Context it
 * receives. getLastAppVersion uses that Context for the device values in the request URL. It opens
 * a GET connection, reads the whole body into memory and passes the bytes to parseResponseData.
 * That method walks the XML events and returns one AppVersionInfo per Result element, or null on
 * any error; release drops the shared instance so the next getInstance builds a new one.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.content.Context;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;

// Apps 스토어로부터 앱의 최신 버전 정보를 가져온다.

public final class AppStoreManager {

    /**
     * Kept for the manager's whole lifetime and read only when the request URL is built, where
     * SystemUtil takes the UA code and phone number from it.
     */
    private Context context = null;

    private static AppStoreManager instance = null;

    private AppStoreManager(Context context) {
        Logger.formatLog(">> STTStoreManager::STTStoreManager()");
        this.context = context;
    }

    public static AppStoreManager getInstance(Context context) {
        Logger.formatLog(">> STTStoreManager::getInstance()");

        // The Context argument counts only on the first call after start-up or after release;
        // later calls return the existing instance and ignore their argument.
        if (instance == null) instance = new AppStoreManager(context);
        return instance;
    }

    // XML 응답 파싱
    private ArrayList<AppVersionInfo> parseResponseData(byte[] byRespData) {

        // Returns null when the input cannot be set, when result_code is not "0000", or when any
        // step of the walk throws; otherwise it returns the collected entries, which may be an
        // empty list.
        Logger.formatLog(">> STTStoreManager::parseResponseData()");

        XmlPullParser parser = Xml.newPullParser();
        try {
            // The bytes are decoded with the platform default charset and trimmed, so whitespace
            // before the XML declaration does not stop the parser.
            parser.setInput(new StringReader(new String(byRespData).trim()));
        } catch (XmlPullParserException e) {
            Logger.logException(e);
            return null;
        }

        ArrayList<AppVersionInfo> appVersionInfoList = new ArrayList<AppVersionInfo>();
        // Holds the entry between a Result start tag and its end tag; it is null outside a Result
        // element.
        AppVersionInfo appVersionInfo = null;

        try {
            String strName = null;
            int nEventType = parser.getEventType();
            while (nEventType != XmlPullParser.END_DOCUMENT) {

                switch (nEventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        strName = parser.getName();
                        if ("result_code".equalsIgnoreCase(strName)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the next() at the bottom of the loop continues after this
                            // element.
                            String strResultCode = parser.nextText();
                            Logger.formatLog("++ result_code = " + strResultCode);
                            // Any other code ends parsing at once, and entries already collected
                            // are dropped because null is returned instead of the partial list.
                            if (!"0000".equals(strResultCode)) {
                                Logger.formatLog("-- return (null)");
                                return null;
                            }
                        } else if ("Result".equalsIgnoreCase(strName)) {
                            appVersionInfo = new AppVersionInfo(this);
                        } else if ("version".equalsIgnoreCase(strName)) {
                            String strVersion = parser.nextText();
                            Logger.formatLog("++ strVersion=" + strVersion);
                            // If a version or version_code tag comes before any Result start tag,
                            // appVersionInfo is null here. The NullPointerException is caught
                            // below, and the whole parse returns null.
                            appVersionInfo.version = strVersion;
                        } else if ("version_code".equalsIgnoreCase(strName)) {
                            String strVersionCode = parser.nextText();
                            Logger.formatLog("++ strVersionCode=" + strVersionCode);
                            // A non-numeric value throws NumberFormatException, which the catch
                            // below turns into a null result for the whole reply.
                            appVersionInfo.versionCode = Integer.parseInt(strVersionCode);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Result".equalsIgnoreCase(parser.getName())) {
                            if (appVersionInfo != null) {
                                // Entries are added in document order, so for a reply with two
                                // Result blocks the first block ends up at index 0.
                                appVersionInfoList.add(appVersionInfo);
                                appVersionInfo = null;
                            }
                        }
                        break;
                }
                nEventType = parser.next();
            }
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }

        return appVersionInfoList;
    }

    /**
     * Only logs; no state is prepared here.
     */
    public static void init() {
        Logger.formatLog(">> STTStoreManager::init()");
    }

    public static void release() {
        Logger.formatLog(">> STTStoreManager::exit()");
        Logger.formatLog(">> STTStoreManager::release()");
        // After this, getInstance with a new Context builds a fresh manager.
        if (instance != null) {
            instance = null;
        }
    }

    // store에서 app의 최신 버전 정보를 받아온다.
    public final AppVersionInfo getLastAppVersion(String strPID) {

        // Returns null in each of these cases: a PID that StringUtil.isNull rejects, a status
        // other than 200, a declared body length of zero, a parse that yields null or no entries,
        // and any caught I/O error.
        Logger.formatLog(">> STTStoreManager::postGetLastAppVersion()");
        Logger.formatLog("++ strPID=" + strPID);

        if (StringUtil.isNull(strPID)) return null;

        // AppConfig.isTestServer picks the base address; the query carries the command, the device
        // UA code, the phone number and the product id.
        String strUrl = (AppConfig.isTestServer ? AppConfig.testStoreServerUrl : AppConfig.storeServerUrl) + "/api/openapi/getAppInfo.omp"
                + "?cmd=getLastAppVersion" + "&ua_code=" + SystemUtil.getDeviceUaCode(context)
                + "&mdn=" + SystemUtil.getPhoneNumber(context) + "&product_id=" + strPID;

        Logger.formatLog("++ strUrl= " + strUrl);

        // Sets a JVM-wide system property, so persistent connections are turned off for every
        // later HttpURLConnection in the process, not only this one.
        System.setProperty("http.keepAlive", "false");
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(strUrl);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setConnectTimeout(10000); // 10초
            httpConn.setReadTimeout(10000); // 10초
            httpConn.setRequestMethod("GET");
            // getResponseCode sends the request and blocks until the status line arrives or a
            // timeout fires, which then surfaces as an IOException.
            int nRespCode = httpConn.getResponseCode();

            Logger.formatLog("++ nRespCode=" + nRespCode);

            if (nRespCode == HttpURLConnection.HTTP_OK) {
                // getContentLength returns -1 when the server sends no length header. Only an
                // explicit 0 is treated as an empty reply, so -1 still goes on to read the body.
                int nLen = httpConn.getContentLength();
                if (nLen != 0) {
                    InputStream is = httpConn.getInputStream();
                    byte[] abyData = new byte[1024];
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        // Copies the stream in 1024-byte chunks until read returns -1, so the
                        // whole reply is held in memory.
                        while (true) {
                            nLen = is.read(abyData);
                            if (nLen == -1) {
                                break;
                            } else {
                                bos.write(abyData, 0, nLen);
                            }
                        }
                    } finally {
                        // Closing in finally releases the stream even when a read throws; that
                        // IOException still reaches the outer catch.
                        is.close();
                    }

                    String strResp = new String(bos.toByteArray()).trim();
                    Logger.formatLog("++ response :: " + strResp);

                    // XML Parsing
                    ArrayList<AppVersionInfo> appVersionInfoList = parseResponseData(bos.toByteArray());
                    if (appVersionInfoList != null && appVersionInfoList.size() > 0) {
                        // Only the first Result entry is returned; any further entries are
                        // ignored.
                        return appVersionInfoList.get(0);
                    }
                } else {
                    Logger.formatLog("-- return (null)");
                    return null;
                }
            } else {
                Logger.formatLog("-- return (null)");
                return null;
            }
        } catch (MalformedURLException e) {
            Logger.logException(e);
        } catch (ProtocolException e) {
            Logger.logException(e);
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            // Runs on every path, the early returns included, so the connection is released before
            // the method leaves.
            if (httpConn != null) httpConn.disconnect();
        }
        // Reached after a caught exception, or when the parse gives null or an empty list.
        return null;
    }
}
