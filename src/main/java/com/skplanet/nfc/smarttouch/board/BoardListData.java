/*
 * Holds one page of board entries: the board division, page number and page size, plus the list of
 * BoardData items it owns. init resets the scalars and calls init on every item before emptying
 * the list. duplicate deep-copies the list through BoardData.copy. describe nests each item's dump
 * four spaces deeper, and sort reorders the list in place by agree order. finalize clears only the
 * scalar fields and leaves the items alone.
 */
package com.skplanet.nfc.smarttouch.board;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class BoardListData extends BaseData
{

    /*********************************************************
     * Field.
     *********************************************************/    
    protected String  division = "";
    protected int     pageNo = -1;
    protected int     pageSize = -1;
    
    /**
     * The list object is created once and never replaced. getItems hands out this live list, so
     * callers add entries through it and see later sort or init changes.
     */
    private ArrayList<BoardData> items = new ArrayList<BoardData>();

    /*********************************************************
     * Setter/Getter
     *********************************************************/
    public final void setBoardDiv(final String division) { this.division = division; }
    public final void setPageNo(final int pageNo)        { this.pageNo   = pageNo;   }
    public final void setPageSize(final int pageSize)    { this.pageSize = pageSize; }
    
    public final String getDivision()                  { return this.division;    }
    public final ArrayList<BoardData> getItems()       { return this.items;       }
    
    /*********************************************************
     * Override Method : initialize.
     *********************************************************/
    @Override
    protected final void init()
    {
        super.init();

        Logger.formatLog(">> STBoardListData::init()");
        
        division = "";
        pageNo = -1;
        pageSize = -1;

        BoardData item;
        Iterator<BoardData> iter = items.iterator();

        while (iter.hasNext())
        {
            item = (BoardData) iter.next();
            // Each entry is reset before removal, so any caller still holding an entry sees
            // cleared values rather than stale ones.
            item.init(); // BoardData
        }
        
        items.clear();        
    }

    /*********************************************************
     * Override Method : dump.
     *********************************************************/
    @Override
    public final String describe(String indent)
    {
        StringBuffer sb = new StringBuffer();
        Logger.formatLog(">> STBoardListData::toString()");        
        
        sb.append(super.describe(indent));
        
        sb.append("++ " + indent + "m_strDiv        =" + this.division + "\r\n");
        sb.append("++ " + indent + "m_nPageNo       =" + this.pageNo   + "\r\n");
        sb.append("++ " + indent + "m_nPageSize     =" + this.pageSize + "\r\n");

        BoardData item;
        Iterator<BoardData> i = items.iterator();
        
        while (i.hasNext())
        {
            item = (BoardData) i.next();
            // Children get four extra spaces of indent. With indent "" the list lines start "++
            // m_strDiv" and each entry's lines start "++     m_nSeq".
            sb.append(item.describe("    " + indent));            
        }
        
        return sb.toString();
    }    

    /*********************************************************
     * Override Method : clone.
     *********************************************************/      
    @Override
    public final BaseData duplicate()
    {
        BoardListData dataClone = null;
        Logger.formatLog(">> STBoardListData::clone()");        
        dataClone = new BoardListData();
        super.copyTo(dataClone);

        Logger.formatLog(">> STBoardListData::copy()");
        dataClone.division = this.division;
        dataClone.pageNo = this.pageNo;
        dataClone.pageSize = this.pageSize;
        
        BoardData item;        
        Iterator<BoardData> iter = items.iterator();
        while (iter.hasNext())
        {
            item = (BoardData) iter.next();
            // Null entries are dropped, so a clone can have fewer items than its source. Each kept
            // entry is a separate BoardData made by copy.
            if (item != null)
            {
                BoardData itemClone = item.copy();
                dataClone.items.add(itemClone);                
            }
        }
        return dataClone;        
    }
    
    /*********************************************************
     * Sort.
     *********************************************************/
    public final void sort()
    {
        if (items != null)
        {
            // Collections.sort is stable, so entries with equal agree order keep their current
            // relative order. For example, orders [3, 1, 3] become [1, 3, 3] with the two 3s
            // unchanged in sequence.
            Collections.sort(items, new BoardAgreeOrderComparator(this));            
        }
    }
    
    /*********************************************************
     * Override Method : Finalize
     *********************************************************/      
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STBoardListData::finalize()"); 
        
        // Unlike init, this step neither resets nor clears the items.
        division = "";
        pageNo = -1;
        pageSize = -1;
    }        
}
