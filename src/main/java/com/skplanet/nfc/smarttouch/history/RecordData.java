/*
 * Holds one record of a history entry: an id, a tag type, text contents and a file id. init resets
 * them to -1 or "" after BaseData's reset, and finalize reuses init. duplicate copies all four
 * fields after BaseData.copyTo. Only tag type and contents have getters; id and file id are read
 * back only through describe.
 */
package com.skplanet.nfc.smarttouch.history;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

/**
 * Record data.
 */
public final class RecordData extends BaseData
{
    /*********************************************************
     * Field.
     *********************************************************/    
    private int      id = -1;
    private int      tagType = -1;
    private String   contents = "";
    private int      fileId = -1;
    
    /*********************************************************
     * Setter/Getter
     *********************************************************/
    public final void setId(final int id)                { this.id = id;                   }
    public final void setTagType(final int tagType)      { this.tagType = tagType;         }
    public final void setContents(final String contents) { this.contents = contents;       }
    public final void setFileId(final int fileId)        { this.fileId = fileId;           }

    public final int getTagType()               { return this.tagType;            }    
    public final String getContents()           { return this.contents;           }

    /*********************************************************
     * Override Method : Initialize.
     *********************************************************/
    @Override
    public final void init()
    {
        super.init();

        Logger.formatLog(">> STRecordData::init()");
         
        this.id = -1;
        this.tagType = -1;
        this.contents = "";
        this.fileId = -1;
    }

    /*********************************************************
     * Override Method : Dump.
     *********************************************************/
    @Override
    public final String describe(String indent)
    {
        StringBuffer sb = new StringBuffer();
        Logger.formatLog(">> STRecordData::toString()"); 
        
        sb.append(super.describe(indent));
        // The dump order is id, file id, tag type, contents, which differs from the declaration
        // order.
        sb.append("++ " + indent + "m_nId=" + this.id + "\r\n");
        sb.append("++ " + indent + "m_nFId=" + this.fileId + "\r\n");
        sb.append("++ " + indent + "m_nTagType=" + this.tagType + "\r\n");
        sb.append("++ " + indent + "m_strContents=" + this.contents + "\r\n");
        
        return sb.toString();
    }
    
    /*********************************************************
     * Override Method : clone.
     *********************************************************/     
    @Override
    public final BaseData duplicate()
    {
        RecordData dataClone = null;
        Logger.formatLog(">> STRecordData::clone()");           
        dataClone = new RecordData();
        super.copyTo(dataClone);

        Logger.formatLog(">> STRecordData::copy()");   
        dataClone.id = this.id;
        dataClone.tagType = this.tagType;
        // The contents string is shared with the clone. Strings are immutable, so neither copy can
        // affect the other through it.
        dataClone.contents = this.contents;
        dataClone.fileId = this.fileId;
        
        return dataClone;        
    }
    
    /*********************************************************
     * Override Method : Finalize.
     *********************************************************/      
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STRecordData::finalize()");  
        
        // When the collector finalises the object, init clears the fields, and that also runs
        // BaseData's reset.
        this.init();
    }
}
