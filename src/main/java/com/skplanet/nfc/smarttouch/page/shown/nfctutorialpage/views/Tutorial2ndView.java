/*
 * Builds the second tutorial page, which inflates its layout and wires three shop buttons to this
 * view's onClick. A click on one of them opens a fixed search address through AppLauncher.openUrl,
 * using the context saved at construction. Every click, whether it matches a button or not, then
 * goes on to STView.
 */
package com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.STView;
import com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage.STNFCTutorialPageViewPager;

public final class Tutorial2ndView extends STView {

    //=============================================================================
    // Member Field
    //=============================================================================
    private Context context = null;
    private STNFCTutorialPageViewPager pager = null;

    public Tutorial2ndView(Context ctx, STNFCTutorialPageViewPager stnfcTutorialPageViewPager) {
        super(ctx);
        Logger.formatLog(">> STNFCTutorial2ndView::STNFCTutorial2ndView(ctx) ");

        // The context is kept for onClick, which needs a Context to open an address.
        context = ctx;
        pager = stnfcTutorialPageViewPager;
        // Inflation must happen here, before the findViewById calls below. The button ids exist
        // only once the layout is inflated; otherwise findViewById would return null.
        init(ctx);

        // Each of the three buttons calls this view's onClick, not the pager's.
        Logger.formatLog(">> STNFCTutorial2ndView::installEvent() ");

        // 이벤트 설정
        findViewById(R.id.VIEW_NFC_TUTORIAL_2ND_BT_11ST).setOnClickListener(this);
        findViewById(R.id.VIEW_NFC_TUTORIAL_2ND_BT_GMARKET).setOnClickListener(this);
        findViewById(R.id.VIEW_NFC_TUTORIAL_2ND_BT_AUCTION).setOnClickListener(this);
    }


    //=============================================================================
    //	Override
    //=============================================================================
    @Override
    public final void setupLayout() {
        Logger.formatLog(">> STNFCTutorial2ndView::exit() ");
    }


    //=============================================================================
    //	구현 처리
    //=============================================================================
    // INIT 동작
    @Override
    public final void init(Context ctx) {
        Logger.formatLog(">> STNFCTutorial2ndView::init(ctx) ");

        // Base setup comes first, then the layout is attached as this view's children.
        super.init(ctx);

        // 레이아웃 파일 추가 하기
        (
                (LayoutInflater) ctx.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                )
        ).inflate(R.layout.view_nfc_tutorial_2nd, this, true);
    }


    // CLICK 동작 - 쇼핑몰의 NFC 태그 검색 페이지 열기
    @Override
    public final void onClick(View v) {
        Logger.formatLog(">> STNFCTutorial2ndView::onClick()");

        // An id other than the three buttons matches no case and opens nothing.
        switch (v.getId()) {
            case R.id.VIEW_NFC_TUTORIAL_2ND_BT_11ST:
                // Each case opens one fixed address and breaks, so a single click opens at most
                // one page.
                AppLauncher.openUrl(context, "http://m.11st.co.kr/MW/Search/searchProduct.tmall?searchType=&decSearchKeyword=nfc+%C5%C2%B1%D7&searchKeyword=nfc%2520%25ED%2583%259C%25EA%25B7%25B8&listType=list&sortCd=NP&showAdvProducts=Y&dispCtgrNo=0&dispCtgrLevel=0&pageNo=&inKeyword=&withoutKeyword=&previousKwd=&previousExcptKwd=&fromPrice=&toPrice=&discountCheck=&noInterestCheck=&freeDeliveryCheck=&worldDeliveryCheck=&isSearchInSearch=N&isCategoryInSearch=N&isBrandInSearch=N&isOneCategorySearch=N&brandName=&brandItemName=&brandTitle=&lCategoryNos=&mCategoryNos=&sCategoryNos=&dCategoryNos=&pageSize=0");
                break;

            case R.id.VIEW_NFC_TUTORIAL_2ND_BT_GMARKET:
                AppLauncher.openUrl(context, "http://mw.gmarket.co.kr/search/searchTotal.do?topKeyword=nfc 태그");
                break;

            case R.id.VIEW_NFC_TUTORIAL_2ND_BT_AUCTION:
                AppLauncher.openUrl(context, "http://mobile.auction.co.kr/Search/Search.aspx?keyword=nfc+%C5%C2%B1%D7");
                break;
        }

        // This runs after any address has been opened, so base click handling applies to every id.
        super.onClick(v);
    }


    @Override
    public final String toString() {


        return ("");
    }


}
