/*
 * Backs an applet list on the app detail page. setApplets copies the applets and sizes two
 * parallel arrays, one for loaded images and one for the icon view currently showing each
 * position. Images may arrive later through updateItemImage, keyed by their order, which is used
 * as the list position. getView fills a row from the applet copy and records which icon view now
 * belongs to that position, so a late image lands on the row on screen.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.info.ImageData;

import java.util.ArrayList;

public final class AppletAdapter extends BaseAdapter {

    private Context context = null;

    /**
     * Read by AppletTouchListener and getView: when true, rows show the arrow and the row listener
     * does not consume touches.
     */
    boolean touchBlocked = false;

    private ArrayList<AppletData> applets = null;

    private LayoutInflater inflater = null;

    /**
     * Indexed by list position; null until setApplets runs, so updateItemImage and getView need
     * that call first.
     */
    private ImageData images[] = null;

    /**
     * Icon view currently bound to each position, or null when no visible row holds it.
     */
    private ImageView imageViews[] = null;

    /**
     * Applet Adapter Constructor
     * 
     * @param ctx
     *            Context
     */
    public AppletAdapter(Context ctx) {
        Logger.formatLog(">> STAppAppletAdapter::STAppAppletAdapter()");
        context = ctx;
        touchBlocked = false;
        applets = new ArrayList<AppletData>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Set applet list
     * 
     * @param lstApplets
     *            List<AppletData>
     */
    public final void setApplets(ArrayList<AppletData> lstApplets) {
        applets.clear();
        images = null;
        imageViews = null;
        for (int i = 0; i < lstApplets.size(); i++) {
            // Stores the results of cloneAppletData(), not the caller's objects.
            applets.add(lstApplets.get(i).cloneAppletData());
        }
        // Both arrays match the new list size and start all null, so images loaded for an earlier
        // list are dropped.
        images = new ImageData[lstApplets.size()];
        imageViews = new ImageView[lstApplets.size()];
        notifyDataSetChanged();
    }

    /**
     * Stores the new image at its order and shows it if its view is known.
     * 
     * @param stNewImage
     * @return true if a view was updated
     */
    public final boolean updateItemImage(ImageData stNewImage) {
        boolean nRet = false;
        Logger.formatLog(">> STAppAppletAdapter::updateItemImg()");
        if (stNewImage != null) {
            int nOrder = stNewImage.getOrder();
            // Orders at or beyond the array length are ignored; with 3 applets, an image of order
            // 3 is skipped.
            if (images.length > nOrder) {
                images[nOrder] = stNewImage.copy();
                // Without a bound view the image is only stored and the method returns false;
                // getView shows it when that row is next built.
                if (imageViews[nOrder] != null) {
                    imageViews[nOrder].setImageDrawable(images[nOrder].getDrawable());
                    imageViews[nOrder].invalidate();
                    UiUtil.setAlphaAnimation(context, imageViews[nOrder], true);
                    nRet = true;
                }
            }
        }
        return nRet;
    }

    @Override
    public final int getCount() {
        Logger.formatLog(">> STAppAppletAdapter::getCount()");
        return applets.size();
    }

    @Override
    public final Object getItem(int nPos) {
        Logger.formatLog(">> STAppAppletAdapter::getItem()");
        return applets.get(nPos);
    }

    @Override
    public final long getItemId(int nPos) {
        Logger.formatLog(">> STAppAppletAdapter::getItemId()");
        return nPos;
    }

    @Override
    public final View getView(int nPos, View vwConvertView, ViewGroup vgParent) {
        Logger.formatLog(">> STAppAppletAdapter::getView()");

        View vwRet = null;
        // Positions past the list, or a null applet, return a null view.
        if (applets != null && applets.size() > nPos) {
            AppletData appletdata = applets.get(nPos);
            if (appletdata == null) {
                vwRet = null;
            } else {
                AppletViewHolder holder = null;
                if (vwConvertView == null) {
                    holder = new AppletViewHolder(this);
                    vwRet = inflater.inflate(R.layout.listitem_appdetail_applet, null);

                    holder.icon = (ImageView) vwRet.findViewById(R.id.LISTITEM_APPDETAIL_APPLET_IV_ICON);
                    holder.nameView = (TextView) vwRet.findViewById(R.id.LISTITEM_APPDETAIL_APPLET_TV_NAME);
                    holder.descView = (TextView) vwRet.findViewById(R.id.LISTITEM_APPDETAIL_APPLET_TV_DESC);
                    holder.arrow = (ImageView) vwRet.findViewById(R.id.LISTITEM_APPDETAIL_APPLET_IV_ARROW);

                    holder.nameView.setSelected(true);

                    vwRet.setTag(holder);

                } else {
                    vwRet = vwConvertView;
                    holder = (AppletViewHolder) vwConvertView.getTag();
                }
                if (holder != null) {
                    // A recycled row's icon may still be recorded under its old position; clearing
                    // it stops a late image for that position drawing onto the reused row.
                    // Example: the icon shown at 0 reused for 7 gives imageViews[0] = null and
                    // imageViews[7] = icon.
                    for (int i = 0; i < imageViews.length; i++) {
                        if (imageViews[i] == holder.icon) {
                            imageViews[i] = null;
                        }
                    }
                    imageViews[nPos] = holder.icon;
                    Drawable drawable = null;
                    if (images[nPos] != null) {
                        drawable = images[nPos].getDrawable();
                    }
                    if (drawable != null) {
                        holder.icon.setImageDrawable(drawable);
                    } else {
                        // Clearing the drawable keeps a recycled icon from showing the previous
                        // applet's image.
                        holder.icon.setImageDrawable(null);
                    }

                    holder.nameView.setText(applets.get(nPos).getAppletName());

                    // With no description, the string resource is formatted with the applet name
                    // so the row still has text.
                    if (StringUtil.isNull(applets.get(nPos).getDescription())) {
                        holder.descView.setText(String.format(context.getString(R.string.applet_desc_no_data), applets.get(nPos).getAppletName()));

                    } else {
                        holder.descView.setText(applets.get(nPos).getDescription());
                    }
                    if (touchBlocked) {
                        holder.arrow.setVisibility(View.VISIBLE);
                    } else {
                        holder.arrow.setVisibility(View.GONE);
                    }
                }
                // The listener reads touchBlocked on each touch, so changing the flag takes effect
                // without rebuilding rows.
                vwRet.setOnTouchListener(new AppletTouchListener(this));
            }
        }
        return vwRet;
    }
}
