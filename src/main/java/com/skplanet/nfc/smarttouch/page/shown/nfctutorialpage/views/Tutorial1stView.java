/*
 * Builds the first tutorial page: an STView that inflates its layout into itself during
 * construction and hands every click to the base class. It registers no click listeners of its
 * own.
 */
package com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.STView;
import com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage.STNFCTutorialPageViewPager;

public final class Tutorial1stView extends STView {

    //=============================================================================
    // Member Field
    //=============================================================================
    private STNFCTutorialPageViewPager pager = null;

    public Tutorial1stView(Context ctx, STNFCTutorialPageViewPager stnfcTutorialPageViewPager) {
        super(ctx);
        Logger.formatLog(">> STNFCTutorial1stView::STNFCTutorial1stView(ctx) ");

        pager = stnfcTutorialPageViewPager;
        // init runs after super(ctx), so the inflated children exist by the time the constructor
        // returns; the pager reference is stored before that.
        init(ctx);

        Logger.formatLog(">> STNFCTutorial1stView::installEvent() ");
    }


    //=============================================================================
    //	Override
    //=============================================================================
    @Override
    public final void setupLayout() {
        // This only logs; no layout work is done here.
        Logger.formatLog(">> STNFCTutorial1stView::exit() ");
    }


    //=============================================================================
    //	구현 처리
    //=============================================================================
    // INIT 동작
    @Override
    public final void init(Context ctx) {
        Logger.formatLog(">> STNFCTutorial1stView::init(ctx) ");

        // Base setup runs before inflation. Passing attachToRoot as true makes the layout's views
        // children of this view rather than a separate tree.
        super.init(ctx);

        // 레이아웃 파일 추가 하기
        (
                (LayoutInflater) ctx.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                )
        ).inflate(R.layout.view_nfc_tutorial_1st, this, true);
    }


    // CLICK 동작
    @Override
    public final void onClick(View v) {
        Logger.formatLog(">> STNFCTutorial1stView::onClick()");

        // Click handling is left entirely to STView.
        super.onClick(v);
    }

    @Override
    public final String toString() {


        return ("");
    }


}
