package com.skplanet.nfc.smarttouch.page.shown.mainpage;

import android.support.v4.view.ViewPager;

/**
 * Declares nothing of its own. Implementers must supply every method of ViewPager.OnPageChangeListener.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener
{
}
