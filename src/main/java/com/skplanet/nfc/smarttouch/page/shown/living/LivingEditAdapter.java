/*
 * Shows checkable feature rows with icon, title and checkbox, and keeps their checked flags
 * consistent. Each position gets its own row view, built once and cached in rowViews, so
 * checkExclusive and checkWiFiHotspot can set drawn checkboxes directly while updating the item
 * flags. CheckedChangeListener, attached per row in getView, calls those methods and getCheckSize
 * whenever a box changes. Features are matched by the getFeatureJoined string: "00" and "01" form
 * the Wi-Fi group, "02" and "03" the hotspot group.
 */
package com.skplanet.nfc.smarttouch.page.shown.living;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditData;

import java.util.ArrayList;

public final class LivingEditAdapter extends ArrayAdapter<WizardEditData> {

    /**
     * Package-visible, like items and separator, so CheckedChangeListener can read it.
     */
    Context context = null;
    private int layoutResId = -1;
    ArrayList<WizardEditData> items = null;
    private String selectedAppName = null;

    private LayoutInflater inflater = null;
    /**
     * Chooses which confirm button CheckedChangeListener toggles: 0 the living edit page's, other
     * values the basic add page's.
     */
    int separator = 0;

    /**
     * One slot per item by position, null until getView first builds that row. Slots are created
     * at construction, so the item list must not grow afterwards or getView's lookup throws.
     */
    ArrayList<View> rowViews = null;

    public LivingEditAdapter(Context context, ArrayList<WizardEditData> items,
            String selectedAppName, int separator) {
        super(context, R.layout.listitem_nfcwizard_living_edit, items);
        Logger.formatLog(">> STNFCWizardLivingEditAdapter::STNFCWizardLivingEditAdapter()");
        this.context = context;
        this.layoutResId = R.layout.listitem_nfcwizard_living_edit;
        this.items = items;
        this.rowViews = new ArrayList<View>();

        this.selectedAppName = selectedAppName;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.separator = separator;

        for (int i = 0; i < items.size(); i++) {
            this.rowViews.add(null);
        }
    }

    // Wi-Fi ("00", "01") and hotspot ("02", "03") features exclude each other
    Boolean checkExclusive(WizardEditData item) {
        // Returns true if any checked row of the other group was cleared, and then shows one
        // toast; e.g. checking a "01" row while a "02" and a "03" row are checked clears both and
        // toasts once.
        Logger.formatLog(">> STNFCWizardLivingEditAdapter::checkExclusive(" + item.getTitle() + ")");
        Boolean bExclusive = false;
        String strFeature = item.getFeatureJoined();
        Logger.formatLog(">> STNFCWizardLivingEditAdapter::strFeature(" + strFeature + ")");

        if ("00".equals(strFeature) || "01".equals(strFeature)) {
            Logger.formatLog(">> STNFCWizardLivingEditAdapter::checkExclusive(NFCL_WIFI,NFCL_WIFI_CONN)");
            // A checked conflicting row not yet drawn by getView has no stored view; only its item
            // flag is cleared, and getView shows that state when the row is built.
            for (int i = 0; i < this.items.size(); i++) {
                WizardEditData data = this.items.get(i);
                String strData = data.getFeatureJoined();
                Boolean bCheck = data.isCheck();

                if (bCheck && ("02".equals(strData) || "03".equals(strData))) {
                    bExclusive = true;
                    data.setCheck(false);
                    this.items.set(i, data);
                    View rowView = this.rowViews.get(i);
                    if (rowView == null)
                        continue;
                    LivingEditViewHolder holder = (LivingEditViewHolder) rowView.getTag();
                    // Unchecking the drawn box fires that row's CheckedChangeListener, which
                    // writes false again and refreshes the hotspot sync and the confirm button.
                    holder.checkBox.setChecked(false);
                    rowView.setTag(holder);
                    this.rowViews.set(i, rowView);
                }
            }
        } else if ("02".equals(strFeature) || "03".equals(strFeature)) {
            Logger.formatLog(">> STNFCWizardLivingEditAdapter::checkExclusive(NFCL_HOTSPOT_ON_OFF,NFCL_HOTSPOT)");
            // Mirror of the Wi-Fi branch: a hotspot row clears every checked Wi-Fi row.
            for (int i = 0; i < this.items.size(); i++) {
                WizardEditData data = this.items.get(i);
                String strData = data.getFeatureJoined();
                Boolean bCheck = data.isCheck();

                if (bCheck && ("00".equals(strData) || "01".equals(strData))) {
                    bExclusive = true;
                    data.setCheck(false);
                    this.items.set(i, data);
                    View rowView = this.rowViews.get(i);
                    if (rowView == null)
                        continue;
                    LivingEditViewHolder holder = (LivingEditViewHolder) rowView.getTag();
                    holder.checkBox.setChecked(false);
                    rowView.setTag(holder);
                    this.rowViews.set(i, rowView);
                }
            }
        }

        if (bExclusive) {
            Toast.makeText(this.context, R.string.dlg_excluesive_wifi, Toast.LENGTH_SHORT).show();
        }

        return bExclusive;
    }

    // keeps both hotspot features in the same checked state
    void checkWiFiHotspot(WizardEditData item) {
        Logger.formatLog(">> STNFCWizardLivingEditAdapter::checkWiFiHotspot(" + item.getTitle()
                + ")");
        // The state to copy is read from the item the caller just changed, so it must be written
        // before this call.
        Boolean bCheck = item.isCheck();
        String strFeature = item.getFeatureJoined();

        Logger.formatLog(">> STNFCWizardLivingEditAdapter::checkWiFiHotspot(" + strFeature + ")");

        // Items outside the hotspot group change nothing. Each hotspot row, the caller's own
        // included, gets the same flag, so checking "02" also checks "03".
        if ("02".equals(strFeature) || "03".equals(strFeature)) {
            Logger.formatLog(">> STNFCWizardLivingEditAdapter::checkWiFiHotspot(NFCL_HOTSPOT_ON_OFF,NFCL_HOTSPOT)");
            for (int i = 0; i < this.items.size(); i++) {
                Logger.formatLog("i=" + i);
                WizardEditData data = this.items.get(i);
                String strData = data.getFeatureJoined();

                if ("02".equals(strData) || "03".equals(strData)) {
                    data.setCheck(bCheck);
                    this.items.set(i, data);
                    View rowView = this.rowViews.get(i);
                    if (rowView == null)
                        return;

                    LivingEditViewHolder holder = (LivingEditViewHolder) rowView.getTag();
                    // This can fire the other row's listener, which calls back here with the same
                    // state; boxes already in that state do not fire again, which ends the
                    // nesting.
                    holder.checkBox.setChecked(bCheck);
                    rowView.setTag(holder);
                    this.rowViews.set(i, rowView);
                }
            }
        }

    }

    /**
     * Counts checked items over the whole list, drawn or not.
     */
    int getCheckSize() {
        Logger.formatLog(">> STNFCWizardLivingEditAdapter::getCheckSize()");
        int nCheckSize = 0;
        for (int i = 0; i < this.items.size(); i++) {
            Boolean bCheck = this.items.get(i).isCheck();
            if (bCheck) {
                nCheckSize++;
            }
        }

        return nCheckSize;
    }

    public void setSelectedAppName(String selectedAppName) {
        Logger.formatLog(">> STNFCWizardLivingEditAdapter::setSelectedAppName()");
        this.selectedAppName = selectedAppName;
    }

    @Override
    public View getView(int nPos, View vwConvertView, ViewGroup vwParent) {

        Logger.formatLog(">> STNFCWizardLivingEditAdapter::getView()");
        Logger.formatLog("++ nPos=" + nPos);
        Logger.formatLog("++ vwConvertView=" + vwConvertView);
        Logger.formatLog("++ vgParent=" + vwParent);

        // convertView is not used: the row comes from rowViews by position, so each position keeps
        // its own view and no view is rebound to another item.
        View rowView = this.rowViews.get(nPos);

        LivingEditViewHolder holder = null;

        if (null == rowView) {
            rowView = this.inflater.inflate(this.layoutResId, null);

            holder = new LivingEditViewHolder(this);

            holder.titleView = (TextView) rowView
                    .findViewById(R.id.LISTITEM_NFCL_EDIT_TV_TITLE_NOR);
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.LISTITEM_NFCL_EDIT_CB_CHECK_NOR);
            holder.iconView = (ImageView) rowView.findViewById(R.id.LISTITEM_NFCL_EDIT_IV_ICON_APP);

            // Icon and title are set only when the row is built, since a cached view always
            // belongs to the same position.
            holder.iconView.setImageDrawable(this.context.getResources().getDrawable(
                    this.items.get(nPos).getIcon()));
            holder.titleView.setText(this.items.get(nPos).getTitle());

            rowView.setTag(holder);

        } else {
            holder = (LivingEditViewHolder) rowView.getTag();
        }

        ImageView img = holder.iconView;
        WizardEditData curInfo = this.items.get(nPos);

        if (curInfo != null) {
            // The listener is attached before setChecked, so if the box differs from the item
            // flag, the new listener runs, writes that flag back and refreshes linked rows and the
            // button.
            holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, nPos, img));
            holder.checkBox.setChecked(this.items.get(nPos).isCheck());
            if (this.items.get(nPos).isCheck()) {
                img.setSelected(true);
            } else {
                img.setSelected(false);
            }
        }

        // Records the row so checkExclusive and checkWiFiHotspot can update its checkbox later.
        this.rowViews.set(nPos, rowView);

        Logger.formatLog("-- return( vwConvertView=" + rowView + " )");

        return rowView;
    }
}
