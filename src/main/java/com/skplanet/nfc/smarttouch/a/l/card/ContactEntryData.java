/*
 * Holds one contact's id, display name and a flag telling whether it has a phone number, as a
 * BaseData record. Callers fill it through the setters and markHasPhoneNumber. duplicate calls the
 * base copyTo and then copies the three own fields into a new instance. describe appends three
 * lines, and init sets the id to 0, the name to an empty string and the flag to false.
 */
package com.skplanet.nfc.smarttouch.a.l.card;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class ContactEntryData extends BaseData
{
    private long m_lContactId = 0L;
    /**
     * The name starts as an empty string, not null, but setDisplayName stores null if it is given
     * null.
     */
    private String m_strDisplayName = "";
    private boolean m_hasPhoneNumber = false;

    @Override
    protected final void init() {
        super.init();
        Logger.formatLog(">> STContactEntryData::init()");
        this.m_lContactId = 0L;
        this.m_strDisplayName = "";
        this.m_hasPhoneNumber = false;
    }

    @Override
    public final BaseData duplicate()
    {
        Logger.formatLog(">> STContactEntryData::clone()");
        ContactEntryData o = new ContactEntryData();
        super.copyTo(o);
        Logger.formatLog(">> STContactEntryData::copy()");
        o.m_lContactId = this.m_lContactId;
        // Strings are immutable, so sharing the name reference still gives the copy a name that
        // cannot change under it.
        o.m_strDisplayName = this.m_strDisplayName;
        o.m_hasPhoneNumber = this.m_hasPhoneNumber;
        return o;
    }

    @Override
    public final String describe(String strInitString)
    {
        Logger.formatLog(">> STContactEntryData::toString()");

        StringBuffer strbuf = new StringBuffer();
        strbuf.append(super.describe(strInitString));
        strbuf.append("++ " + strInitString + "m_lContactId      =" + this.m_lContactId + "\r\n");
        strbuf.append("++ " + strInitString + "m_strDisplayName  =" + this.m_strDisplayName + "\r\n");
        strbuf.append("++ " + strInitString + "m_hasPhoneNumber  =" + this.m_hasPhoneNumber + "\r\n");
        return strbuf.toString();
    }

    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STContactEntryData::finalize()");
        init();
    }

    public final long getContactId()
    {
        return this.m_lContactId;
    }
    
    public final String getDisplayName()
    {
        return this.m_strDisplayName;
    }
    
    public final boolean hasPhoneNumber()
    {
        return this.m_hasPhoneNumber;
    }

    /**
     * The flag can only be turned on here; only init turns it back off.
     */
    public final void markHasPhoneNumber()
    {
        m_hasPhoneNumber = true;
    }

    public final void setContactId(long lContactId)
    {
        this.m_lContactId = lContactId;
    }

    public final void setDisplayName(String strDisplayName)
    {
        this.m_strDisplayName = strDisplayName;
    }
}
