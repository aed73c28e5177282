/*
 * Runnable that moves the indicator and its pager to position 1, the first real page.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage;

final class JumpToFirstPageTask implements Runnable 
{
	final STTitleViewPagerIndicator indicator;
	
	JumpToFirstPageTask(STTitleViewPagerIndicator indicator) {
		this.indicator = indicator;
	}
	
	@Override
	public final void run() {
		indicator.setCurrentItem(1);
	}
}
