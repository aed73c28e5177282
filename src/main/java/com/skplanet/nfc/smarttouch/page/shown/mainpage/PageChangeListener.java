package com.skplanet.nfc.smarttouch.page.shown.mainpage;

import android.support.v4.view.cl;

/**
 * Declares nothing of its own. Implementers must supply every method of cl.
 */
public interface PageChangeListener extends cl
{
}
