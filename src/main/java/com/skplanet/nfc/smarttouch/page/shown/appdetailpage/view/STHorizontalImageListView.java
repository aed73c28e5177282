/*
 * Horizontal scroller of preview images. setImageList creates one empty ImageView per key in the
 * inflated container, using each index as the view id. setPreview later fills the slot named by an
 * image's order. Clicks on any slot go through one shared ImageClickListener to
 * itemSelectListener. recycleImages frees the bitmaps when the list is discarded.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.info.ImageData;

import java.util.ArrayList;

public class STHorizontalImageListView extends HorizontalScrollView {
    private Context context = null;

    private LinearLayout container = null;

    /**
     * Set through setItemSelectListener; while null, image clicks are ignored.
     */
    RangeListener itemSelectListener = null;

    /**
     * One listener instance serves every image; it tells them apart by view id.
     */
    View.OnClickListener itemClickListener = new ImageClickListener(this);

    public STHorizontalImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.formatLog(">> STHorizontalImageView::STHorizontalImageListView()");
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_app_detail_horizontalimagelist, this, true);

        container = (LinearLayout) findViewById(R.id.VIEW_APP_DETAIL_HORIZONTALIMAGELIST_LL_CONTAINER);
    }

    /**
     * Casts every child to ImageView, so the container must hold only views added by setImageList.
     */
    public final void recycleImages() {
        Logger.formatLog(">> STHorizontalImageView::recycleView()");

        final int COUNT = container.getChildCount();

        for (int i = 0; i < COUNT; ++i) {
            ImageView view = (ImageView) container.getChildAt(i);

            Drawable d = view.getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            if (d != null) {
                d.setCallback(null);
            }
        }
    }

    public final boolean setPreview(ImageData data) {
        boolean result = false;

        if (data != null) {
            int order = data.getOrder();
            // Bounds check on order: when order equals the child count, getChildAt returns null
            // and the method returns false below.
            if (container.getChildCount() >= order) {
                ImageView view = (ImageView) container.getChildAt(order);

                if (view == null) {
                    return false;
                }

                view.setImageDrawable(data.getDrawable());
                view.invalidate();

                UiUtil.setAlphaAnimation(context, view, true);
                result = true;
            }
        }
        return result;
    }

    public void setImageList(ArrayList<String> imgKeyList) {
        Logger.formatLog(">> STHorizontalImageView::setImageList()");
        if (imgKeyList != null) {
            int nWidth = context.getResources().getDimensionPixelOffset(R.dimen.app_detail_introduction_preview_image_width_dp);
            int nHeight = context.getResources().getDimensionPixelOffset(R.dimen.app_detail_introduction_preview_image_height_dp);

            // Views from an earlier call are removed here, and their bitmaps are not recycled.
            container.removeAllViews();

            for (int i = 0; i < imgKeyList.size(); i++) {
                // every image but the last gets a right margin
                int margin = 0;
                if (i < imgKeyList.size() - 1) {
                    margin = context.getResources().getDimensionPixelOffset(R.dimen.app_detail_introduction_preview_image_margin_dp);
                }

                ImageView view = new ImageView(context);

                // Width includes the margin, and the right padding takes it back: with width 100
                // and margin 8 the view is 108 wide, showing a 100-pixel image and an 8-pixel gap.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(nWidth + margin, nHeight);
                view.setLayoutParams(params);

                view.setPadding(0, 0, margin, 0);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setOnClickListener(itemClickListener);
                // The id equals the index, which ImageClickListener reports and setPreview's order
                // addresses.
                view.setId(i);

                container.addView(view, i);
            }
        }
    }

    public void setItemSelectListener(RangeListener listener) {
        this.itemSelectListener = listener;
    }

}
