/*
 * Listens to the tutorial pager's page events and keeps the host page's indicator in step with
 * scrolling; the other two callbacks only log.
 */
package com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage;

import android.support.v4.view.ViewPager;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

// 튜토리얼 페이지 변경 리스너
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final STNFCTutorialPageViewPager pager;

    PageChangeListener(STNFCTutorialPageViewPager stnfcTutorialPageViewPager) {
        super();
        pager = stnfcTutorialPageViewPager;
    }

    @Override
    public final void onPageSelected(int nPos) {

        // 이벤트 로그 출력
        Logger.formatLog(">> OnPageChangeListener::onPageSelected() ");
        Logger.formatLog("++ nPos=" + nPos);
    }


    /**
     * ViewPager reports nPos as the leftmost visible page. When dragging from page 0 toward page
     * 1, the indicator stays at 0 until the page settles at 1. When dragging back from page 1
     * toward page 0, it switches to 0 at once.
     */
    @Override
    public final void onPageScrolled(int nPos, float fPosOffset, int nPosOffsetPixels) {
        // 이벤트 로그 출력
        Logger.formatLog(">> OnPageChangeListener::onPageScrolled() ");
        Logger.formatLog("++ nPos=" + nPos);
        Logger.formatLog("++ fPosOffset=" + fPosOffset);
        Logger.formatLog("++ nPosOffsetPixels=" + nPosOffsetPixels);

        // 인디케이터 표시
        pager.page.setIndicator(nPos);
    }


    @Override
    public final void onPageScrollStateChanged(int nState) {

        // 이벤트 로그 출력
        Logger.formatLog(">> OnPageChangeListener::onPageScrollStateChanged() ");
        Logger.formatLog("++ nState=" + nState);
    }


} // end class PageChangeListener
