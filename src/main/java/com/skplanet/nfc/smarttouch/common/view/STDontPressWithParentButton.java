/*
 * Button that will not become pressed while its parent view is pressed, so pressing a parent row
 * does not highlight it. Releases, and presses while the parent is not pressed, go through to the
 * base class.
 */
package com.skplanet.nfc.smarttouch.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public class STDontPressWithParentButton extends Button {

	public STDontPressWithParentButton(Context context) {
		super(context);
		
		Logger.formatLog(">> STDontPressWithParentButton::STDontPressWithParentButton(context)");
	}

	public STDontPressWithParentButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Logger.formatLog(">> STDontPressWithParentButton::STDontPressWithParentButton(context, attrs)");
	}
	
	

	@Override
	public void setPressed(boolean pressed) {
		
		Logger.formatLog(">> STDontPressWithParentButton::setPressed()");
		Logger.formatLog("++ pressed=" + pressed);
		
		// getParent may be a ViewParent that is not a View, such as the view root, hence the
		// instanceof check before the cast.
		if (pressed && getParent() instanceof View && ((View) getParent()).isPressed()) {
			return;
		}
		
	    super.setPressed(pressed);
	}
	

}
