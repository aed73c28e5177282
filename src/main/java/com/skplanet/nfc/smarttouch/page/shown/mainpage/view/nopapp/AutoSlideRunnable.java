/*
 * Advances the banner gallery one step and schedules itself to run again after the gallery's
 * delay, whichever branch runs. On the last item it jumps back to the first without animation;
 * otherwise it animates to the next item. Neither move happens while the gallery reports a touch.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class AutoSlideRunnable implements Runnable {
	final STBannerImageGallery gallery;

	AutoSlideRunnable(STBannerImageGallery paramSTNoPBannerImageGallery) {
		this.gallery = paramSTNoPBannerImageGallery;
	}

	public final void run() {
		Logger.formatLog(">> STBannerImageGallery::oAutoSlidingRunnable::run()");

		// The last position wraps back to 0, so the slideshow loops.
		if (this.gallery.getSelectedItemPosition() == this.gallery.getCount() - 1) {
			if (!this.gallery.touching) {
				this.gallery.setSelection(0);
			}
			this.gallery.postDelayedScrollNext();
			Logger.formatLog("-- return");
		} else {
			// The next run is queued before moving, so a touch only skips this step and does not
			// stop the cycle.
			this.gallery.postDelayedScrollNext();
			if (!this.gallery.touching)
				this.gallery.setSelection(1 + this.gallery.getSelectedItemPosition(), true);
		}
	}

}
