/*
 * A ViewPager that builds the four tutorial pages itself and serves them through
 * TutorialPagerAdapter, which reads the views list by index. It must be created with an
 * STNFCTutorialPage as its Context, because init casts the context to that type and keeps it in
 * page. The page-change listener uses page to move the indicator, and onClick forwards clicks to
 * it.
 */
package com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.shown.STNFCTutorialPage;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.STView;
import com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage.views.Tutorial1stView;
import com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage.views.Tutorial2ndView;
import com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage.views.Tutorial3rdView;
import com.skplanet.nfc.smarttouch.page.shown.nfctutorialpage.views.Tutorial4thView;

import java.util.ArrayList;

public class STNFCTutorialPageViewPager extends ViewPager implements View.OnClickListener {


    //=============================================================================
    // Member Field
    //=============================================================================
    STNFCTutorialPage page = null;
    /**
     * These are kept so the host can reach each page through the getters below; the same instances
     * also sit in views.
     */
    private Tutorial1stView tutorial1stView = null;
    private Tutorial2ndView tutorial2ndView = null;
    private Tutorial3rdView tutorial3rdView = null;
    private Tutorial4thView tutorial4thView = null;

    /**
     * The list order is the page order, and its size is the adapter's page count, which is four
     * here.
     */
    ArrayList<STView> views = new ArrayList<STView>();


    public STNFCTutorialPageViewPager(Context context) {
        super(context);
        Logger.formatLog(">> STNFCTutorialPageViewPager::STNFCTutorialPageViewPager(ctx) ");

        init(context);
    }

    public STNFCTutorialPageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.formatLog(">> STNFCTutorialPageViewPager::STNFCTutorialPageViewPager(ctx, attrs) ");

        init(context);
    }

    /**
     * Both constructors call this, so creation from XML and creation in code set up the same
     * pages.
     */
    private void init(Context context) {
        Logger.formatLog(">> STNFCTutorialPageViewPager::init(ctx) ");


        page = (STNFCTutorialPage) context;
        // Each page gets the activity context and this pager, while the adapter only receives the
        // application context.
        tutorial1stView = new Tutorial1stView(context, this);
        tutorial2ndView = new Tutorial2ndView(context, this);
        tutorial3rdView = new Tutorial3rdView(context, this);
        tutorial4thView = new Tutorial4thView(context, this);

        // view 등록
        views.add(tutorial1stView);
        views.add(tutorial2ndView);
        views.add(tutorial3rdView);
        views.add(tutorial4thView);

        // 어댑터 설정
        setAdapter(new TutorialPagerAdapter(this, context.getApplicationContext()));
        // All four views must be listed before setAdapter, because the adapter reads their count.
        // The first page is then shown without animation.
        setCurrentItem(0, false);

        setOnPageChangeListener(new PageChangeListener(this));
    }

    public Tutorial1stView getNFCTutorial1stView() {
        return tutorial1stView;
    }
    public Tutorial2ndView getNFCTutorial2ndView() {
        return tutorial2ndView;
    }
    public Tutorial3rdView getNFCTutorial3rdView() {
        return tutorial3rdView;
    }
    public Tutorial4thView getNFCTutorial4thView() {
        return tutorial4thView;
    }


    @Override
    public final String toString() {


        return ("");
    }


    //=============================================================================
    //	구현 처리
    //=============================================================================
    // CLICK 동작
    @Override
    public void onClick(View v) {
        Logger.formatLog(">> STNFCTutorialPageViewPager::onClick()");
        // Clicks are handed to the host activity, which decides what they do.
        page.onClick(v);
    }


}
