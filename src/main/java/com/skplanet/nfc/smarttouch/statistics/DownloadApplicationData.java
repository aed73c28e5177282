/*
 * Holds one application-download statistics record as a package name and an application name.
 * Records are built empty or from given values, and init() resets them to empty strings.
 * describe() writes them as prefixed text lines, and cloneApplication() copies them field by field
 * after the base part, with duplicate() forwarding to it. StatisticsData keeps a list of these and
 * copies it entry by entry.
 */
package com.skplanet.nfc.smarttouch.statistics;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class DownloadApplicationData extends BaseData {

    protected String pkgName;
    protected String applicationName;

    public DownloadApplicationData() {
        pkgName = "";
        applicationName = "";

        Logger.formatLog(">> STStatisticsDownloadApplicationData::STStatisticsDownloadApplicationData()");
    }

    /**
     * Takes the package and name exactly as passed, so a null here stays null until init() runs.
     */
    public DownloadApplicationData(String pkg, String name) {
        Logger.formatLog(">> STStatisticsDownloadApplicationData::STStatisticsDownloadApplicationData()");

        pkgName = pkg;
        applicationName = name;
    }

    @Override
    public final void init() {
        super.init();
        Logger.formatLog(">> STStatisticsDownloadApplicationData::init()");

        pkgName = "";
        applicationName = "";
    }


    /**
     * Builds the text after the base description; with pre "  " and package "a.b", the first field
     * line is "++   m_strPkgName=a.b\r\n".
     */
    @Override
    public final String describe(String pre) {
        Logger.formatLog(">> STStatisticsDownloadApplicationData::toString()");
        StringBuffer sBuf = new StringBuffer();

        sBuf.append(super.describe(pre));

        sBuf.append("++ " + pre + "m_strPkgName" + "=" + pkgName + "\r\n");
        sBuf.append("++ " + pre + "m_strApplicationName" + "=" + applicationName + "\r\n");

        return sBuf.toString();
    }

    @Override
    public final BaseData duplicate() {
        return cloneApplication();
    }

    public final String getPkgName() {
        return pkgName;
    }

    public final String getApplicationName() {
        return applicationName;
    }

    /**
     * Copies the base state into a fresh empty instance, then the two String fields; the caller
     * gets a new object whose later changes do not reach this one.
     */
    public final DownloadApplicationData cloneApplication() {
        Logger.formatLog(">> STStatisticsDownloadApplicationData::clone()");

        DownloadApplicationData data = new DownloadApplicationData();
        super.copyTo(data);

        Logger.formatLog(">> STStatisticsDownloadApplicationData::copy()");

        data.pkgName = pkgName;
        data.applicationName = applicationName;

        return data;
    }

    /**
     * Resets both fields through init() during collection.
     */
    @Override
    protected final void finalize() {
        Logger.formatLog(">> STStatisticsDownloadApplicationData::finalize()");

        init();
    }

}
