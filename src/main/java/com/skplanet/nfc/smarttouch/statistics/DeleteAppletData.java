/*
 * Holds one applet-deletion statistics record as an id and name pair. The record starts empty or
 * from given values, init() resets it, describe() prints it and cloneApplet() copies it, with
 * duplicate() forwarding to cloneApplet(). StatisticsData keeps a list of these records and
 * deep-copies that list through cloneApplet().
 */
package com.skplanet.nfc.smarttouch.statistics;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class DeleteAppletData extends BaseData {

    protected String appletId;
    protected String appletName;

    public DeleteAppletData() {
        appletId = "";
        appletName = "";

        Logger.formatLog(">> STStatisticsDeleteAppletData::STStatisticsDeleteAppletData()");
    }

    /**
     * Stores the arguments as given with no null check, whereas the no-argument form starts both
     * fields as empty strings.
     */
    public DeleteAppletData(String id, String name) {
        Logger.formatLog(">> STStatisticsDeleteAppletData::STStatisticsDeleteAppletData()");

        appletId = id;
        appletName = name;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STStatisticsDeleteAppletData::init()");

        appletId = "";
        appletName = "";
    }


    /**
     * Emits the base description first, then one line per field, each prefixed by pre; for
     * example, pre "" and id "A1" give "++ m_strAppletID=A1\r\n".
     */
    @Override
    public final String describe(String pre) {
        Logger.formatLog(">> STStatisticsDeleteAppletData::toString()");
        StringBuffer sBuf = new StringBuffer();

        sBuf.append(super.describe(pre));

        sBuf.append("++ " + pre + "m_strAppletID" + "=" + appletId + "\r\n");
        sBuf.append("++ " + pre + "m_strAppletName" + "=" + appletName + "\r\n");

        return sBuf.toString();
    }

    @Override
    public final BaseData duplicate() {
        return cloneApplet();
    }

    public final String getAppletId() {
        return appletId;
    }

    public final String getAppletName() {
        return appletName;
    }

    /**
     * Starts from the empty constructor so copyTo() can fill the base state before the two fields
     * are set; Strings are immutable, so sharing the references gives an independent copy.
     */
    public final DeleteAppletData cloneApplet() {
        Logger.formatLog(">> STStatisticsDeleteAppletData::clone()");

        DeleteAppletData data = new DeleteAppletData();
        super.copyTo(data);

        Logger.formatLog(">> STStatisticsDeleteAppletData::copy()");

        data.appletId = appletId;
        data.appletName = appletName;

        return data;
    }

    /**
     * Runs init() when the object is collected, putting both fields back to empty strings.
     */
    @Override
    protected final void finalize() {
        Logger.formatLog(">> STStatisticsDeleteAppletData::finalize()");

        init();
    }

}
