/*
 * Handles the version-lookup exchange. The constructor sets protocol id 10, and setMdn stores the
 * number that toJsonBody writes into the request body. parseJsonBody turns a response body into a
 * VersionData, or into an ErrorData on any exception. makeDummy2 returns a canned full response
 * whose body holds every key the parser reads, and toDebugString adds the mdn line to the base
 * class dump. The mdn field is the only state these methods share, so setMdn must run before
 * toJsonBody or the request carries an empty value.
 */
package com.skplanet.nfc.smarttouch.common.protocol.data;

import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.VersionData;

import org.json.JSONObject;

public final class GetVersionProt extends JsonProtocol {

    /**
     * Starts as an empty string and is written into the body text exactly as stored.
     */
    protected String mdn = "";

    public GetVersionProt() {
        Logger.formatLog(">> STGetVersionProt::STGetVersionProt()");
        protocolId = 10;
    }

    @Override
    public final BaseData parseJsonBody(JSONObject json) {
        Logger.formatLog(">> STGetVersionProt::parseJsonBody()");

        // Starts as null but is always replaced: the try path assigns a VersionData first, and the
        // catch path overrides it with an ErrorData, so callers never get null back.
        BaseData data = null;
        try {
            VersionData dataVersion = new VersionData();
            data = dataVersion;

            // version_code, version_name and upgrade_mode are required, because getString and
            // getInt throw when a key is absent. Every value is read before any setter runs, so a
            // failure never returns a half-filled VersionData.
            String strVersionCode = json.getString("version_code").toString();
            String strVersionName = json.getString("version_name").toString();
            // The dummy response sends upgrade_mode as the quoted string "2". getInt converts
            // numeric strings like that, and a non-numeric value throws into the catch.
            int nUpgradeMode = json.getInt("upgrade_mode");
            String strUpgradeMsg = "";
            // Optional keys fall back to an empty string, not null, when missing.
            if (json.has("upgrade_msg") == true) {
                strUpgradeMsg = json.getString("upgrade_msg").toString();
            }
            String strRegistrationId = "";
            if (json.has("registration_id") == true) {
                strRegistrationId = json.getString("registration_id").toString();
            }

            Logger.formatLog("++ strVersionCode=" + strVersionCode);
            Logger.formatLog("++ strVersionName=" + strVersionName);
            Logger.formatLog("++ nUpgradeMode=" + nUpgradeMode);
            Logger.formatLog("++ strUpgradeMsg=" + strUpgradeMsg);
            Logger.formatLog("++ strRegistrationId=" + strRegistrationId);

            dataVersion.setVersionCode(strVersionCode);
            dataVersion.setVersionName(strVersionName);
            dataVersion.setUpgradeMode(nUpgradeMode);
            dataVersion.setUpgradeMsg(strUpgradeMsg);
            dataVersion.setRegistrationId(strRegistrationId);
        } catch (Exception e) {
            // Any exception lands here, not only JSON errors. The error code names getVersion, and
            // the exception text becomes the error message.
            Logger.logException(e);
            // parsing error
            ErrorData dataError = new ErrorData();
            data = dataError;
            dataError.setParseErrCode("json parse error \"getVersion\"");
            dataError.setErrMsg(e.toString());
        }
        return data;
    }

    @Override
    public final String toJsonBody() {
        Logger.formatLog(">> STGetVersionProt::toJsonBody()");

        // Builds only the "body" member, with no enclosing braces, CRLF line ends and space
        // padding. With mdn "abc" the middle line reads "mdn": "abc".
        StringBuffer buf = new StringBuffer();
        buf.append("    \"body\": {                                                  \r\n");
        buf.append("        \"mdn\": \"" + mdn + "\"                            \r\n");
        buf.append("    }                                                            \r\n");

        return buf.toString();
    }

    @Override
    public final String toDebugString(String strAdd) {
        Logger.formatLog(">> STGetVersionProt::toString()");

        StringBuffer buf = new StringBuffer();
        buf.append(super.toDebugString(strAdd));

        // strAdd is an indent prefix, placed after "++ " on each added line so nested dumps line
        // up.
        buf.append("++ " + strAdd + "m_strMDN            =" + mdn + "\r\n");

        return buf.toString();
    }

    @Override
    public final String makeDummy2() {
        Logger.formatLog(">> STGetVersionProt::makeDummy()");

        // The canned response uses result_code "0000" and fills all five body keys, so parsing it
        // runs both optional branches.
        StringBuffer buffer = new StringBuffer();
        buffer.append("{                                                                             \r\n");
        buffer.append("    \"header\" : {                                                            \r\n");
        buffer.append("        \"result_code\" : \"0000\",                                           \r\n");
        buffer.append("        \"result_msg\" : \"SmartTouch단말Application의 버전이 조회되었습니다.\"  \r\n");
        buffer.append("    },                                                                        \r\n");
        buffer.append("    \"body\" : {                                                              \r\n");
        buffer.append("        \"version_code\" : \"1\",                                             \r\n");
        buffer.append("        \"version_name\" : \"4.7\",                                           \r\n");
        buffer.append("        \"upgrade_mode\" : \"2\",                                             \r\n");
        buffer.append("        \"upgrade_msg\" : \"You must upgrade smarttouch\",                    \r\n");
        buffer.append("        \"registration_id\" : \"1234566\"                                     \r\n");
        buffer.append("    }                                                                         \r\n");
        buffer.append("}                                                                             \r\n");

        return buffer.toString();
    }

    /**
     * Must be called before toJsonBody for the request to carry a number.
     */
    public final void setMdn(String mdn) {
        this.mdn = mdn;
    }

}
