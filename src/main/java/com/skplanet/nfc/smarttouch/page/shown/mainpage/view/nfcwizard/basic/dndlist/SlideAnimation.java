/*
 * Eases the list view's dragDeltaY from its current value to targetDragDeltaY, moving the float
 * view to touchY minus that delta each frame. It cancels itself once dragState is no longer 4. The
 * listView field must be assigned before onStart runs, since it is read there.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

final class SlideAnimation extends AnimationTask {
	DragSortListView listView;
	private float startOffset;
	private float endOffset;

	protected SlideAnimation() {
		super(null, 0);
	}

	@Override
	public final void onStart() {
		this.startOffset = this.listView.dragDeltaY;
		this.endOffset = this.listView.targetDragDeltaY;
	}

	@Override
	public final void onUpdate(float f) {
		if (this.listView.dragState != 4) {
			this.cancelled = true;
		} else {
			// Linear blend: at f = 0.25 with start 0 and end 40, dragDeltaY becomes 10.
			this.listView.dragDeltaY = (int) (this.endOffset * f + (1.0F - f) * this.startOffset);
			this.listView.floatLoc.y = this.listView.touchY - this.listView.dragDeltaY;
			this.listView.updateFloatView();
		}
	}
}
