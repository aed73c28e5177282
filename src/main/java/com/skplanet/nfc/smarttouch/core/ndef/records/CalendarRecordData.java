/*
 * Holds a calendar event read from a tag as plain strings: a title, an all-day flag, and the year,
 * month, day, hour and minute of both start and end. Values are stored as given, with no parsing
 * or range checks. describe lists the twelve constructor fields for debugging, joinFields packs
 * them into one slash-separated line, and toString builds the event text shown to the user.
 * duplicate copies the base state through copyTo, and init, also reached from finalize, clears
 * every field including the two extras.
 */
package com.skplanet.nfc.smarttouch.core.ndef.records;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class CalendarRecordData extends ParsedNdefRecordData {
    private String title = null;
    /**
     * All-day flag kept as a raw string; describe and joinFields include it, but toString never
     * shows it.
     */
    private String allDay = null;
    private String beginYear = null;
    private String beginMonth = null;
    private String beginDay = null;
    private String beginHour = null;
    private String beginMinute = null;

    private String endYear = null;
    private String endMonth = null;
    private String endDay = null;
    private String endHour = null;
    private String endMinute = null;

    /**
     * extra1 and extra2 take no constructor argument and are only touched by init, which nulls
     * them; describe, duplicate and joinFields leave them out.
     */
    private String extra1 = null;
    private String extra2 = null;

    /**
     * Arguments go straight into the fields in the same order, start fields before end fields;
     * null arguments stay null.
     */
    public CalendarRecordData(String title, String allDay,
            String beginYear, String beginMonth, String beginDay,
            String beginHour, String beginMinute, String endYear,
            String endMonth, String endDay, String endHour,
            String endMinute) {
        Logger.formatLog(">> STCalendarRecordData::STWifiRecordData()");
        this.title = title;
        this.allDay = allDay;
        this.beginYear = beginYear;
        this.beginMonth = beginMonth;
        this.beginDay = beginDay;
        this.beginHour = beginHour;
        this.beginMinute = beginMinute;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STCalendarRecordData::init()");
        this.title = null;
        this.allDay = null;
        this.beginYear = null;
        this.beginMonth = null;
        this.beginDay = null;
        this.beginHour = null;
        this.beginMinute = null;
        this.endYear = null;
        this.endMonth = null;
        this.endDay = null;
        this.endHour = null;
        this.endMinute = null;
        this.extra1 = null;
        this.extra2 = null;
    }

    @Override
    public final String describe(String prefix) {
        Logger.formatLog(">> STCalendarRecordData::toString()");
        // Adds one "++ <prefix>m_str...=<value>" line per constructor field after the base text,
        // each ending in CRLF, in constructor order.
        StringBuffer buffer = new StringBuffer().append(super.describe(prefix));
        buffer.append("++ " + prefix + "m_strTitle=" + this.title + "\r\n");
        buffer.append("++ " + prefix + "m_strAllDay=" + this.allDay + "\r\n");
        buffer.append("++ " + prefix + "m_strBYear=" + this.beginYear + "\r\n");
        buffer.append("++ " + prefix + "m_strBMonth=" + this.beginMonth + "\r\n");
        buffer.append("++ " + prefix + "m_strBDay=" + this.beginDay + "\r\n");
        buffer.append("++ " + prefix + "m_strBHour=" + this.beginHour + "\r\n");
        buffer.append("++ " + prefix + "m_strBMin=" + this.beginMinute + "\r\n");
        buffer.append("++ " + prefix + "m_strEYear=" + this.endYear + "\r\n");
        buffer.append("++ " + prefix + "m_strEMonth=" + this.endMonth + "\r\n");
        buffer.append("++ " + prefix + "m_strEDay=" + this.endDay + "\r\n");
        buffer.append("++ " + prefix + "m_strEHour=" + this.endHour + "\r\n");
        buffer.append("++ " + prefix + "m_strEMin=" + this.endMinute + "\r\n");
        return buffer.toString();
    }

    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STCalendarRecordData::clone()");
        CalendarRecordData copy = new CalendarRecordData(this.title, this.allDay,
                this.beginYear, this.beginMonth, this.beginDay, this.beginHour, this.beginMinute,
                this.endYear, this.endMonth, this.endDay, this.endHour, this.endMinute);
        // Base state is copied after construction; the assignments that follow leave the copy
        // holding this object's values whatever copyTo set.
        super.copyTo(copy);
        Logger.formatLog(">> STCalendarRecordData::copy()");
        copy.title = this.title;
        copy.allDay = this.allDay;
        copy.beginYear = this.beginYear;
        copy.beginMonth = this.beginMonth;
        copy.beginDay = this.beginDay;
        copy.beginHour = this.beginHour;
        copy.beginMinute = this.beginMinute;
        copy.endYear = this.endYear;
        copy.endMonth = this.endMonth;
        copy.endDay = this.endDay;
        copy.endHour = this.endHour;
        copy.endMinute = this.endMinute;
        return copy;
    }

    @Override
    public final int getTagType() {
        Logger.formatLog(">> STCalendarRecordData::getTagType()");
        Logger.formatLog("-- return NFC_TYPE_CALENDAR");
        // The constant logged above as NFC_TYPE_CALENDAR.
        return 27;
    }

    /**
     * Joins the twelve constructor fields in constructor order with "/" between them, so there are
     * 11 separators; null fields become the text "null". For title "T", allDay "0" and every time
     * field "1", the result is "T/0/1/1/1/1/1/1/1/1/1/1".
     */
    public final String joinFields() {
        StringBuilder builder = new StringBuilder(
                String.valueOf(this.title));
        builder.append("/");
        builder.append(this.allDay);
        builder.append("/");
        builder.append(this.beginYear);
        builder.append("/");
        builder.append(this.beginMonth);
        builder.append("/");
        builder.append(this.beginDay);
        builder.append("/");
        builder.append(this.beginHour);
        builder.append("/");
        builder.append(this.beginMinute);
        builder.append("/");
        builder.append(this.endYear);
        builder.append("/");
        builder.append(this.endMonth);
        builder.append("/");
        builder.append(this.endDay);
        builder.append("/");
        builder.append(this.endHour);
        builder.append("/");
        builder.append(this.endMinute);
        return builder.toString();
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STCalendarRecordData::finalize()");
        init();
    }

    @Override
    public final String toString() {
        Logger.formatLog(">> STCalendarRecordData::toString()");

        // Each part starts with a newline so title, start and end land on separate lines under the
        // heading; string concatenation prints missing fields as "null".
        String str_title = "\n-제목 : " + this.title;
        // Start reads year/month/day, two spaces, then the hour followed by 시 and the minute
        // followed by 분; for hour 9 and minute 30 the time part is "9시 30분".
        String str_stime = "\n-시작 : " + this.beginYear + "/" + this.beginMonth
                + "/" + this.beginDay + "  " + this.beginHour + "시 "
                + this.beginMinute + "분";
        String str_etime = "\n-종료 : " + this.endYear + "/" + this.endMonth
                + "/" + this.endDay + "  " + this.endHour + "시 "
                + this.endMinute + "분";

        // Heading first, then title, start and end in that order.
        StringBuilder builder = new StringBuilder("달력 이벤트");
        builder.append(str_title);
        builder.append(str_stime);
        builder.append(str_etime);

        return builder.toString();
    }
}
