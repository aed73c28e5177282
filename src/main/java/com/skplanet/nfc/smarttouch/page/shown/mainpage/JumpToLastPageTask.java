/*
 * Runnable that moves the indicator and its pager to position totalCount - 2, the last real page
 * before the right dummy page.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage;

final class JumpToLastPageTask implements Runnable {
	final STTitleViewPagerIndicator indicator;
	JumpToLastPageTask(STTitleViewPagerIndicator indicator) {
		this.indicator = indicator;
	}
	@Override
	public final void run() {
		indicator.setCurrentItem(indicator.getTotalCount() - 2);
	}
}
