package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

import android.view.View;

final class DropAnimation extends AnimationTask {
	private float startY;
	private float startX;
	private int srcPos;
	private int dstPos;
	final DragSortListView listView;

	public DropAnimation(DragSortListView dslv, int duration) {
		super(dslv, duration);
		this.listView = dslv;
	}

	/**
	 * Returns the top the float view should land at, measured from the visible child at the drop
	 * position. If that child is off screen, the animation is cancelled and -1 is returned.
	 */
	private int computeTargetY() {
		int firstPos = this.listView.getFirstVisiblePosition();
		// This is half of a collapsed item plus the divider. The drop slot sits this far above or
		// below the drop position's view.
		int divHeight = (this.listView.itemHeightCollapsed + this.listView.getDividerHeight()) / 2;
		View first = this.listView.getChildAt(this.dstPos - firstPos);
		int targetY = -1;
		if (first != null) {
			if (this.srcPos == this.dstPos)
				targetY = first.getTop();
			else if (this.srcPos > this.dstPos)
				targetY = first.getTop() - divHeight;
			else
				targetY = first.getBottom() + divHeight - this.listView.floatViewHeight;
		} else {
			cancelled = true;
		}
		return targetY;
	}

	public final void onStart() {
		this.srcPos = this.listView.srcPos;
		this.dstPos = this.listView.floatPos;
		this.listView.dragState = 2;
		float f1 = this.listView.floatLoc.y;
		int i = computeTargetY();
		// startY and startX hold the initial distance from the target. onUpdate scales them by 1 -
		// f, so they reach 0 when f is 1.
		float f2 = f1 - i;
		this.startY = f2;
		float f3 = this.listView.floatLoc.x;
		int j = this.listView.getPaddingLeft();
		float f4 = f3 - j;
		this.startX = f4;
	}

	public final void onUpdate(float f) {
		float f1 = 1.0F - f;
		int i = computeTargetY();
		int j = this.listView.getPaddingLeft();
		float f2 = this.listView.floatLoc.y;
		float f3 = f2 - i;
		float f4 = this.listView.floatLoc.x;
		float f5 = f4 - j;
		float f6 = Math.abs(f3 / this.startY);
		// If the float view is already at least as close to the target as this frame would place
		// it on both axes, it is left where it is so it never moves back out.
		if ((f1 >= f6) && (f1 >= Math.abs(f5 / this.startX))) {
			return;
		}
		float f7 = this.startY;
		this.listView.floatLoc.y = (i + (int) (f7 * f1));
		float f8 = this.startX;
		int k = (int) (f8 * f1);
		this.listView.floatLoc.x = this.listView.getPaddingLeft() + k;
		this.listView.updateFloatView();
	}

	public final void onEnd() {
		this.listView.dropFloatView();
	}
}
