/*
 * Groups one contact's id, raw contact id, phone items and mail items as a BaseData record.
 * Callers set the ids and add items one at a time. describe then prints the ids followed by one
 * line per phone and one line per mail. Both ids start at -1, and init resets them to -1 and gives
 * the entry two new empty lists.
 */
package com.skplanet.nfc.smarttouch.a.l.card;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import java.util.ArrayList;

public final class CardEntryData extends BaseData
{
    /**
     * -1 marks an id that has not been set; the setters accept any long.
     */
    private long m_lContactId = -1L;
    private long m_lRawContactId = -1L;
    private ArrayList<CardPhoneData> m_arrPhoneList = new ArrayList<CardPhoneData>();
    private ArrayList<CardMailData> m_arrMailList = new ArrayList<CardMailData>();

    @Override
    protected final void init() {
        super.init();
        Logger.formatLog(">> STCardEntryData::init()");
        this.m_lContactId = -1L;
        this.m_lRawContactId = -1L;
        // Init assigns new lists rather than calling clear(), so a copy that shared the old lists
        // keeps its items.
        this.m_arrPhoneList = new ArrayList<CardPhoneData>();
        this.m_arrMailList = new ArrayList<CardMailData>();
    }

    @Override
    public final BaseData duplicate()
    {
        Logger.formatLog(">> STCardEntryData::clone()");
        CardEntryData o = new CardEntryData();
        super.copyTo(o);
        Logger.formatLog(">> STCardEntryData::copy()");
        o.m_lContactId = this.m_lContactId;
        o.m_lRawContactId = this.m_lRawContactId;
        // The lists are shared, not copied. Adding a phone to either the copy or this entry shows
        // in both, until one of them runs init.
        o.m_arrPhoneList = this.m_arrPhoneList;
        o.m_arrMailList = this.m_arrMailList;
        return o;
    }

    public final void addMail(CardMailData data)
    {
        // No null or duplicate check is made, so the same item can be added twice.
        this.m_arrMailList.add(data);
    }

    public final void addPhone(CardPhoneData data)
    {
        this.m_arrPhoneList.add(data);
    }

    @Override
    public final String describe(String strInitString)
    {
        Logger.formatLog(">> STCardEntryData::toString()");

        StringBuffer strbuf = new StringBuffer();
        strbuf.append(super.describe(strInitString));
        strbuf.append("++ " + strInitString + "m_lContactId      =" + this.m_lContactId + "\r\n");
        strbuf.append("++ " + strInitString + "m_lRawContactId   =" + this.m_lRawContactId + "\r\n");
        for (int i = 0; i < this.m_arrPhoneList.size(); i++)
        {
            // Each item is printed through its toString. With two phones and one mail, three lines
            // follow the two id lines.
            strbuf.append("++ " + strInitString + "m_arrPhoneList    =" + this.m_arrPhoneList.get(i) + "\r\n");
        }
        for (int i = 0; i < this.m_arrMailList.size(); i++)
        {
            strbuf.append("++ " + strInitString + "m_arrMailList     =" + this.m_arrMailList.get(i) + "\r\n");
        }
        return strbuf.toString();
    }

    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STCardEntryData::finalize()");
        init();
    }

    public final long getRawContactId()
    {
        return this.m_lRawContactId;
    }

    public final ArrayList<CardPhoneData> getPhoneList()
    {
        // Returns the live list, so any change the caller makes alters this entry.
        return this.m_arrPhoneList;
    }

    public final void setContactId(long lContactId)
    {
        this.m_lContactId = lContactId;
    }

    public final void setRawContactId(long lRawContactId)
    {
        this.m_lRawContactId = lRawContactId;
    }
}
