/*
 * Handles the event-info exchange. The constructor sets protocol id 12, and setMdn stores the
 * number that toJsonBody writes into the request body. parseJsonBody turns a response body into an
 * EventData, or into an ErrorData on any exception. Unlike the version parser, every body key here
 * is optional and defaults to an empty string. An empty body {} therefore still yields an
 * EventData with sequence -1, no attendance and empty texts. makeDummy2 returns a canned complete
 * response whose body holds every key the parser reads, and toDebugString appends the mdn to the
 * base dump.
 */
package com.skplanet.nfc.smarttouch.common.protocol.event;

import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.event.EventData;
import com.skplanet.nfc.smarttouch.info.ErrorData;

import org.json.JSONObject;

public final class GetEventInfoProt extends JsonProtocol {

    /**
     * Empty until setMdn is called, and inserted as-is into the request body.
     */
    protected String mdn = "";

    public GetEventInfoProt() {
        Logger.formatLog(">> STGetEventInfoProt::STGetEventInfoProt()");
        protocolId = 12;
    }

    @Override
    public final BaseData parseJsonBody(JSONObject json) {
        Logger.formatLog(">> STGetEventInfoProt::parseJsonBody()");

        // Never returned as null: either the EventData below or the ErrorData from the catch
        // replaces it.
        BaseData data = null;
        try {
            // Each key is read only when has() reports it, so a missing key leaves the empty
            // default instead of throwing.
            String strEventSeq = "";
            if (json.has("event_seq") == true) {
                strEventSeq = json.getString("event_seq").toString();
            }

            String strEventName = "";
            if (json.has("event_name") == true) {
                strEventName = json.getString("event_name").toString();
            }

            String strEventStartDate = "";
            if (json.has("event_start_date") == true) {
                strEventStartDate = json.getString("event_start_date").toString();
            }

            String strEventEndDate = "";
            if (json.has("event_end_date") == true) {
                strEventEndDate = json.getString("event_end_date").toString();
            }

            String strEventAttendanceYn = "";
            if (json.has("event_attendance_yn") == true) {
                strEventAttendanceYn = json.getString("event_attendance_yn")
                       .toString();
            }

            String strEventWebUrl = "";
            if (json.has("event_web_url") == true) {
                strEventWebUrl = json.getString("event_web_url").toString();
            }

            Logger.formatLog("++     strEventSeq=" + strEventSeq);
            Logger.formatLog("++     strEventName=" + strEventName);
            Logger.formatLog("++     strEventStartDate=" + strEventStartDate);
            Logger.formatLog("++     strEventEndDate=" + strEventEndDate);
            Logger.formatLog("++     strEventAttendanceYn=" + strEventAttendanceYn);
            Logger.formatLog("++     strEventWebUrl=" + strEventWebUrl);

            // Created only after every read has succeeded. If anything above throws, the caller
            // gets an ErrorData and no EventData at all.
            EventData dataEvent = new EventData();
            data = dataEvent;

            // Stays -1 unless StringUtil.isInteger accepts the text.
            int nEventSeq = -1;
            // Example: "1" gives 1, and a missing or empty event_seq gives -1. If parseInt still
            // throws, for instance on a value beyond int range, the catch returns an ErrorData.
            if (StringUtil.isInteger(strEventSeq) == true) {
                nEventSeq = Integer.parseInt(strEventSeq);
            }
            boolean bEventAttendanceYn = false;
            // The match ignores case, so "Y" and "y" give true. "N", an empty string or any other
            // text give false.
            if ("Y".equalsIgnoreCase(strEventAttendanceYn) == true) {
                bEventAttendanceYn = true;
            }

            dataEvent.setEventSeq(nEventSeq);
            dataEvent.setEventName(strEventName);
            dataEvent.setEventStartDate(strEventStartDate);
            dataEvent.setEventEndDate(strEventEndDate);
            dataEvent.setAttendanceYn(bEventAttendanceYn);
            dataEvent.setEventWebUrl(strEventWebUrl);

        } catch (Exception e) {
            // The error code names getEventInfo, and the exception text becomes the error message.
            Logger.logException(e);
            // parsing error
            ErrorData dataError = new ErrorData();
            data = dataError;
            dataError.setParseErrCode("json parse error \"getEventInfo\"");
            dataError.setErrMsg(e.toString());
        }
        return data;
    }

    @Override
    public final String toJsonBody() {
        Logger.formatLog(">> STGetEventInfoProt::toJsonBody()");

        // Builds only the "body" member, with no enclosing braces and with CRLF line ends. The mdn
        // value appears between the quotes exactly as stored.
        StringBuffer buf = new StringBuffer();

        buf.append("    \"body\": {                                          \r\n");
        buf.append("        \"mdn\": \"" + mdn + "\"                    \r\n");
        buf.append("    }                                                    \r\n");

        return buf.toString();
    }

    @Override
    public final String toDebugString(String strAdd) {
        Logger.formatLog(">> STGetEventInfoProt::toString()");

        StringBuffer buf = new StringBuffer();
        buf.append(super.toDebugString(strAdd));

        // strAdd is an indent prefix, repeated after "++ " so the line nests under the base class
        // output.
        buf.append("++ " + strAdd + "m_strMDN       =" + mdn + "\r\n");

        return buf.toString();
    }

    @Override
    public final String makeDummy2() {
        Logger.formatLog(">> STGetEventInfoProt::makeDummy()");
        // The start and end dates are eight-digit strings that parseJsonBody passes through
        // unparsed. event_attendance_yn is "N" here, so the parsed attendance flag is false.
        StringBuffer buffer = new StringBuffer();
        buffer.append("{                                                               \r\n");
        buffer.append("    \"header\" : {                                              \r\n");
        buffer.append("        \"result_code\": \"0000\",                              \r\n");
        buffer.append("        \"result_msg\": \"성공\"                                  \r\n");
        buffer.append("    },                                                          \r\n");
        buffer.append("    \"body\" : {                                                \r\n");
        buffer.append("        \"event_seq\": \"1\",                                   \r\n");
        buffer.append("        \"event_name\": \"네이버 이벤트\",                            \r\n");
        buffer.append("        \"event_start_date\": \"20120919\",                     \r\n");
        buffer.append("        \"event_end_date\": \"20120920\",                      \r\n");
        buffer.append("        \"event_attendance_yn\": \"N\",                        \r\n");
        buffer.append("        \"event_web_url\": \"http://naver.com\"                \r\n");
        buffer.append("    }                                                           \r\n");
        buffer.append("}                                                               \r\n");

        return buffer.toString();
    }

    /**
     * Must be called before toJsonBody, or the body carries an empty mdn.
     */
    public final void setMdn(String mdn) {
        this.mdn = mdn;
    }
}
