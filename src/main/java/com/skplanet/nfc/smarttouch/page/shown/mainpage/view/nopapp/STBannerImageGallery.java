/*
 * Horizontal banner Gallery that flips one item per fling and can slide on its own.
 * setScrollingEnable(true) posts an AutoSlideRunnable with a 5 s delay; that runnable moves the
 * selection and reposts itself through postDelayedScrollNext until setScrollingEnable(false)
 * removes it. onTouch keeps the touching flag that the runnable reads so it does not move the
 * gallery under a finger.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * @filename com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp
 *           STBannerImageGallery.java
 * @desc NoP 메인 페이지의 NoP앱 스토어 Banner 이미지를 가로로 슬라이드 형식으로 표시해 주기 위한 Gallery
 */
public class STBannerImageGallery extends Gallery implements
		View.OnTouchListener {
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP by onTouch; AutoSlideRunnable reads it.
	 */
	boolean touching;
	private final Handler handler;
	private final Runnable autoSlideRunnable = new AutoSlideRunnable(this);

	public STBannerImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.touching = false;
		Logger.formatLog(">> STBannerImageGallery::STBannerImageGallery(ctx, attrs)");
		Handler localHandler = new Handler();
		this.handler = localHandler;
	}

	final void postDelayedScrollNext() {
		Logger.formatLog(">> STBannerImageGallery::postDelayedScrollNext()");
		// Posting again while a slide is still pending queues a second entry; removeCallbacks in
		// setScrollingEnable clears all of them.
		this.handler.postDelayed(this.autoSlideRunnable, 5000L);
	}

	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		Logger.formatLog(">> STBannerImageGallery::onFling()");
		Logger.formatLog(">> STBannerImageGallery::isScrollingLeft()");
		// Comparing the end event's x with the start event's gives the finger's direction; the
		// velocity arguments are not used.
		boolean bLeft = motionevent1.getX() < motionevent.getX() ? true : false;
		Logger.formatLog(">> STBannerImageGallery::isScrollingRight()");
		boolean bRight = motionevent1.getX() > motionevent.getX() ? true
				: false;

		// A rightward finger move selects the previous item, a leftward one the next; nothing
		// happens at either end.
		if (bRight) {
			if (getSelectedItemPosition() != 0)
				setSelection(getSelectedItemPosition() - 1, true);
		} else if ((bLeft)
				&& (getSelectedItemPosition() != getCount() - 1)) {
			setSelection(getSelectedItemPosition() + 1, true);
		}

		// Returning true consumes the fling, so the Gallery's own momentum scroll does not run.
		return true;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		int i = motionevent.getAction();

		// Action 0 is ACTION_DOWN and 1 is ACTION_UP; a cancelled gesture does not clear the flag.
		if (i == 0)
			this.touching = true;
		if (i == 1) {
			this.touching = false;
		}

		// Returning false lets the Gallery still handle the event.
		return false;
	}

	public void setScrollingEnable(boolean bEnabled) {
		Logger.formatLog(">> STBannerImageGallery::setScrollingEnable()");
		Logger.formatLog("++ bEnabled=" + bEnabled);

		if (bEnabled) {
			postDelayedScrollNext();
		} else {
			handler.removeCallbacks(autoSlideRunnable);
		}
	}

}
