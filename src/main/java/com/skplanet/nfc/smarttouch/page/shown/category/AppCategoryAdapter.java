/*
 * Backs a list whose rows each show a name and a phone taken from one string per item. setItems
 * swaps in the whole list and refreshes the view; getView splits the row's string on "/" into the
 * two text views of a contact-style row, reusing a recycled row through the holder stored in its
 * tag.
 */
package com.skplanet.nfc.smarttouch.page.shown.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

import java.util.ArrayList;

public final class AppCategoryAdapter extends BaseAdapter {

    private Context                     context         = null;
    /**
     * Starts empty so getCount returns 0 before setItems is called; setItems keeps the caller's
     * list itself, which getCount and getView then read directly.
     */
    private ArrayList<String>      items           = null;

    private LayoutInflater              inflater        = null;

    public AppCategoryAdapter(Context context) {
        Logger.formatLog(">> STAppCategoryAdapter::STAppCategoryAdapter()");
        this.context = context;
        this.items = new ArrayList<String>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        // Makes the attached list query getCount and getView again for the new list.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and do not stay with an item
        // across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppCategoryViewHolder holder = null;

        String strItem = this.items.get(position);
        // Items rejected by StringUtil.isNull are shown as an empty row.
        {

            if (null == convertView) {
                holder = new AppCategoryViewHolder(this);
                convertView = this.inflater.inflate(R.layout.listitem_nfcwizard_basic_contact, null);

                holder.nameView = (TextView) convertView.findViewById(R.id.LISTITEM_NFCWB_CONTACT_TV_BPNAME);
                holder.phoneView = (TextView) convertView.findViewById(R.id.LISTITEM_NFCWB_CONTACT_TV_BPTEL);

                // Selected state is set only once, when the row is first inflated; recycled rows
                // keep it.
                holder.nameView.setSelected(true);
                holder.phoneView.setSelected(true);

                convertView.setTag(holder);

            } else {
                holder = (AppCategoryViewHolder) convertView.getTag();
            }

            if (!StringUtil.isNull(strItem)) {
            // item format: "name/phone"
            String[] arrStrTokenList = strItem.split("/", -1);

			// An item without "/" shows an empty phone. Extra parts are dropped:
			// "A/1/2" shows "A" and "1".
			holder.nameView.setText(arrStrTokenList[0]);
			// Because split uses limit -1, trailing empty parts are kept, so "A/" gives ["A", ""]
			// and shows an empty phone; the length check still covers a single part.
			holder.phoneView.setText(arrStrTokenList.length > 1 ? arrStrTokenList[1] : "");
            } else {
                // Both views are cleared because a recycled row may still show another item's
                // text.
                holder.nameView.setText("");
                holder.phoneView.setText("");
            }
        }

        return convertView;
    }

}
