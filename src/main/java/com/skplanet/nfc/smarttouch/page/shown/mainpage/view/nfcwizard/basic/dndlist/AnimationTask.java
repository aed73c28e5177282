/*
 * Runs a frame-by-frame eased animation on the list view's message queue. start() records the
 * start time, calls onStart() and posts itself; each run() turns elapsed time into progress, eases
 * it and passes it to onUpdate(), reposting until progress reaches 1, when onEnd() runs.
 * Subclasses override the three hooks and can set cancelled to stop further frames.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

import android.os.SystemClock;

class AnimationTask implements Runnable {
	boolean cancelled;
	protected long startTime;
	private float midpoint;
	private float accelStart;
	private float accelScale;
	private float decelOffset;
	private float decelScale;
	private float duration;
	final DragSortListView listView;

	public AnimationTask(DragSortListView dslv, int duration) {
		this.listView = dslv;
		this.midpoint = 0.5F;
		this.duration = duration;
		// With midpoint 0.5 these work out to accelScale = accelStart = 2, decelOffset = -0.5 and
		// decelScale = 2.
		float f2 = 2.0F * this.midpoint;
		float f3 = 1.0F - this.midpoint;
		float f4 = f2 * f3;
		float f5 = 1.0F / f4;
		this.accelScale = f5;
		float f6 = this.accelScale;
		this.accelStart = f6;
		float f7 = this.midpoint / ((this.midpoint - 1.0F) * 2.0F);
		this.decelOffset = f7;
		float f8 = 1.0F / (1.0F - this.midpoint);
		this.decelScale = f8;
	}

	public void onStart() {
	}

	public void onUpdate(float f) {
	}

	public void onEnd() {
	}

	public final void start() {
		long l = SystemClock.uptimeMillis();
		this.startTime = l;
		this.cancelled = false;
		// onStart runs before the first post, so subclasses capture list state before any onUpdate
		// call.
		onStart();
		this.listView.post(this);
	}

	@Override
	public void run() {
		// A cancelled task returns without reposting, so no later hook runs, not even onEnd.
		if (cancelled) {
			return;
		} else {
			float deltaTime = SystemClock.uptimeMillis() - this.startTime;
			float dt = deltaTime / this.duration;
			// Once the duration has elapsed, the last update is pinned to exactly 1 and the task
			// is not posted again.
			if (dt >= 1.0F) {
				onUpdate(1.0F);
				onEnd();
			} else {
				// The first half eases in as 2·t², e.g. t = 0.25 gives 0.125.
				if (dt < this.midpoint) {
					float f3 = this.accelStart * dt;
					dt *= f3;
				} else if (dt < 1-this.midpoint) {
					float f4 = this.decelOffset;
					dt = f4 + dt * this.decelScale;
				} else {
					// The second half eases out as 1 − 2·(t−1)², e.g. t = 0.75 gives 0.875; both
					// curves give 0.5 at t = 0.5.
					float f5 = dt-1;
					float f6 = (this.accelScale * (dt-1)) * f5;
					dt = 1.0F - f6;
				}
				onUpdate(dt);
				this.listView.post(this);
			}
			return;
		}
	}
}
