/*
 * Keeps a static, lazily built list of installed-package entries and returns it with the most
 * recently used package moved to the front. getInstalledApps builds or refreshes the list through
 * loadInstalledApps on the first call or after reqPid has been cleared, and then reorders it.
 * addInstalledApp and removeInstalledApp edit the list in place and do nothing until it exists.
 * setRecentPkgName picks the package that sortApplicationList brings forward. Callers get the
 * shared list object itself, so later edits show through.
 */
package com.skplanet.nfc.smarttouch.common.manager;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InstalledAppManager {
    /**
     * This stays null until the first load, and nothing here resets it to null afterwards.
     */
    private static List<InstalledAppEntryData> installedApps = null;
    /**
     * getInstalledApps sets this to true and addInstalledApp clears it. Once the list exists, the
     * reload that follows only copies the PackageInfo values already held rather than querying
     * SystemUtil again.
     */
    private static boolean reqPid = false;
    private static String recentPkgName = null;
    
    /**
     * 애플리케이션 정보 목록을 가져오기..
     */
    public static List<InstalledAppEntryData> getInstalledApps(Context context) {
        
        Logger.formatLog(">> STInstalledAppManager::searchInstalledAppIncludePID()");
        
        Logger.formatLog("++ isReqPid= " + reqPid);
    
        if ((null == installedApps) || (reqPid == false)){
            reqPid = true;
            // The first call fills installedApps from SystemUtil; later calls read the existing
            // entries.
            List<PackageInfo> installedPackages = loadInstalledApps(context);
            List<String> packageNames = new ArrayList<String>(installedPackages.size());
    
            for (PackageInfo packageInfo : installedPackages) {
                packageNames.add(packageInfo.packageName);
            }
            // sort app by recent package name
            sortApplicationList();
            
            return installedApps;
        }
        else{
            sortApplicationList();
            return installedApps;
        }
    }

    /**
     * Before the first load this returns without change. There is no duplicate check, so adding a
     * package already present leaves two entries.
     */
    public static void addInstalledApp(PackageInfo info) {
        Logger.formatLog(">> STInstalledAppManager::addInstalledApp()");
        
        if (installedApps == null) {
            Logger.formatLog("-- return");
        }    
        else
        {
            reqPid = false;
            InstalledAppEntryData appEntry = new InstalledAppEntryData();
            appEntry.setPackageInfo(info);
            
            installedApps.add(appEntry);
        }
    }

    /**
     * Removes only the first entry whose package name matches exactly, with case counted, and
     * leaves reqPid as it is. The break also stops the loop from reading past the list after it
     * shrinks.
     */
    public static void removeInstalledApp(String strPkgName) {
        Logger.formatLog(">> STInstalledAppManager::removeInstalledApp()");

        if (installedApps == null) {
            Logger.formatLog("-- return");
        }
        else
        {
            for (int i = 0, size = installedApps.size(); i < size; i++) {
                if (installedApps.get(i).getPackageInfo().packageName.equals(strPkgName)) 
                {
                    Logger.log("-- remove [%d] AppInfo", i);
                    installedApps.remove(i);
                    break;
                }
            }
        }
    }

    public static boolean isReqPid() {
        Logger.formatLog(">> STInstalledAppManager::getReqPid()");

        Logger.formatLog("++ m_bReqPid=" + reqPid);

        return reqPid;
    }

    private static List<PackageInfo> loadInstalledApps(Context context) {
    
        Logger.formatLog(">> STInstalledAppManager::searchInstalledApp()");
        
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
    
        if (installedApps == null) 
        {
            // 설치된 어플리케이션 리스트를 가져옴
            packages = SystemUtil.getInstalledAppList(context);
            installedApps = new ArrayList<InstalledAppEntryData>();
            
            for (PackageInfo info : packages) {
            InstalledAppEntryData appEntry = new InstalledAppEntryData();
            appEntry.setPackageInfo(info);
            installedApps.add(appEntry);
            }
        } 
        else 
        {
            for (int i = 0, size = installedApps.size(); i < size; i++) {
                InstalledAppEntryData appEntry = installedApps.get(i);
                packages.add(appEntry.getPackageInfo());
            }
        }
    
        return packages;
    }

    /**
     * This is only called after the list has been built, so installedApps is non-null here. The
     * name match ignores case.
     */
    private static void sortApplicationList() {
        
        Logger.formatLog(">> STInstalledAppManager::sortApplicationList()");
            
        if (!StringUtil.isNull(recentPkgName)) {
            Logger.formatLog("++ RecentPkgName=" + recentPkgName);
            for (int i = 0, size = installedApps.size(); i < size; i++) {
                InstalledAppEntryData object = installedApps.get(i);
                String packageName = object.getPackageInfo().packageName;
            
                if (recentPkgName.equalsIgnoreCase(packageName)) {
                    if (i != 0) {
                        // For [A,B,C,D] with C at i=2, the rotation gives [B,A,C,D] and the swap
                        // gives [C,A,B,D], so C moves first and the others keep their order.
                        Collections.rotate(installedApps.subList(0, i), 1);
                    }
                    Collections.swap(installedApps, i, 0);
                    break;
                }
            }
        }
    }

    /**
     * A name that StringUtil.isNull rejects turns reordering off, and a new name first takes
     * effect on the next getInstalledApps call.
     */
    public static void setRecentPkgName(String strPkgName) {
        Logger.formatLog(">> STInstalledAppManager::setRecnetPkgName()");

        Logger.formatLog("++ strPkgName=" + strPkgName);

        recentPkgName = strPkgName;
    }

}
