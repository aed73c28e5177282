/*
 * Pairs an Android PackageInfo with a PID string for one installed app. Both fields start as null,
 * init() returns them to null, and finalize() calls init(). duplicate() copies the base state and
 * then both references. describe() prints the package name taken from the PackageInfo, together
 * with the PID.
 */
package com.skplanet.nfc.smarttouch.installedapp;

import android.content.pm.PackageInfo;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class InstalledAppEntryData extends BaseData
{
	private PackageInfo	m_oAppInfo = null;
	private String		m_strPID = null;
	
	@Override
	protected final void finalize()
	{
		Logger.log(">> STInstalledAppEntryData::finalize()");		
		
		this.init();
	}
	
	@Override
	protected final void init()
	{
		super.init();
		Logger.log(">> STInstalledAppEntryData::init()");

		this.m_oAppInfo = null;
		// These fields reset to null rather than to empty strings, so code that calls getPid() or
		// getPackageInfo() must handle null.
		this.m_strPID = null;
	}
	
	@Override
	public final String describe(String spacer)
	{
		Logger.log(">> STInstalledAppEntryData::toString()");
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(super.describe(spacer));
		// packageName is read from the stored PackageInfo here, and shows as null until
		// setPackageInfo() has been called.
		sb.append("++ " + spacer + "packageName    =" + (this.m_oAppInfo == null ? null : this.m_oAppInfo.packageName) + "\r\n");		
		sb.append("++ " + spacer + "m_strPID       =" + this.m_strPID + "\r\n");		
		
		return sb.toString();
	}
	
	@Override
	public final BaseData duplicate()
	{
		Logger.log(">> STInstalledAppEntryData::clone()");		

		InstalledAppEntryData oDest = new InstalledAppEntryData();
		
        super.copyTo(oDest);
        
		Logger.log(">> STInstalledAppEntryData::copy()");
		
        // This is a reference copy, so the duplicate and the original hold the same PackageInfo
        // object, and a change to its fields through one is seen through the other.
        oDest.m_oAppInfo = this.m_oAppInfo;
        oDest.m_strPID = this.m_strPID;
        
        return oDest;
	}

	public final void setPackageInfo(PackageInfo oAppInfo)
	{
		this.m_oAppInfo = oAppInfo;
	}

	public final void setPid(String strPID)
	{
		this.m_strPID = strPID;
	}

	public final PackageInfo getPackageInfo()
	{
		return m_oAppInfo;
	}

	public final String getPid()
	{
		return m_strPID;
	}
}
