/*
 * Holds one phone number of a contact card, with its type and label, on top of the shared card
 * fields. init resets the number and label to null, the type to the contacts provider's
 * Phone.TYPE_MOBILE and kind to PHONE. duplicateCard fills the shared fields through copyTo and
 * then copies its three own fields. CardEntryData keeps these items in its phone list.
 */
package com.skplanet.nfc.smarttouch.a.l.card;

import android.provider.ContactsContract;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class CardPhoneData extends CardBaseData
{
    private String m_strNumber = null;
    /**
     * The same default that init uses, so the type is TYPE_MOBILE whether or not init has run.
     */
    private int m_nType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
    private String m_strLabel = null;

    @Override
    protected final void init() {
        super.init();
        Logger.formatLog(">> STCardPhoneData::init()");
        this.m_strNumber = null;
        this.m_nType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        this.m_strLabel = null;
        // The kind becomes PHONE only here, not in any field initializer.
        this.kind = CardKind.PHONE;
    }

    @Override
    public final void dump(String strInitString)
    {
        // Only logs; the prefix is not used.
        Logger.formatLog(">> STCardPhoneData::dump()");
    }

    @Override
    public final void dumpDefault()
    {
        super.dumpDefault();
        dump("");
    }

    @Override
    public final CardBaseData duplicateCard()
    {
        Logger.formatLog(">> STCardPhoneData::clone()");
        CardPhoneData o = new CardPhoneData();
        // super.copyTo resolves to CardBaseData.copyTo, which fills the key id, the kind and both
        // flags.
        super.copyTo(o);
        Logger.formatLog(">> STCardPhoneData::copy()");
        o.m_strNumber = this.m_strNumber;
        o.m_nType = this.m_nType;
        o.m_strLabel = this.m_strLabel;
        return o;
    }

    @Override
    public final String describe(String strInitString)
    {
        Logger.formatLog(">> STCardPhoneData::toString()");

        StringBuffer strbuf = new StringBuffer();
        strbuf.append(super.describe(strInitString));
        // With prefix "" and number "0101" this appends "++ m_strNumber       =0101\r\n".
        strbuf.append("++ " + strInitString + "m_strNumber       =" + this.m_strNumber + "\r\n");
        strbuf.append("++ " + strInitString + "m_nType           =" + this.m_nType + "\r\n");
        strbuf.append("++ " + strInitString + "m_strLabel        =" + this.m_strLabel + "\r\n");
        return strbuf.toString();
    }

    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STCardPhoneData::finalize()");
        init();
    }

    public final String getNumber()
    {
        return this.m_strNumber;
    }

    public final void setNumber(String strNumber)
    {
        this.m_strNumber = strNumber;
    }

    public final void setType(int nType)
    {
        this.m_nType = nType;
    }
}
