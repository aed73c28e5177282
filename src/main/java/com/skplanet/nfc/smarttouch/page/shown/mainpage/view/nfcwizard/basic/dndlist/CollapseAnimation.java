/*
 * Animates removal of the dragged item. onStart snapshots the expanded positions and drag
 * position, sets dragState to 1, and either prepares a horizontal fling of the float view or
 * destroys it at once. Each onUpdate first moves the flung float view until it leaves the list's
 * width, then shrinks the one or two expanded rows back toward their measured child heights. onEnd
 * hands off to doRemoveItem on the list view.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

final class CollapseAnimation extends AnimationTask {
	private float startX;
	private int firstOffset = -1;
	private int secondOffset = -1;
	private float firstRange;
	private float secondRange;
	private int posA;
	private int posB;
	private int dragPos;
	final DragSortListView listView;

	public CollapseAnimation(DragSortListView dslv, int duration) {
		super(dslv, duration);
		this.listView = dslv;
	}

	@Override
	public final void onStart() {
		this.firstOffset = -1;
		this.secondOffset = -1;
		this.posA = this.listView.firstExpPos;
		this.posB = this.listView.secondExpPos;
		this.dragPos = this.listView.floatPos;
		// The drag positions are copied here because the list view's fields may change while the
		// animation runs.
		this.listView.dragState = 1;
		float f = this.listView.floatLoc.x;
		this.startX = f;
		if (this.listView.useRemoveVelocity) {
			float f1 = this.listView.getWidth() * 2.0F;
			// With no fling velocity, the float view is sent off at twice the list width per
			// second, toward the side startX lies on; e.g. width 400 and startX -10 gives -800.
			if (this.listView.removeVelocityX == 0.0F) {
				this.listView.removeVelocityX = (this.startX < 0.0F ? -1 : 1) * f1;
			} else {
				// keep the fling speed at least twice the initial speed
				float f3 = f1 * 2.0F;
				if (this.listView.removeVelocityX < 0.0F && this.listView.removeVelocityX > -f3) {
					this.listView.removeVelocityX = -f3;
				} else if (this.listView.removeVelocityX > 0.0F && this.listView.removeVelocityX < f3) {
					this.listView.removeVelocityX = f3;
				}
			}
		} else {
			// Without a fling there is nothing to move, so the float view goes away before the
			// rows collapse.
			this.listView.destroyFloatView();
		}
	}

	@Override
	public final void onUpdate(float f) {
		float f1 = 1.0F - f;
		int i = this.listView.getFirstVisiblePosition();
		View localView1 = this.listView.getChildAt(this.posA - i);
		if (this.listView.useRemoveVelocity) {
			// Elapsed time is in seconds; a zero interval would move nothing, so the frame is
			// skipped.
			float f14 = (SystemClock.uptimeMillis() - this.startTime) / 1000.0F;
			if (f14 == 0.0F)
				return;
			float f15 = this.listView.removeVelocityX * f14;
			int k = this.listView.getWidth();
			float f16 = this.listView.removeVelocityX;
			// Velocity grows by one width per second in its own direction; e.g. width 400,
			// velocity 1600 and 0.016 s move the view 25.6 px and raise velocity to 1606.4.
			this.listView.removeVelocityX = (this.listView.removeVelocityX > 0.0F ? 1 : -1) * f14 * k + f16;
			this.startX += f15;
			this.listView.floatLoc.x = (int) this.startX;
			// While the float view is still within one width of the edge, startTime is reset so
			// the next frame measures only its own interval, and collapsing waits.
			if (this.startX < k && this.startX > -k) {
				this.startTime = SystemClock.uptimeMillis();
				this.listView.updateFloatView();
				return;
			}
		}
		if (localView1 != null) {
			// The target height and the height to remove are measured once, on the first frame the
			// row is visible.
			if (this.firstOffset == -1) {
				this.firstOffset = this.listView.getChildHeight(this.posA, localView1);
				this.firstRange = localView1.getHeight() - this.firstOffset;
			}
			// The shrinking part never drops below 1 px, so the row never reaches exactly its
			// target height here.
			int m = Math.max((int) (this.firstRange * f1), 1);
			ViewGroup.LayoutParams localLayoutParams = localView1.getLayoutParams();
			localLayoutParams.height = m + this.firstOffset;
			localView1.setLayoutParams(localLayoutParams);
		}
		// When both expanded positions are the same row, only one view is resized.
		if (this.posB != this.posA) {
			View localView2 = this.listView.getChildAt(this.posB - i);
			if (localView2 != null) {
				if (this.secondOffset == -1) {
					this.secondOffset = this.listView.getChildHeight(this.posB, localView2);
					this.secondRange = localView2.getHeight() - this.secondOffset;
				}
				int i3 = Math.max((int) (this.secondRange * f1), 1);
				ViewGroup.LayoutParams localLayoutParams = localView2.getLayoutParams();
				localLayoutParams.height = i3 + this.secondOffset;
				localView2.setLayoutParams(localLayoutParams);
			}
		}
	}

	@Override
	public final void onEnd() {
		this.listView.doRemoveItem();
	}
}
