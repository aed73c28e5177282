/*
 * Supplies fixed-size category icons for the app detail page. Each entry in the category list is
 * an index into categoryIcons, and getView turns it into an ImageView sized from two dimension
 * resources and stretched with FIT_XY.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.ArrayList;

/**
 * @class : STAppCategoryAdapter
 */
public final class CategoryAdapter extends BaseAdapter {

    private Context context = null;

    /**
     * Values must lie in 0 to 7, the bounds of categoryIcons; any other value throws when its row
     * is drawn.
     */
    private ArrayList<Integer> categories = null;

    private int iconWidth = 0;

    private int iconHeight = 0;

    /**
     * Category Adapter Constructor
     *
     * @param ctx Context
     */
    public CategoryAdapter(Context ctx) {
        Logger.formatLog(">> STAppCategoryAdapter::STAppCategoryAdapter()");
        context = ctx;
        categories = new ArrayList<Integer>();
        // Pixel sizes read once here and applied as the layout params of every icon view.
        iconWidth = context.getResources().getDimensionPixelOffset(R.dimen.app_detail_features_category_image_width_dp);
        iconHeight = context.getResources().getDimensionPixelOffset(R.dimen.app_detail_features_category_image_height_dp);
    }

    /**
     * CategoryList Setting
     *
     * @param lstCategory int Catagory List
     */
    public final void setCategories(ArrayList<Integer> lstCategory) {
        // Keeps the caller's list object itself rather than a copy, so later changes to it appear
        // after the next notify.
        categories = lstCategory;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return categories.size();
    }

    @Override
    public final Object getItem(int nPos) {
        Logger.formatLog(">> STAppCategoryAdapter::getItem()");
        return categories.get(nPos);
    }

    @Override
    public final long getItemId(int nPos) {
        Logger.formatLog(">> STAppCategoryAdapter::getItemId()");
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public final View getView(int nPos, View vwConvertView, ViewGroup vgParent) {
        View vwRet;
        // A recycled view is cast to ImageView, as this method is what creates them; either way
        // its icon, scale type and size are reset below. Example: category value 3 picks
        // s_icon_idcard.
        if (vwConvertView == null) {
            vwRet = new ImageView(context);
        } else {
            vwRet = vwConvertView;
        }
        ((ImageView) vwRet).setImageDrawable(context.getResources().getDrawable(
                categoryIcons[categories.get(nPos)]));
        ((ImageView) vwRet).setScaleType(ImageView.ScaleType.FIT_XY);
        ((ImageView) vwRet).setLayoutParams(new AbsListView.LayoutParams(iconWidth, iconHeight));
        return vwRet;
    }

    /** Category Icon List */
    public static final int categoryIcons[] = { R.drawable.s_icon_transport, R.drawable.s_icon_payment, R.drawable.s_icon_membership,
            R.drawable.s_icon_idcard, R.drawable.s_icon_doorlock, R.drawable.s_icon_coupon,
            R.drawable.s_icon_ticket, R.drawable.s_icon_tag };
}
