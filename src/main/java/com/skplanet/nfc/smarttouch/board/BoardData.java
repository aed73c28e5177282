/*
 * Holds one board entry (title, content, exposure flag, agree order and kind, file URL and two
 * dates) on top of the shared BaseData state. init resets every field to its sentinel (-1, "" or
 * false) after BaseData resets its own part, and finalize reuses init. duplicate and copy build a
 * fresh object and let BaseData copy its part through copyTo, then copy each field. copy returns
 * the concrete type, so BoardListData can clone entries without a cast. describe produces the
 * indented dump that BoardListData nests under its own.
 */
package com.skplanet.nfc.smarttouch.board;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class BoardData extends BaseData
{
    /*********************************************************
     * Field.
     *********************************************************/
    protected int              seq          = -1;
    protected String           title        = "";
    protected String           content      = "";
    protected boolean          exposure     = false;
    /**
     * -1 marks an order that was never set. BoardAgreeOrderComparator sorts on this value, so
     * unset entries come before any entry with order 0 or more.
     */
    protected int              agreeOrder   = -1;
    /**
     * agreeKind, like applyDate, has a setter but no getter, so outside this class it is only
     * visible through describe.
     */
    protected String           agreeKind    = "";
    protected String           fileUrl      = "";
    protected String           applyDate    = "";
    protected String           registerDate = "";
    
    /*********************************************************
     * Setter/Getter
     *********************************************************/
    public final void setSeq(final int seq)                   { this.seq               = seq;          }
    public final void setTitle(final String title)            { this.title             = title;        }
    public final void setContent(final String content)        { this.content           = content;      }
    public final void setExposure(final boolean exposure)     { this.exposure          = exposure;     }
    public final void setAgreeOrder(final int agreeOrder)     { this.agreeOrder        = agreeOrder;   }
    public final void setAgreeKind(final String agreeKind)    { this.agreeKind         = agreeKind;    }
    public final void setFileUrl(final String fileUrl)        { this.fileUrl           = fileUrl;      }
    public final void setApplyDate(final String applyDate)    { this.applyDate         = applyDate;    }
    public final void setRegisterDate(final String registerDate) { this.registerDate   = registerDate; }

    public final int getSeq()                                 { return this.seq;                       }
    public final String getTitle()                            { return this.title;                     }
    public final String getContent()                          { return this.content;                   }
    public final boolean isExposure()                         { return this.exposure;                  }
    public final int getAgreeOrder()                          { return this.agreeOrder;                }
    public final String getFileUrl()                          { return this.fileUrl;                   }
    public final String getRegisterDate()                     { return this.registerDate;              }
    
    /*********************************************************
     * Override Method : Initialize.
     *********************************************************/
    @Override
    protected final void init()
    {
        // BaseData resets its own state first; the board fields then return to the same values as
        // their declarations, so a reset object matches a newly created one.
        super.init();

        Logger.formatLog(">> STBoardData::init()"); 
                
        seq          = -1;
        title        = "";
        content      = "";
        exposure     = false;
        agreeOrder   = -1;
        agreeKind    = "";
        fileUrl      = "";
        applyDate    = "";
        registerDate = "";
    }
    
    /*********************************************************
     * Override Method : Dump.
     *********************************************************/
    @Override
    public final String describe(String indent)
    { 
        StringBuffer sb = new StringBuffer();
        Logger.formatLog(">> STBoardData::toString()"); 
        
        // Base fields come first in the dump. Each line is "++ " plus the indent plus the field
        // label, ended with CRLF.
        sb.append(super.describe(indent));

        sb.append("++ " + indent + "m_nSeq               =" + this.seq               + "\r\n");
        sb.append("++ " + indent + "m_strTitle           =" + this.title             + "\r\n");
        sb.append("++ " + indent + "m_strContent         =" + this.content           + "\r\n");
        sb.append("++ " + indent + "m_bExposure          =" + this.exposure          + "\r\n");
        sb.append("++ " + indent + "m_nAgreeOrder        =" + this.agreeOrder        + "\r\n");
        sb.append("++ " + indent + "m_strAgreeKind       =" + this.agreeKind         + "\r\n");
        sb.append("++ " + indent + "m_strFileURL         =" + this.fileUrl           + "\r\n");
        sb.append("++ " + indent + "m_strApplyDate       =" + this.applyDate         + "\r\n");
        sb.append("++ " + indent + "m_strRegisterDate    =" + this.registerDate      + "\r\n");
        
        return sb.toString();
    }

    /*********************************************************
     * Override Method : Clone.
     *********************************************************/
    @Override
    public final BaseData duplicate()
    {
        BaseData ret = null;        
        // Delegating keeps a single field list for both clone paths: a field added to the class
        // must be copied in copy to survive duplicate as well.
        ret = this.copy();
        
        return ret;
    }
    
    public final BoardData copy() 
    {
        BoardData dataClone = null;
        Logger.formatLog(">> STBoardData::clone()");        
        dataClone = new BoardData();
        // copyTo fills the BaseData part before the board fields are copied. The strings are
        // shared with the clone, which cannot cause cross-effects because String is immutable.
        super.copyTo(dataClone);
        
        Logger.formatLog(">> STBoardData::copy()");
        dataClone.seq          = this.seq;
        dataClone.title        = this.title;
        dataClone.content      = this.content;
        dataClone.exposure     = this.exposure;
        dataClone.agreeOrder   = this.agreeOrder;
        dataClone.agreeKind    = this.agreeKind;
        dataClone.fileUrl      = this.fileUrl;
        dataClone.applyDate    = this.applyDate;
        dataClone.registerDate = this.registerDate;
        
        return dataClone;
    }    
    
    /*********************************************************
     * Override Method : Finalize.
     *********************************************************/
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STBoardData::finalize()");
        
        // When the collector finalises the object, init clears the fields, and that also runs
        // BaseData's reset.
        this.init();
    }
}
