/*
 * PopupWindow subclass that adds nothing to its base class.
 */
package com.skplanet.nfc.smarttouch.common.view;

import android.widget.PopupWindow;

public final class CustomPopupWindow
extends PopupWindow {

}
