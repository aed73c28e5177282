/*
 * Adapts the pager's views list to ViewPager, using each page view itself as the key object.
 * instantiateItem attaches the view and returns it, and isViewFromObject then matches by identity.
 * destroyItem detaches the view so that the same instance can be attached again later.
 */
package com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class TutorialPagerAdapter extends PagerAdapter {

    final STNFCTutorialPageViewPager pager;
    private Context context = null;

    public TutorialPagerAdapter(STNFCTutorialPageViewPager stnfcTutorialPageViewPager, Context context) {
        super();

        Logger.formatLog(">> STNFCTutorialPagerAdapter::STNFCTutorialPagerAdapter()");

        pager = stnfcTutorialPageViewPager;
        this.context = context;
    }

    @Override
    public final int getCount() {

        // 로그 출력
        Logger.formatLog(">> STNFCTutorialPagerAdapter::getCount()");

        // This reads the live list size, so it counts every view added before setAdapter, which is
        // four.
        int nCount = pager.views.size();

        // 로그 출력
        Logger.formatLog("-- return( nCount=" + nCount + " )");

        return (nCount);
    }

    @Override
    public final Object instantiateItem(View v, int nPos) {
        // 로그 출력
        Logger.formatLog(">> STNFCTutorialPagerAdapter::instantiateItem( nPos=" + nPos + ")");

        ((ViewPager) v).addView((View) pager.views.get(nPos), 0);
        // The view was just added at child index 0. ViewPager lays out children by item position,
        // not by child order, so the index does not affect where the page appears.
        return (pager.views.get(nPos));
    }

    /**
     * Removal is required because a view that still has a parent cannot be added again when its
     * page comes back into range.
     */
    @Override
    public final void destroyItem(View v, int nPos, Object obj) {

        // 로그 출력
        Logger.formatLog(">> STNFCTutorialPagerAdapter::destroyItem( nPos=" + nPos + ")");


        ((ViewPager) v).removeView((View) obj);
    }

    @Override
    public final boolean isViewFromObject(View v, Object obj) {

        // 로그 출력
        Logger.formatLog(">> STNFCTutorialPagerAdapter::isViewFromObject()");

        // This is true only for the exact instance returned by instantiateItem.
        boolean bEqual = v == obj;

        // 로그 출력
        Logger.formatLog("-- return( bEqual=" + bEqual + " )");

        return (bEqual);
    }

    @Override
    public final void startUpdate(View v) {

        Logger.formatLog(">> STNFCTutorialPagerAdapter::startUpdate()");
    }

    @Override
    public final void finishUpdate(View v) {

        Logger.formatLog(">> STNFCTutorialPagerAdapter::isViewFromObject()");
    }

    @Override
    public final Parcelable saveState() {

        Logger.formatLog(">> STNFCTutorialPagerAdapter::saveState()");

        Logger.formatLog("-- return( null )");

        // No adapter state is saved, and restoreState ignores whatever it is given.
        return (null);
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {

        Logger.formatLog(">> STNFCTutorialPagerAdapter::restoreState()");
    }
}
