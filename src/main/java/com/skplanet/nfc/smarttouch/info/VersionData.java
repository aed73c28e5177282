/*
 * Holds application version information: version code and name as strings, an upgrade mode, an
 * upgrade message and a registration id. init sets the strings to "" and the mode to -1 after
 * BaseData's reset, and finalize reuses init. duplicate copies all five fields after
 * BaseData.copyTo, and describe dumps them below the base fields.
 */
package com.skplanet.nfc.smarttouch.info;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class VersionData extends BaseData
{
    protected String versionCode = "";
    protected String versionName = "";
    /**
     * -1 means no upgrade mode has been set; init restores this value.
     */
    protected int    upgradeMode = -1;
    protected String upgradeMsg = "";
    protected String registrationId = "";
    
    public final void setVersionCode(final String versionCode)     { this.versionCode = versionCode;       }
    public final void setVersionName(final String versionName)     { this.versionName = versionName;       }
    public final void setUpgradeMode(final int upgradeMode)        { this.upgradeMode = upgradeMode;       }
    public final void setUpgradeMsg(final String updateMsg)        { this.upgradeMsg = updateMsg;          }
    public final void setRegistrationId(final String registrationId)      { this.registrationId = registrationId; }
    
    public final String getVersionCode()                         { return this.versionCode;              }
    public final String getVersionName()                         { return this.versionName;              }
    public final int getUpgradeMode()                            { return this.upgradeMode;              }
    public final String getUpgradeMsg()                          { return this.upgradeMsg;               }
    public final String getRegistrationId()                      { return this.registrationId;           }
    
    @Override
    public final void init()
    {
        super.init();

        Logger.formatLog(">> STVersionData::init()");
        
        this.versionCode = "";
        this.versionName = "";
        this.upgradeMode = -1;
        this.upgradeMsg = "";
        this.registrationId = "";
    }
    
    @Override
    public final String describe(String indent)
    {
        Logger.formatLog(">> STVersionData::dump()");
        StringBuffer sb = new StringBuffer();
        
        sb.append(super.describe(indent));
        // Each line is "++ " plus the indent plus the field label, ended with CRLF, in the same
        // form as the other data classes.
        sb.append("++ " + indent + "m_strVersionCode=" + this.versionCode + "\r\n");
        sb.append("++ " + indent + "m_strVersionName=" + this.versionName + "\r\n");
        sb.append("++ " + indent + "m_nUpgradeMode=" + this.upgradeMode + "\r\n");
        sb.append("++ " + indent + "m_strUpgradeMsg=" + this.upgradeMsg + "\r\n");
        sb.append("++ " + indent + "m_strRegistrationId=" + this.registrationId + "\r\n");
        
        return sb.toString();
    }
    
    @Override
    public final BaseData duplicate()
    {
        Logger.formatLog(">> STVersionData::clone()");
        VersionData dataClone = null;
        dataClone = new VersionData();
        // copyTo fills the BaseData part before this class copies its own fields. The strings are
        // shared with the clone, which cannot cause cross-effects because String is immutable.
        super.copyTo(dataClone);
        
        Logger.formatLog(">> STVersionData::copy()");
        dataClone.versionCode = this.versionCode;
        dataClone.versionName = this.versionName;
        dataClone.upgradeMode = this.upgradeMode;
        dataClone.upgradeMsg = this.upgradeMsg;
        dataClone.registrationId = this.registrationId;
        
        return dataClone;        
    }
    
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STVersionData::finalize()");  
        
        this.init();
    }
}
