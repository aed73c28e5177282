/*
 * Base class for the app's dialogs. The constructor applies the R.style.Dialog theme and records
 * the STPage as the owner activity. onKeyDown consumes some hardware keys before the default
 * handling sees them. show() displays the dialog only while that owner is still running.
 * Subclasses build their views through makeContentUI.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

/**
 * 스마트 터치 앱에서 사용되는 다이얼로그 객체를 정의한다.
 * 
 */
public abstract class BaseDialog extends Dialog {
	/**
	 * 다이얼로그 객체를 초기화 한다.
	 * @param page
	 */
	public BaseDialog(final STPage page) {
		super(page, R.style.Dialog);
		Logger.formatLog(">> STDialog::STDialog(ctx, int)");
		
		// The owner recorded here is the activity that show() checks before it displays the
		// dialog.
		setOwnerActivity(page);
	}
	
	/**
	 * 다이얼로그에서 표시될 UI 요소들을 생성한다.
	 * @param parentView
	 * @param builder
	 */
	abstract void makeContentUI(final View parentView, final DialogBuilder builder);

	/* (non-Javadoc)
	 * @see android.app.Dialog#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.formatLog(">> STDialog::onKeyDown()");
		
		// result starts as true, so each early return reports the key as consumed. For example, a
		// long-pressed MENU key or any SEARCH press never reaches Dialog.onKeyDown.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
			Logger.formatLog("-- return (true)");
			return result;
		}else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Logger.formatLog("-- return (true)");
			return result;
		}
		
		// The four D-pad directions and D-pad center are also consumed, so they do nothing in the
		// dialog. Other keys, such as BACK, get the default Dialog handling, and its return value
		// is passed through.
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				Logger.formatLog("-- return (true)");
				return result;
			default: result = super.onKeyDown(keyCode, event); break;
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onStart()
	 */
	@Override
	protected void onStart() {
		// Only logs; nothing else runs when the dialog starts.
		Logger.formatLog(">> STDialog::onStart()");
	}
	
	/* (non-Javadoc)
	 * @see android.app.Dialog#onStop()
	 */
	@Override
	protected void onStop() {
		// Only logs; nothing else runs when the dialog stops.
		Logger.formatLog(">> STDialog::onStop()");
	}
	
	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		Logger.formatLog(">> STDialog::show()");
		
		// If the owner is null or the activity is finishing, show() does nothing. The dialog is
		// then never attached to an activity that is going away.
		final Activity ownerAct = getOwnerActivity();
		if(ownerAct != null && ownerAct.isFinishing() == false) {
			super.show();
		}
	}
}
