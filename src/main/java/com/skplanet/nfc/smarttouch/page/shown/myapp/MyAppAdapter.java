/*
 * Lists apps as rows with icon, label and a radio-style mark, from a list of WizardMyAppData.
 * getView reuses recycled rows through the holder in their tag and, per item, sets the mark from
 * isChecked and loads icon and label from the item's application info through the package manager.
 * The list is the one passed to the ArrayAdapter base, so the row count follows it.
 */
package com.skplanet.nfc.smarttouch.page.shown.myapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardMyAppData;

import java.util.ArrayList;

public final class MyAppAdapter extends ArrayAdapter<WizardMyAppData> {

    private Context                   context        = null;
    private int                       layoutResId    = -1;
    private ArrayList<WizardMyAppData> items          = null;

    private LayoutInflater            inflater       = null;
    private String selectedName = ""; 
    
    public MyAppAdapter(Context context, ArrayList<WizardMyAppData> items, String selectedName) {
        super(context, R.layout.listitem_nfcwizard_basic_myapp, items);
        Logger.formatLog(">> STNFCWizardBasicMyAppAdapter::STNFCWizardBasicMyAppAdapter(ctx, nResID, aylsItems) ");
        this.context = context;
        this.layoutResId = R.layout.listitem_nfcwizard_basic_myapp;
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedName = selectedName; 
        
        
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        Logger.formatLog(">> STNFCWizardBasicMyAppAdapter::getView()");
        Logger.formatLog("++ nPos="             + position);
        Logger.formatLog("++ vwConvertView="    + convertView);
        Logger.formatLog("++ vgParent="         + parent);
        
        MyAppViewHolder holder = null;
        
        WizardMyAppData data = this.items.get(position);
        
        if (null == convertView) {
            // Inflated with no parent, only when no recycled row is given; the holder then caches
            // the four child views.
            convertView = this.inflater.inflate(this.layoutResId, null);
            
            holder = new MyAppViewHolder(this);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.LISTITEM_NFCWB_MYAPP_RL);
            holder.iconView = (ImageView) convertView.findViewById(R.id.LISTITEM_NFCWB_MYAPP_IV_MAIN_ICON);
            holder.nameView = (TextView) convertView.findViewById(R.id.LISTITEM_NFCWB_MYAPP_TV_NAME);
            holder.checkView = (ImageView) convertView.findViewById(R.id.LISTITEM_NFCWB_MYAPP_IB_CHECK_BOX);
            
            convertView.setTag(holder);
            
        } else {
            holder = (MyAppViewHolder) convertView.getTag();
        }

        if (null != data) {
            // Both branches apply the same left padding, so only the mark changes: radiobtn_sel
            // for a checked item, radiobtn_nor otherwise. Both are set on every bind because the
            // row may come recycled from another item.
            if (data.isChecked()) {
                holder.rootLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.nfcwbview_detailpage_listitem_rl_paddingleft_dp), 0, 0, 0);
                holder.checkView.setBackgroundResource(R.drawable.radiobtn_sel);
            } else {
                holder.rootLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.nfcwbview_detailpage_listitem_rl_paddingleft_dp), 0, 0, 0);
                holder.checkView.setBackgroundResource(R.drawable.radiobtn_nor);
            }
            
            // Icon and label are loaded on every bind, not cached, so each call goes through the
            // package manager.
            holder.iconView.setImageDrawable(data.getAppInfo().loadIcon(this.context.getPackageManager()));
            holder.nameView.setText(data.getAppInfo().loadLabel(context.getPackageManager()).toString());
            
        }
        
        Logger.formatLog("-- return( vwConvertView=" + convertView + " )");
        return convertView;
    }
}
