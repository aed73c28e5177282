/*
 * Holds an alarm setting as three strings (on/off flag, hour and minute), shows it as display text
 * or as a slash-joined payload, and reports its type code. duplicate builds a copy through the
 * constructor and then calls copyTo for the base-class state. init clears the three fields after
 * the base reset, and finalize calls init.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class AlarmRecordData extends ParsedNdefRecordData {
    private String alarmOnOff = null;
    private String hour = null;
    private String minute = null;

    public AlarmRecordData(String alarmOnOff, String hour, String minute) {
        Logger.formatLog(">> STAlarmRecordData::STWifiRecordData()");
        this.alarmOnOff = alarmOnOff;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STAlarmRecordData::toString()");
        StringBuilder builder = new StringBuilder();
        // Only the exact string "0" counts as off. Any other value, null included, prints the
        // time, so alarmOnOff null with hour "7" and minute "30" still shows 7 and 30.
        if ("0".equals(this.alarmOnOff)) {
            builder.append("일회용 알람 : OFF");
        } else {
            builder.append("일회용 알람 : " + this.hour + "시 " + this.minute + "분");
        }
        return builder.toString();
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STAlarmRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_ALARM");
        // 33 is the code the log names NFC_TYPE_ALARM.
        return 33;
    }

    public final String toPayload() {
        // Fields are joined in the order flag/hour/minute, so ("1", "7", "30") gives "1/7/30"; a
        // null field appears as "null".
        return this.alarmOnOff + "/" + this.hour + "/" + this.minute;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STAlarmRecordData::init()");
        this.alarmOnOff = null;
        this.hour = null;
        this.minute = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STAlarmRecordData::toString()");
        return new StringBuffer().append(super.describe(prefix)).append("++ " + prefix + "m_strAlarmOnOff=" + this.alarmOnOff + "\r\n").append("++ " + prefix + "m_strHour=" + this.hour + "\r\n").append("++ " + prefix + "m_strMin=" + this.minute + "\r\n").toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STAlarmRecordData::clone()");
        AlarmRecordData clone = new AlarmRecordData(this.alarmOnOff, this.hour, this.minute);
        // copyTo brings over the state held by ParsedNdefRecordData, while the constructor above
        // sets only the three alarm fields.
        super.copyTo(clone);
        Logger.formatLog(">> STAlarmRecordData::copy()");
        clone.alarmOnOff = this.alarmOnOff;
        clone.hour = this.hour;
        clone.minute = this.minute;
        return clone;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STAlarmRecordData::finalize()");
        init();
    }
}
