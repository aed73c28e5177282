/*
 * Holds an NFC action name with its count for statistics. The count starts at 0 unless given, and
 * init() sets it back to 0 with an empty name. describe() prints both values as text lines.
 * cloneAction() copies the record, and duplicate() returns the same result.
 */
package com.skplanet.nfc.smarttouch.statistics;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class NFCActionData extends BaseData {

    protected String actionName;
    protected int actionCount;

    public NFCActionData() {
        actionName = "";
        actionCount = 0;

        Logger.formatLog(">> STStatisticsNFCActionData::STStatisticsNFCActionData()");
    }

    /**
     * Accepts any int count, including negative ones, and a null name; nothing is checked.
     */
    public NFCActionData(String name, int count) {
        Logger.formatLog(">> STStatisticsNFCActionData::STStatisticsNFCActionData()");

        actionName = name;
        actionCount = count;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STStatisticsNFCActionData::init()");

        actionName = "";
        actionCount = 0;
    }


    /**
     * Appends the base text first, then the name and count; count 3 prints as "++ " + pre +
     * "m_nNFCActionCount=3\r\n".
     */
    @Override
    public final String describe(String pre) {
        Logger.formatLog(">> STStatisticsNFCActionData::toString()");
        StringBuffer sBuf = new StringBuffer();

        sBuf.append(super.describe(pre));

        sBuf.append("++ " + pre + "m_strNFCActionName" + "=" + actionName + "\r\n");
        sBuf.append("++ " + pre + "m_nNFCActionCount" + "=" + actionCount + "\r\n");

        return sBuf.toString();
    }

    @Override
    public final BaseData duplicate() {
        return cloneAction();
    }

    public final String getActionName() {
        return actionName;
    }

    public final int getActionCount() {
        return actionCount;
    }

    /**
     * Both fields are immutable or primitive, so copying their values after copyTo() fully
     * separates the copy from this object.
     */
    public final NFCActionData cloneAction() {
        Logger.formatLog(">> STStatisticsNFCActionData::clone()");

        NFCActionData data = new NFCActionData();
        super.copyTo(data);

        Logger.formatLog(">> STStatisticsNFCActionData::copy()");

        data.actionName = actionName;
        data.actionCount = actionCount;

        return data;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STStatisticsNFCActionData::finalize()");

        init();
    }

}
