/*
 * Keeps an ordered list of StatisticsData records. init() resets every record and then empties the
 * list, and describe() prints each record indented four spaces deeper than the base text.
 * duplicate() builds a new list whose records are cloned one by one.
 */
package com.skplanet.nfc.smarttouch.statistics;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import java.util.ArrayList;

public final class StatisticsListData extends BaseData {

    /**
     * Reachable only through getEntries(), which hands out the live list for callers to fill.
     */
    private ArrayList<StatisticsData> entries;

    public StatisticsListData() {
        entries = new ArrayList<StatisticsData>();
    }

    /**
     * Declared protected, so only this package and subclasses of BaseData can reset the list.
     */
    @Override
    protected final void init() {
        super.init();
        Logger.formatLog(">> STStatisticsListData::init()");

        for (StatisticsData data : entries) {
            data.init();
        }
        entries.clear();
    }

    @Override
    public final String describe(String pre) {
        Logger.formatLog(">> STStatisticsListData::toString()");
        StringBuffer sBuf = new StringBuffer();

        sBuf.append(super.describe(pre));

        for (StatisticsData data : entries) {
            sBuf.append(data.describe("    " + pre));
        }
        return sBuf.toString();
    }

    /**
     * Deep copy: each non-null record is cloned with cloneStatistics(), and null records are left
     * out, so a list of [r1, null] copies to one record.
     */
    @Override
    public final BaseData duplicate() {
        Logger.formatLog(">> STStatisticsListData::clone()");

        StatisticsListData data = new StatisticsListData();
        super.copyTo(data);

        Logger.formatLog(">> STStatisticsListData::copy()");

        for (StatisticsData entry : entries) {
            if (entry == null) {
                continue;
            }
            StatisticsData entryCopy = entry.cloneStatistics();
            data.entries.add(entryCopy);
        }
        return data;
    }

    public final ArrayList<StatisticsData> getEntries() {
        return entries;
    }

    @Override
    protected final void finalize() {
        Logger.formatLog(">> STStatisticsListData::finalize()");
        super.init();
    }

}
