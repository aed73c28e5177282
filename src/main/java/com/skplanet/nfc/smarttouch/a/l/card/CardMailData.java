/*
 * Holds one email address of a contact card, with its type and label, on top of the shared card
 * fields. init sets kind to EMAIL and the type to the contacts provider's Email.TYPE_OTHER.
 * duplicateCard builds a CardMailData, fills the shared fields through copyTo, then copies its own
 * three fields. describe appends three lines to the base text.
 */
package com.skplanet.nfc.smarttouch.a.l.card;

import android.provider.ContactsContract;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class CardMailData extends CardBaseData
{
    private String m_strMail = null;
    /**
     * Starts at -1, but init sets TYPE_OTHER; setType stores any int without a check.
     */
    private int m_nType = -1;
    /**
     * This class has no setter for the label, so it is only ever null or a value copied by
     * duplicateCard.
     */
    private String m_strLabel = null;

    @Override
    protected final void init() {
        super.init();
        Logger.formatLog(">> STCardMailData::init()");
        this.m_strMail = null;
        this.m_nType = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
        this.m_strLabel = null;
        // The kind is assigned here rather than in a field initializer, so it is EMAIL only once
        // init has run.
        this.kind = CardKind.EMAIL;
    }
    
    @Override
    public final void dump(String strInitString)
    {
        // Only writes a log line; strInitString is ignored.
        Logger.formatLog(">> STCardMailData::dump()");
    }
    
    @Override
    public final void dumpDefault()
    {
        super.dumpDefault();
        // Runs the base dump and then this log-only dump with an empty prefix.
        dump("");
    }

    @Override
    public final CardBaseData duplicateCard()
    {
        Logger.formatLog(">> STCardMailData::clone()");
        CardMailData o = new CardMailData();
        super.copyTo(o);
        Logger.formatLog(">> STCardMailData::copy()");
        o.m_strMail = this.m_strMail;
        o.m_nType = this.m_nType;
        o.m_strLabel = this.m_strLabel;
        return o;
    }

    @Override
    public final String describe(String strInitString)
    {
        Logger.formatLog(">> STCardMailData::toString()");

        StringBuffer strbuf = new StringBuffer();
        strbuf.append(super.describe(strInitString));
        strbuf.append("++ " + strInitString + "m_strMail      =" + this.m_strMail + "\r\n");
        strbuf.append("++ " + strInitString + "m_nType        =" + this.m_nType + "\r\n");
        strbuf.append("++ " + strInitString + "m_strLabel     =" + this.m_strLabel + "\r\n");
        return strbuf.toString();
    }

    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STCardMailData::finalize()");
        init();
    }

    public final void setMail(String strMail)
    {
        this.m_strMail = strMail;
    }

    public final void setType(int nType)
    {
        this.m_nType = nType;
    }
}
