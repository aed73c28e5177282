/*
 * Backs the application grid by keeping copies of each page of ApplicationData, alongside a
 * parallel list of icon images. It binds each row through NopAppViewHolder. NopAppView feeds it
 * with addItems as pages arrive and with updateItemImg as icons load, and both calls trigger a
 * redraw. While binding a row, getView checks whether the package is installed, colors the status
 * label, and shows either the open or the download button, whose listeners launch the app.
 * updatePackageInfo redraws the grid when a listed package changes.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.view.CustomPopupWindow;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.info.ImageData;

import java.util.ArrayList;

public final class NopAppAdapter extends BaseAdapter {
    /**
     * Compared with the requested state in setUIMode; a request equal to it leaves the buttons
     * untouched.
     */
    private int uiMode = -1;
    /**
     * Install state of the most recently bound row: 0 installed, 1 not installed, -1 before the
     * first bind.
     */
    private int installState = -1;
    /**
     * Holder of the row being bound; setUIMode works on it, so it must be set before that call.
     */
    private NopAppViewHolder holder = null;
    private ApplicationData currentItem = null;

    Context context = null;
    private int layoutId = -1;
    private LayoutInflater inflater = null;
    private CustomPopupWindow progressView = null;

    private ArrayList<ApplicationData> items = null;
    /**
     * Parallel to items: slot i holds the icon for item i, or null until it arrives, so both lists
     * must grow and shrink together.
     */
    private ArrayList<ImageData> images = null;

    /**
     * Highest position bound after its icon had loaded; rows past it get a fade-in, rows at or
     * below it are set directly.
     */
    private int lastLoadedPosition = 0;

    public NopAppAdapter(Context ctx) {
        Logger.formatLog(">> STNOPAppViewAdapter::STNOPAppViewAdapter(ctx, nResID) ");

        this.context = ctx;
        this.layoutId = R.layout.listitem_nopapp;

        this.items = new ArrayList<ApplicationData>();
        this.images = new ArrayList<ImageData>();
        this.inflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        );
    }

    /**
     * Hides both buttons, then shows the open button for 0 or the download button for 1; any other
     * value leaves both hidden.
     */
    private void setUIMode(int controlState) {
        Logger.formatLog(">> STNOPAppViewAdapter::setUIMode()");
        Logger.formatLog("++ nControlState = " + controlState);

        if (uiMode != controlState) {
            holder.downloadButton.setVisibility(View.INVISIBLE);
            holder.openButton.setVisibility(View.INVISIBLE);
            switch (controlState) {
                case 0:		// Installed
                    holder.openButton.setVisibility(View.VISIBLE);
                    break;

                case 1:		// Not Installed
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Redraws the whole grid once if any non-null item has the given package, so getView re-checks
     * that row's install state; a package not in the list causes no redraw.
     */
    public final void updatePackageInfo(String packageName) {
        Logger.formatLog(">> STNOPAppViewAdapter::updatePackageInfo()");

        int count = items.size();

        for (int i = 0; i < count; i++) {
            if (items.get(i) != null) {
                if (items.get(i).getPackageName().equals(packageName)) {
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Page 0 replaces the contents and later pages append. Each item is stored as a duplicate and
     * paired with a null image slot. Example: page 0 with 3 apps gives items size 3 and images
     * [null, null, null]; a following page of 2 apps fills indices 3 and 4, which are the orders
     * their icons must carry.
     */
    public final void addItems(ArrayList<ApplicationData> items, int page) {
        if (page == 0) {
            this.items.clear();
            this.images.clear();
        }
        for (int idx = 0; idx < items.size(); idx++) {
            this.items.add(items.get(idx).duplicateApplication());
            this.images.add(null);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores a copy of the image at the index given by its order; an order outside the list size
     * makes ArrayList.set throw. Returns true for any non-null input, but redraws only when the
     * copy carries a drawable.
     */
    public final boolean updateItemImg(ImageData imageInfo) {
        Logger.formatLog(">> STNOPAppViewAdapter::updateItemImg()");

        boolean isSucceeded = false;
        if (imageInfo != null) {
            int idx = imageInfo.getOrder();
            Logger.formatLog("++ nIndex=" + idx);

            this.images.set(idx, imageInfo.copy());
            if (this.images.get(idx).getDrawable() != null) {
                notifyDataSetChanged();
            }
            isSucceeded = true;
        }

        return isSucceeded;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int nPos) {
        return this.items.get(nPos);
    }

    @Override
    public final long getItemId(int nPos) {
        return nPos;
    }

    @Override
    public final View getView(int nPos, View vwConvertView, ViewGroup vgParent) {
        Logger.formatLog(">> STNOPAppViewAdapter::getView()");
        Logger.formatLog("++ nPos=" + nPos);
        Logger.formatLog("++ vwConvertView=" + vwConvertView);
        Logger.formatLog("++ vgParent=" + vgParent);

        // appInfo is captured by the click listeners created below, so a recycled row launches the
        // app it currently shows.
        final ApplicationData appInfo = this.items.get(nPos);
        this.currentItem = this.items.get(nPos);

        // A new row is inflated and its children are cached in a holder stored as the view's tag;
        // a recycled row reuses that holder.
        if (null == vwConvertView) {
            this.holder = new NopAppViewHolder(this);
            vwConvertView = this.inflater.inflate(layoutId, null);

            this.holder.ratingBar = (RatingBar)vwConvertView.findViewById(R.id.LISTITEM_NOPAPP_RB_STARRATING);
            this.holder.icon = (ImageView) vwConvertView.findViewById(R.id.LISTITEM_NOPAPP_IV_MAIN_ICON);
            this.holder.nameView = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NOPAPP_TV_NAME);
            this.holder.updateInfoView = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NOPAPP_TV_UPDATEINFO);
            this.holder.downloadButton = (Button) vwConvertView.findViewById(R.id.LISTITEM_NOPAPP_BT_DOWNLOAD);
            this.holder.openButton = (Button) vwConvertView.findViewById(R.id.LISTITEM_NOPAPP_BT_OPEN);

            vwConvertView.setTag(this.holder);
        } else {
            this.holder = (NopAppViewHolder) vwConvertView.getTag();
        }

        this.holder.icon.setImageResource(R.drawable.icon_app_default);
        // Listeners are replaced on every bind because a recycled row may have shown another item
        // before.
        this.holder.downloadButton
                .setOnClickListener(new NopAppDownloadListener(this, appInfo));
        this.holder.openButton.setOnClickListener(new NopAppOpenListener(this, appInfo));

        // Runs with the state left by the previous bind; the call after the install check below
        // applies this row's own state.
        setUIMode(this.installState);

        // * Image load
        Drawable drawable = null;
        if (this.images.get(nPos) != null) {
            drawable = this.images.get(nPos).getDrawable();
        } else {
            drawable = context.getResources().getDrawable(R.drawable.icon_app_default);
        }

        // Example: with lastLoadedPosition 5, row 6 fades its icon in while row 3 gets it set
        // directly.
        if (nPos > this.lastLoadedPosition)
            UiUtil.setImageDrawableWithFade(this.holder.icon, drawable);
        else
            this.holder.icon.setImageDrawable(drawable);

        // * Set the text
        this.holder.nameView.setText(appInfo.getName());
        this.holder.ratingBar.setRating(appInfo.getEstimate());
        
        // Cleared first because the status is added with append, which would otherwise stack onto
        // a recycled row's old text.
        this.holder.updateInfoView.setText(null);

        ForegroundColorSpan colorSpan = null;
        String strMessage = null;
        TextView updateInfo = this.holder.updateInfoView;
        Logger.formatLog(">> STNOPAppViewAdapter::getStatusAppInstalled()");
        // Queried on each bind, which is why updatePackageInfo only needs to trigger a redraw.
        boolean state = SystemUtil.isAppInstalled(this.context, appInfo.getPackageName());

        if (state) { // [INSTALLED]
            colorSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.rgb_548193)
            );
            strMessage = context.getString(R.string.view_application_state_installed);
            this.installState = 0;
        } else { // [NOT INSTALLED]
            colorSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.rgb_6a6969)
            );
            strMessage = context.getString(R.string.view_application_state_uninstalled);
            this.installState = 1;
        }

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(
            String.valueOf(strMessage)
        );
        // The span covers the whole message, so the label is drawn in the state's color.
        strBuilder.setSpan(colorSpan, 0, strMessage.length(),
                           Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setUIMode(this.installState);

        updateInfo.append(strBuilder);
        this.holder.updateInfoView.invalidate();

        Logger.formatLog("-- return( vwConvertView=" + vwConvertView + " )");

        // Only rows whose icon has loaded advance the fade threshold, so a row first shown with
        // the default icon fades again when its real icon arrives.
        if (this.images.get(nPos) != null) {
            if (nPos >= this.lastLoadedPosition)
                this.lastLoadedPosition = nPos;
        }

        return vwConvertView;
    }
}
