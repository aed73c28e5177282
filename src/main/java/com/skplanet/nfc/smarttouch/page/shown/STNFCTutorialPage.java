/*
 * Shows the NFC tutorial as a detail page, with its own title and a four-dot pager indicator.
 * onCreate sets the page id and runs the base onCreate, then loads this layout and calls
 * startPushPage2 and installEvent2 in that order. Any exception from those two calls is logged
 * rather than thrown. setIndicator highlights the dot for a given page position. The remaining
 * overrides only log and defer to the base page.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

public class STNFCTutorialPage extends STDetailPage
{
    private ImageView indicatorDot1 = null;
    private ImageView indicatorDot2 = null;
    private ImageView indicatorDot3 = null;
    private ImageView indicatorDot4 = null;

    @Override
    public final void startPushPage2() throws UnsupportedEncodingException
    {
        Logger.formatLog(">> STNFCTutorialPage::init()");
        // All setup comes from the base class; this override adds only a log line.
        super.startPushPage2();
    }

    @Override
    public final void installEvent2()
    {
        // Installs no listeners and calls nothing in the base class; it only logs.
        Logger.formatLog(">> STNFCTutorialPage::installEvent()");
    }

    @Override
    protected final void setupContent()
    {
        Logger.formatLog(">> STNFCTutorialPage::setDetailTitle()");
        // titleView comes from STDetailPage and gets the NFC title string.
        titleView.setText(getString(R.string.title_text_nfc));
    }

    public final void setIndicator(int position)
    {
        Logger.formatLog(">> STNFCTutorialPage::a()");

        // The dots are looked up again on every call instead of being cached. The tutorial layout
        // must therefore already be set, or findViewById returns null and setImageResource throws.
        indicatorDot1 = (ImageView) findViewById(R.id.VIEW_NFC_TUTORIAL_PAGER_INDICATOR_IV_BAR_DOT1);
        indicatorDot2 = (ImageView) findViewById(R.id.VIEW_NFC_TUTORIAL_PAGER_INDICATOR_IV_BAR_DOT2);
        indicatorDot3 = (ImageView) findViewById(R.id.VIEW_NFC_TUTORIAL_PAGER_INDICATOR_IV_BAR_DOT3);
        indicatorDot4 = (ImageView) findViewById(R.id.VIEW_NFC_TUTORIAL_PAGER_INDICATOR_IV_BAR_DOT4);

        // Exactly one dot gets the selected image; for example, position 2 selects the third dot.
        // Positions outside 0 to 3 match no case and leave all four images unchanged.
        switch(position)
        {
            case 0:
            {
                indicatorDot1.setImageResource(R.drawable.paging_bn_sel);
                indicatorDot2.setImageResource(R.drawable.paging_bn_nor);
                indicatorDot3.setImageResource(R.drawable.paging_bn_nor);
                indicatorDot4.setImageResource(R.drawable.paging_bn_nor);
            }
            break;
            case 1:
            {
                indicatorDot1.setImageResource(R.drawable.paging_bn_nor);
                indicatorDot2.setImageResource(R.drawable.paging_bn_sel);
                indicatorDot3.setImageResource(R.drawable.paging_bn_nor);
                indicatorDot4.setImageResource(R.drawable.paging_bn_nor);
            }
            break;
            case 2:
            {
                indicatorDot1.setImageResource(R.drawable.paging_bn_nor);
                indicatorDot2.setImageResource(R.drawable.paging_bn_nor);
                indicatorDot3.setImageResource(R.drawable.paging_bn_sel);
                indicatorDot4.setImageResource(R.drawable.paging_bn_nor);
            }
            break;
            case 3:
            {
                indicatorDot1.setImageResource(R.drawable.paging_bn_nor);
                indicatorDot2.setImageResource(R.drawable.paging_bn_nor);
                indicatorDot3.setImageResource(R.drawable.paging_bn_nor);
                indicatorDot4.setImageResource(R.drawable.paging_bn_sel);
            }
            break;
        }
    }

    public void onClick(View v)
    {
        Logger.formatLog(">> STNFCTutorialPage::onClick()");
        // No view ids are handled here, so every click goes to the base page.
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        Logger.formatLog(">> STNFCTutorialPage::onCreate()");
        // The id is set before super.onCreate so it is already in place when the base onCreate
        // runs.
        pageId = PAGEID_NFC_TUTORIAL;

        super.onCreate(bundle);
        // The content is set after the base onCreate, so the views that setIndicator looks up
        // exist from here on.
        setContentView(R.layout.page_shown_nfc_tutorial);

        try
        {
            // If startPushPage2 throws, installEvent2 is skipped and the exception is only logged.
            startPushPage2();
            installEvent2();
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
    }

    @Override
    protected void onDestroy()
    {
        // This and the following lifecycle overrides only log and then delegate to the base page.
        Logger.formatLog(">> STNFCTutorialPage::onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        Logger.formatLog(">> STNFCTutorialPage::onPause()");
        super.onPause();
    }

    @Override
    public void onRestart()
    {
        Logger.formatLog(">> STNFCTutorialPage::onRestart()");
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        Logger.formatLog(">> STNFCTutorialPage::onResume()");
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        Logger.formatLog(">> STNFCTutorialPage::onStart()");
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        Logger.formatLog(">> STNFCTutorialPage::onStop()");
        super.onStop();
    }

    @Override
    public final String toString()
    {
        return "";
    }
}
