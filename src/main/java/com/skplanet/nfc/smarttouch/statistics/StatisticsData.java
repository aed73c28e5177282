/*
 * Gathers one statistics record: a date, an MDN, an execute marker and three lists of download,
 * applet-deletion and NFC-action entries. The getters return the live lists, so callers fill them
 * directly, and items added that way appear in describe() output and in clones. init() resets each
 * child before emptying the lists. cloneStatistics() deep-copies every list through the children's
 * own clone methods. StatisticsListData holds these records and copies them the same way.
 */
package com.skplanet.nfc.smarttouch.statistics;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import java.util.ArrayList;

public final class StatisticsData extends BaseData {

    protected String date;
    protected String mdn;
    /**
     * Set to -1 until markExecuted() runs, and afterwards only ever set to 1.
     */
    protected int executeCount;
    protected ArrayList<DownloadApplicationData> downloadApplications;
    protected ArrayList<DeleteAppletData> deleteApplets;
    protected ArrayList<NFCActionData> nfcActions;

    public StatisticsData() {

        date = "";
        mdn = "";
        // This constructor writes no log line, unlike the entry classes.
        executeCount = -1;

        downloadApplications = new ArrayList<DownloadApplicationData>();
        deleteApplets = new ArrayList<DeleteAppletData>();
        nfcActions = new ArrayList<NFCActionData>();
    }

    /**
     * Calls init() on every child before clearing the lists, so any entry still referenced
     * elsewhere is left empty rather than holding old values.
     */
    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STStatisticsData::init()");

        date = "";
        mdn = "";
        executeCount = -1;

        for (DownloadApplicationData data : downloadApplications) {
            data.init();
        }
        downloadApplications.clear();

        for (DeleteAppletData data : deleteApplets) {
            data.init();
        }
        deleteApplets.clear();

        for (NFCActionData data : nfcActions) {
            data.init();
        }
        nfcActions.clear();
    }


    /**
     * Prints the scalar fields, then the downloads, deletions and actions in that order, each
     * child indented four spaces more than pre.
     */
    @Override
    public final String describe(String pre) {
        Logger.formatLog(">> STStatisticsData::toString()");
        StringBuffer sBuf = new StringBuffer();

        sBuf.append(super.describe(pre));

        sBuf.append("++ " + pre + "m_strDate" + "=" + date + "\r\n");
        sBuf.append("++ " + pre + "m_strMDN" + "=" + mdn + "\r\n");
        sBuf.append("++ " + pre + "m_nExeuteCount" + "=" + executeCount + "\r\n");

        for (DownloadApplicationData data : downloadApplications) {
            sBuf.append(data.describe("    " + pre));
        }

        for (DeleteAppletData data : deleteApplets) {
            sBuf.append(data.describe("    " + pre));
        }

        for (NFCActionData data : nfcActions) {
            sBuf.append(data.describe("    " + pre));
        }

        return sBuf.toString();
    }

    @Override
    public final BaseData duplicate() {
        return cloneStatistics();
    }

    public final void setDate(String strDate) {
        date = strDate;
    }

    public final String getDate() {
        return date;
    }

    public final void setMdn(String strMDN) {
        mdn = strMDN;
    }

    public final String getMdn() {
        return mdn;
    }

    /**
     * Sets the marker to 1 rather than adding to it, so calling it twice still leaves 1.
     */
    public final void markExecuted() {
        executeCount = 1;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STStatisticsData::finalize()");

        init();
    }

    public final int getExecuteCount() {
        return executeCount;
    }

    /**
     * Returns the list itself, not a copy, so additions or removals made through it change this
     * record.
     */
    public final ArrayList<DownloadApplicationData> getDownloadApplications() {
        return downloadApplications;
    }

    public final ArrayList<DeleteAppletData> getDeleteApplets() {
        return deleteApplets;
    }

    public final ArrayList<NFCActionData> getNfcActions() {
        return nfcActions;
    }

    /**
     * Null entries are skipped, so the copy can be shorter: downloads [a, null, b] give a copy
     * with two entries, a and b cloned.
     */
    public final StatisticsData cloneStatistics() {
        Logger.formatLog(">> STStatisticsData::clone()");

        StatisticsData data = new StatisticsData();
        super.copyTo(data);

        Logger.formatLog(">> STStatisticsData::copy()");

        data.date = date;
        data.mdn = mdn;

        data.executeCount = executeCount;

        for (DownloadApplicationData app : downloadApplications) {
            if (app == null) {
                continue;
            }
            DownloadApplicationData appCopy = app.cloneApplication();
            data.downloadApplications.add(appCopy);
        }

        for (DeleteAppletData applet : deleteApplets) {
            if (applet == null) {
                continue;
            }
            DeleteAppletData appletCopy = applet.cloneApplet();
            data.deleteApplets.add(appletCopy);
        }

        for (NFCActionData action : nfcActions) {
            if (action == null) {
                continue;
            }
            NFCActionData actionCopy = action.cloneAction();
            data.nfcActions.add(actionCopy);
        }

        return data;
    }

}
