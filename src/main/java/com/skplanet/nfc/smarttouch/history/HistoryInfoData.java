/*
 * Holds one history entry: an id, data type, size, time and a list of RecordData, plus an index
 * and a tag with their own setters and getters. init sets the numeric fields to -1 and gives the
 * entry a brand-new empty list, and finalize reuses init. duplicate copies the scalar fields after
 * BaseData.copyTo and passes the records list by reference. describe dumps only the scalar fields.
 */
package com.skplanet.nfc.smarttouch.history;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import java.util.ArrayList;

/**
 * History information data.
 */
public final class HistoryInfoData extends BaseData 
{
    /*********************************************************
     * Field.
     *********************************************************/    
    private int                 id = -1;
    private int                 dataType = -1;
    /**
     * setRecords stores the caller's list itself, and addRecord appends to whichever list is
     * current. After setRecords, additions also show up in the caller's list.
     */
    private ArrayList<RecordData> records = new ArrayList<RecordData>();
    private int                 size = -1;
    private long                time = -1;
    
    private int                 index = -1;
    private String              tag = null;
    
    /*********************************************************
     * Setter/Getter
     *********************************************************/    
    public final void setId(final int id)                       { this.id = id;                             }
    public final void setDataType(final int dataType)           { this.dataType = dataType;                 }
    public final void setRecords(final ArrayList<RecordData> records)    { this.records = records;                   }
    public final void addRecord(final RecordData record)        { this.records.add(record);                 }
    public final void setSize(final int size)                   { this.size = size;                         }
    public final void setTime(final long time)                  { this.time = time;                         }

    public final int getDataType()                            { return this.dataType;                   }    
    /**
     * Returns the live list, not a copy, so changes made through it change this entry.
     */
    public final ArrayList<RecordData> getRecords()                    { return this.records;                    }    
    public final int getSize()                                { return this.size;                       }
    public final long getTime()                               { return this.time;                       }

    public final void setIndex(final int index)                 { this.index = index;                       }
    public final int getIndex()                               { return this.index;                      }
    public final void setTag(final String tag)                  { this.tag = tag;                           }
    public final String getTag()                              { return this.tag;                        }
    
    /*********************************************************
     * Override Method : Initialize.
     *********************************************************/
    @Override
    public final void init()
    {
        super.init();

        Logger.formatLog(">> STHistoryInfoData::init()");
        
        this.id = -1;
        this.dataType = -1;
        // A new list replaces the old one instead of clearing it, so a list held elsewhere (from
        // getRecords, setRecords or a clone) keeps its records.
        this.records = new ArrayList<RecordData>();
        this.size = -1;
        this.time = -1;
    }

    /*********************************************************
     * Override Method : Dump.
     *********************************************************/
    @Override
    public final String describe(String indent)
    {
        Logger.formatLog(">> STHistoryInfoData::toString()");
        StringBuffer sb = new StringBuffer();

        sb.append(super.describe(indent));
        // Records, index and tag are not part of the dump.
        sb.append("++ " + indent + "m_nId=" + this.id + "\r\n");
        sb.append("++ " + indent + "m_nDataType=" + this.dataType + "\r\n");
        sb.append("++ " + indent + "m_nSize=" + this.size + "\r\n");
        sb.append("++ " + indent + "m_lTime=" + this.time + "\r\n");
        
        return sb.toString();
    }
    
    /*********************************************************
     * Override Method : clone.
     *********************************************************/      
    @Override
    public final BaseData duplicate()
    {
        HistoryInfoData dataClone = null;
        Logger.formatLog(">> STHistoryInfoData::clone()");          
        dataClone = new HistoryInfoData();
        super.copyTo(dataClone);

        Logger.formatLog(">> STHistoryInfoData::copy()");
        dataClone.id = this.id;
        dataClone.dataType = this.dataType;
        // The clone shares this list object, so a record added through either one is seen by both.
        // This lasts until one of them is re-initialised or given another list.
        dataClone.records = this.records;
        dataClone.size = this.size;
        dataClone.time = this.time;
        
        return dataClone;        
    }
    
    /*********************************************************
     * Override Method : Finalize.
     *********************************************************/        
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STHistoryInfoData::finalize()");  
        
        this.init();
    }
}
