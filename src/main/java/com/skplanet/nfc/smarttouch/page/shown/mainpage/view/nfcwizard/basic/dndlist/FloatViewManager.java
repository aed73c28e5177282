/*
 * Callbacks for the dragged float view: build it for a list position, dispose of it, and receive
 * its location.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

import android.graphics.Point;
import android.view.View;

public abstract interface FloatViewManager {
	public abstract View createFloatView(int paramInt);

	public abstract void destroyFloatView(View paramView);

	public abstract void setLocation(Point paramPoint);
}
