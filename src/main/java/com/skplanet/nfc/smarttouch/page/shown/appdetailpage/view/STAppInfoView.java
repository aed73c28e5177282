/*
 * Header view of the app detail page showing icon, store badge, name, size/date line, rating and a
 * launch button. The constructor inflates the layout and looks up the child views. setAppInfo
 * fills the text, badge, rating and button from an ApplicationData, and setAppThumbnail sets the
 * main icon. recycleView frees the icon bitmap when the page is torn down. The hosting context
 * must be an STDetailPage, which AppLaunchListener also reads through detailPage.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.DrawableUtils;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

public class STAppInfoView extends STAppDetailView {

    private ImageView mainIconView = null;
    private ImageView storeIconView = null;
    private TextView nameView = null;
    private TextView descriptionView = null;
    private RatingBar ratingBar = null;
    private ImageButton goButton = null;
    /**
     * Package-private so AppLaunchListener can use it as the launch context.
     */
    STDetailPage detailPage = null;

    public STAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.formatLog(">> STAppInfoView::STAppInfoView()");
        // Throws ClassCastException if the view is inflated under any other context type.
        detailPage = (STDetailPage) context;
        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        infalter.inflate(R.layout.view_app_detail_info, this, true);

        // Any failure here is only logged, so a missing child id leaves its field null and later
        // setters would fail.
        try {
            Logger.formatLog(">> STAppInfoView::init()");
            mainIconView = (ImageView) findViewById(R.id.VW_APP_DETAIL_INFO_IV_MAIN_ICON);
            storeIconView = (ImageView) findViewById(R.id.VW_APP_DETAIL_INFO_IV_STORE_ICON);

            nameView = (TextView) findViewById(R.id.VW_APP_DETAIL_INFO_TV_NAME);
            descriptionView = (TextView) findViewById(R.id.VW_APP_DETAIL_INFO_TV_DESCRIPTION);
            ratingBar = (RatingBar) findViewById(R.id.VW_APP_DETAIL_INFO_RB_STARRATING);
            goButton = (ImageButton) findViewById(R.id.VW_APP_DETAIL_INFO_BT_APP_GO);

            // Selecting the name view lets it run a marquee if the layout gives it marquee
            // ellipsizing.
            nameView.setSelected(true);

            Logger.formatLog(">> STAppInfoView::installEvent()");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Must run only when the view is being discarded, since a recycled bitmap can no longer be
     * drawn.
     */
    public final void recycleView() {
        Logger.formatLog(">> STAppInfoView::recycleView()");

        if (mainIconView != null) {
            final Drawable d = mainIconView.getDrawable();
            // The default icon from resources is skipped because resource bitmaps can be shared
            // through the resource cache; only a loaded thumbnail is recycled.
            if (!DrawableUtils.isSameDrawable(d,
                    getResources().getDrawable(R.drawable.icon_app_default))) {
                if (d instanceof BitmapDrawable) {
                    final Bitmap b = ((BitmapDrawable) d).getBitmap();
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                }
            }
            // Detaching the callback stops the drawable from keeping a reference to this view.
            d.setCallback(null);
        }
    }

    /**
     * applicationData must be non-null, and the constructor lookups must have succeeded.
     */
    public void setAppInfo(ApplicationData applicationData) {
        Logger.formatLog(">> STAppInfoView::setAppInfo(STMyAppData)");

        Context context = detailPage;
        String strStoreFlag = applicationData.getApplicationFrom();
        Logger.formatLog(">> STUtilUi::getStoreIcon()");
        Logger.formatLog("++ strStoreFlag=" + strStoreFlag);
        // Store badge chosen by the store flag; no flag means no badge
        Drawable storeIcon = null;
        // Flag "0" and flag "1" each have their own icon; any other non-missing value gets a third
        // one.
        if (!StringUtil.isNull(strStoreFlag)) {
            if (strStoreFlag.equals("0")) {
                storeIcon = context.getResources().getDrawable(R.drawable.icon_14);
            } else if (strStoreFlag.equals("1")) {
                storeIcon = context.getResources().getDrawable(R.drawable.icon_15);
            } else {
                storeIcon = context.getResources().getDrawable(R.drawable.icon_13);
            }
        }
        // A null drawable clears the badge, so a badge left from earlier data is removed.
        storeIconView.setImageDrawable(storeIcon);

        nameView.setText(applicationData.getName());

        Context context2 = detailPage;

        String strRegDate = applicationData.getApplicationRegDate();
        if (!StringUtil.isNull(strRegDate)) {
            strRegDate = strRegDate.trim();
            // Only an 8-character value is treated as a date: "12345678" becomes "1234.56.78"; any
            // other length gives an empty string rather than no_data.
            if (strRegDate.length() == 8) {
                strRegDate = String.format("%s" + "." + "%s" + "." + "%s",
                        strRegDate.substring(0, 4),
                        strRegDate.substring(4, 6),
                        strRegDate.substring(6, 8));
            } else
                strRegDate = "";
        }
        else {
            strRegDate = context2.getString(R.string.no_data);
        }

        Logger.formatLog("++ strRegDate=" + strRegDate);

        String strDescFormat = getResources().getString(R.string.view_detail_info_basic_description);
        Context context3 = detailPage;
        String strAppSizeData = applicationData.getApplicationSize();
        Logger.formatLog(">> STUtilUi::convertAppSizeFormat()");
        Logger.formatLog("++ strAppSizeData=" + strAppSizeData);
        String strAppSize;
        // Size is shown as given with an MB suffix, so "25" becomes "25MB"; null or blank gives
        // the no_data text.
        if (strAppSizeData != null && !StringUtil.isNull(strAppSizeData.trim())) {
            strAppSize = String.format("%sMB", strAppSizeData);
        } else {
            strAppSize = context3.getString(R.string.no_data);
        }

        // The format string takes size first and registration date second.
        descriptionView.setText(String.format(strDescFormat, strAppSize, strRegDate));

        ratingBar.setRating(applicationData.getEstimate());

        int nTextViewMaxWidth = getResources().getDimensionPixelOffset(R.dimen.app_detail_info_basic_title_tv_maxwidth_dp);
        int nGoButtonOffset = getResources().getDimensionPixelOffset(R.dimen.app_detail_info_basic_go_bt_width_dp);

        // The launch button shows only for an installed package; when it is hidden, the name may
        // also use the button's width, e.g. 200 + 40 = 240 pixels.
        if (SystemUtil.isAppInstalled(detailPage, applicationData.getPackageName())) {
            goButton.setVisibility(View.VISIBLE);
            nameView.setMaxWidth(nTextViewMaxWidth);
            goButton.setOnClickListener(new AppLaunchListener(this, applicationData));
        } else {
            goButton.setVisibility(View.GONE);
            nameView.setMaxWidth(nTextViewMaxWidth + nGoButtonOffset);
        }
    }

    /**
     * data must be non-null; a null drawable falls back to the default icon, which recycleView
     * then leaves alone.
     */
    public void setAppThumbnail(ImageData data) {
        Drawable icon = data.getDrawable();
        if (null == icon) {
            icon = getResources().getDrawable(R.drawable.icon_app_default);
        }

        mainIconView.setImageDrawable(icon);
        UiUtil.setAlphaAnimation(detailPage, mainIconView, true);
    }


}
