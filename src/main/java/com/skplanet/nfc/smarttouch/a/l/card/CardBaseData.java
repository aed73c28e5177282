/*
 * Common base for contact card items that carry a key id, a CardKind and primary and super-primary
 * flags. Subclasses set kind in their own init and override duplicateCard. duplicate forwards to
 * duplicateCard, so copying through the BaseData type yields the right subclass. Each override
 * calls copyTo to fill these shared fields before copying its own.
 */
package com.skplanet.nfc.smarttouch.a.l.card;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public class CardBaseData extends BaseData implements CardItem
{
    private long m_lKeyId = 0L;
    /**
     * Package-private so that subclasses in this package can assign their kind in init; on a plain
     * CardBaseData it stays null.
     */
    CardKind kind = null;
    private boolean m_isPrimary = false;
    private boolean m_isSuperPrimary = false;

    @Override
    protected void init() {
        super.init();
        Logger.formatLog(">> STCardBaseData::init()");
        this.m_lKeyId = 0L;
        this.kind = null;
        this.m_isPrimary = false;
        this.m_isSuperPrimary = false;
    }

    /**
     * Calls the base copyTo first, then copies this class's four fields into o. Subclasses call it
     * from duplicateCard before they copy their own fields.
     */
    protected final void copyTo(CardBaseData o)
    {
        super.copyTo(o);
        Logger.formatLog(">> STCardBaseData::copy()");
        o.m_lKeyId = this.m_lKeyId;
        o.kind = this.kind;
        o.m_isPrimary = this.m_isPrimary;
        o.m_isSuperPrimary = this.m_isSuperPrimary;
    }

    @Override
    public final BaseData duplicate()
    {
        // Final, so every copy made through BaseData goes through the overridable duplicateCard.
        return duplicateCard();
    }

    public CardBaseData duplicateCard()
    {
        Logger.formatLog(">> STCardBaseData::clone()");
        CardBaseData o = new CardBaseData();
        copyTo(o);
        return o;
    }

    @Override
    public String describe(String strInitString)
    {
        Logger.formatLog(">> STCardBaseData::toString()");

        StringBuffer strbuf = new StringBuffer();
        strbuf.append(super.describe(strInitString));
        strbuf.append("++ " + strInitString + "m_lKeyId          =" + this.m_lKeyId + "\r\n");
        // The kind is printed under the label m_objMimeType.
        strbuf.append("++ " + strInitString + "m_objMimeType     =" + this.kind + "\r\n");
        strbuf.append("++ " + strInitString + "m_isPrimary       =" + this.m_isPrimary + "\r\n");
        strbuf.append("++ " + strInitString + "m_isSuperPrimary  =" + this.m_isSuperPrimary + "\r\n");
        return strbuf.toString();
    }

    @Override
    protected void finalize()
    {
        Logger.formatLog(">> STCardBaseData::finalize()");
        init();
    }

    public final void setKeyId(long lKeyId)
    {
        this.m_lKeyId = lKeyId;
    }

    public final void setPrimary(boolean isPrimary)
    {
        this.m_isPrimary = isPrimary;
    }

    public final void setSuperPrimary(boolean isSuperPrimary)
    {
        this.m_isSuperPrimary = isSuperPrimary;
    }
}
