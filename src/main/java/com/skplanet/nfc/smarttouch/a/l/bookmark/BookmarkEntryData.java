/*
 * Holds one bookmark's icon, title and URL, plus an id and a last-visit time, as a BaseData record
 * that can be copied, printed and reset. duplicate builds a new instance, calls the base copyTo,
 * then copies every own field. describe appends one line per field to the base text. init clears
 * every field and detaches the icon's callback.
 */
package com.skplanet.nfc.smarttouch.a.l.bookmark;

import android.graphics.drawable.Drawable;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class BookmarkEntryData extends BaseData
{
    /**
     * The id and last-visit time have no setter or getter here, so they stay 0 unless duplicate
     * copies them from another instance.
     */
    private long m_lBookmarkId = 0L;
    private Drawable m_dwIcon = null;
    private long m_lLastVisit = 0L;
    private String m_strTitle = null;
    private String m_strUrl = null;

    public BookmarkEntryData()
    {
    }

    /**
     * Only icon, title and URL are taken; id and last-visit time keep their 0 initial values.
     */
    public BookmarkEntryData(Drawable icon, String title, String url)
    {
        this.m_dwIcon = icon;
        this.m_strTitle = title;
        this.m_strUrl = url;
    }

    @Override
    public final BaseData duplicate()
    {
        Logger.formatLog(">> STBookmarkEntryData::clone()");
        BookmarkEntryData o = new BookmarkEntryData();
        super.copyTo(o);
        Logger.formatLog(">> STBookmarkEntryData::copy()");
        o.m_lBookmarkId = this.m_lBookmarkId;
        // The copy shares the same Drawable object as this entry rather than getting its own.
        o.m_dwIcon = this.m_dwIcon;
        o.m_lLastVisit = this.m_lLastVisit;
        o.m_strTitle = this.m_strTitle;
        o.m_strUrl = this.m_strUrl;
        return o;
    }

    @Override
    protected final void finalize()
    {
        // Resets every field when the object is finalized, leaving the icon callback untouched.
        Logger.formatLog(">> STBookmarkEntryData::finalize()");
        this.m_dwIcon = null;
        init();
    }
    
    @Override
    protected final void init() {
        super.init();
        Logger.formatLog(">> STBookmarkEntryData::init()");
        // Clears the Drawable's callback before the reference is dropped, so the Drawable stops
        // calling back into whatever Callback it was last given.
        if( this.m_dwIcon != null ) this.m_dwIcon.setCallback( null );
        this.m_dwIcon = null;
        this.m_lBookmarkId = 0L;
        this.m_lLastVisit = 0L;
        // After init the title and URL are empty strings, whereas the field initializers leave
        // them null.
        this.m_strTitle = "";
        this.m_strUrl = "";
    }

    @Override
    public final String describe(String strInitString)
    {
        Logger.formatLog(">> STBookmarkEntryData::toString()");

        StringBuffer strbuf = new StringBuffer();
        strbuf.append(super.describe(strInitString));
        // Each line is "++ ", the prefix, the padded field name, "=", the value and CRLF; for
        // prefix "  " and id 5 this gives "++   m_lBookmarkId    =5\r\n".
        strbuf.append("++ " + strInitString + "m_lBookmarkId    =" + this.m_lBookmarkId + "\r\n");
        strbuf.append("++ " + strInitString + "m_dwIcon         =" + this.m_dwIcon + "\r\n");
        strbuf.append("++ " + strInitString + "m_lLastVisit     =" + this.m_lLastVisit + "\r\n");
        strbuf.append("++ " + strInitString + "m_strTitle       =" + this.m_strTitle + "\r\n");
        strbuf.append("++ " + strInitString + "m_strUrl         =" + this.m_strUrl + "\r\n");
        return strbuf.toString();
    }

    public final Drawable getIcon()
    {
        return this.m_dwIcon;
    }

    public final String getTitle()
    {
        return this.m_strTitle;
    }

    public final String getUrl()
    {
        return this.m_strUrl;
    }
}
