/*
 * Adapts FAQ board entries into a list that shows one title per row. setItemList copies each
 * BoardData's title and content into a new NoticeBoardData, replaces the stored items and notifies
 * the list. getView then inflates or reuses a row, keeping its title TextView in a FaqViewHolder
 * stored as the row's tag.
 */
package com.skplanet.nfc.smarttouch.page.shown.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.board.BoardData;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.NoticeBoardData;

import java.util.ArrayList;

public final class FaqPageAdapter extends ArrayAdapter<NoticeBoardData> {

    private Context context = null;

    private int layoutId = -1;

    private LayoutInflater inflater = null;

    /**
     * Static, so every adapter instance shares one list; it is also the list handed to
     * ArrayAdapter, so clearing or adding here changes what the superclass counts.
     */
    private static ArrayList<NoticeBoardData> items = new ArrayList<NoticeBoardData>();

    public FaqPageAdapter(Context ctx) {
        super(ctx, R.layout.listitem_nfc_information_faq, items);
        Logger.formatLog(">> STNFCInformationFaqPageAdapter::STNFCInformationFaqPageAdapter(ctx, nResID, aylsItems) ");
        context = ctx;
        layoutId = R.layout.listitem_nfc_information_faq;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Empties the shared list, which also drops the rows of any adapter created earlier.
        items.clear();
    }

    public final void setItemList(ArrayList<BoardData> aylsItems) {
        Logger.formatLog(">> STNFCInformationFaqPageAdapter::setItemList()");
        items.clear();
        int nItemCnt = aylsItems.size();
        Logger.formatLog("++ Count=" + nItemCnt);
        for (int i = 0; i < nItemCnt; ++i) {
            NoticeBoardData stItem = new NoticeBoardData();
            stItem.setName(aylsItems.get(i).getTitle());
            stItem.setDesc(aylsItems.get(i).getContent());
            items.add(stItem);
        }
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int nPos, View vwConvertView, ViewGroup vgParent) {
        Logger.formatLog(">> STNFCInformationFaqPageAdapter::getView()");
        Logger.formatLog("++ nPos=" + nPos);
        Logger.formatLog("++ vwConvertView=" + vwConvertView);
        Logger.formatLog("++ vgParent=" + vgParent);
        FaqViewHolder holder = null;
        NoticeBoardData stItem = items.get(nPos);
        // A null convertView means there is no row to recycle, so one is inflated and its title
        // view cached in a holder; otherwise the holder comes back from the tag.
        if (vwConvertView == null) {
            vwConvertView = inflater.inflate(layoutId, null);
            holder = new FaqViewHolder(this);
            holder.nameView = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_INFO_FAQ_TV_NAME);
            vwConvertView.setTag(holder);
        } else {
            holder = (FaqViewHolder) vwConvertView.getTag();
        }
        if (stItem != null) {
            holder.nameView.setText(stItem.getName());
        }
        Logger.formatLog("-- return( vwConvertView=" + vwConvertView + " )");
        return vwConvertView;
    }
}
