/*
 * Orders board entries by ascending agree order. BoardListData.sort passes its own list object in,
 * but the comparator reads only the two entries it is given.
 */
package com.skplanet.nfc.smarttouch.board;

import java.util.Comparator;

final class BoardAgreeOrderComparator implements Comparator
{
    /*********************************************************
     * Field.
     *********************************************************/
    final BoardListData listData;
    
    /*********************************************************
     * Constructor.
     *********************************************************/
    BoardAgreeOrderComparator(final BoardListData list)
    {
        this.listData = list;
    }

    /*********************************************************
     * Override Method : Order comparation.
     *********************************************************/
    @Override
    public final int compare(Object obj1, Object obj2)
    {
        int ret = 0;
        BoardData left = (BoardData) obj1;
        BoardData right = (BoardData) obj2;
        
        // The sign of the difference decides the order: orders 1 and 3 give -2, so the entry with
        // order 1 sorts ahead.
        ret = left.getAgreeOrder() - right.getAgreeOrder();
        return ret;
    }    

}
