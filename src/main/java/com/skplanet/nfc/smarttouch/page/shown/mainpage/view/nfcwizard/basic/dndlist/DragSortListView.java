package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.R;

/**
 * List whose rows are moved by dragging their drag_handle and removed by tapping their
 * click_remove view. A dragged row is drawn as a floating picture that follows the finger and
 * drops into the row under it (DropAnimation); a removed row collapses first
 * (CollapseAnimation). The listeners get the positions.
 */
public class DragSortListView extends ListView {

	/** dragState: 0 idle, 1 removing, 2 dropping, 4 dragging. */
	int dragState = 0;
	/** Touch offset inside the floating row, and the offset SlideAnimation moves it to. */
	int dragDeltaY = 0;
	int targetDragDeltaY = 0;
	int touchY = 0;
	/** Top left of the floating row, and the position it floats over. */
	Point floatLoc = new Point();
	int floatPos = -1;
	int floatViewHeight = 0;
	/** The picked row, and the rows whose height the animations change. */
	int srcPos = -1;
	int firstExpPos = -1;
	int secondExpPos = -1;
	/** Height a picked row collapses to. */
	int itemHeightCollapsed = 1;
	/** Removal by a fling: the fling speed. Rows here are removed by a tap, so this stays off. */
	float removeVelocityX = 0.0F;
	boolean useRemoveVelocity = false;

	private View floatView = null;
	private OnItemMoveListener moveListener = null;
	private OnItemRemoveListener removeListener = null;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemMoveListener(OnItemMoveListener listener) {
		moveListener = listener;
	}

	public void setOnItemRemoveListener(OnItemRemoveListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragState == 0 && ev.getAction() == MotionEvent.ACTION_DOWN) {
			int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
			View row = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
			if (row != null && moveListener != null && isOn(row.findViewById(R.id.drag_handle), ev)) {
				startDrag(pos, row, (int) ev.getY());
				return true;
			}
			if (row != null && removeListener != null && isOn(row.findViewById(R.id.click_remove), ev)) {
				srcPos = pos;
				firstExpPos = pos;
				secondExpPos = pos;
				new CollapseAnimation(this, 150).start();
				return true;
			}
		}
		return dragState != 0 || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragState != 4) {
			return dragState != 0 || super.onTouchEvent(ev);
		}
		touchY = (int) ev.getY();
		floatLoc.y = touchY - dragDeltaY;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// The row under the finger is where the dragged row goes.
			int pos = pointToPosition(getWidth() / 2, touchY);
			if (pos != INVALID_POSITION) {
				floatPos = pos;
			}
			updateFloatView();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			new DropAnimation(this, 150).start();
		}
		return true;
	}

	private static boolean isOn(View view, MotionEvent ev) {
		if (view == null || view.getVisibility() != VISIBLE) {
			return false;
		}
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		return ev.getRawX() >= loc[0] && ev.getRawX() < loc[0] + view.getWidth()
				&& ev.getRawY() >= loc[1] && ev.getRawY() < loc[1] + view.getHeight();
	}

	/** Hides the row and floats a picture of it at the same place. */
	private void startDrag(int pos, View row, int y) {
		srcPos = pos;
		floatPos = pos;
		firstExpPos = pos;
		secondExpPos = pos;
		Bitmap picture = Bitmap.createBitmap(Math.max(row.getWidth(), 1), Math.max(row.getHeight(), 1), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(picture));
		ImageView image = new ImageView(getContext());
		image.setImageBitmap(picture);
		floatView = image;
		floatViewHeight = row.getHeight();
		touchY = y;
		dragDeltaY = y - row.getTop();
		floatLoc.set(getPaddingLeft(), row.getTop());
		row.setVisibility(INVISIBLE);
		dragState = 4;
		updateFloatView();
	}

	void updateFloatView() {
		if (floatView != null) {
			floatView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(floatViewHeight, MeasureSpec.EXACTLY));
			floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatView != null) {
			canvas.save();
			canvas.translate(floatLoc.x, floatLoc.y);
			floatView.draw(canvas);
			canvas.restore();
		}
	}

	/** Drops the floating picture and shows the picked row again at its full height. */
	void destroyFloatView() {
		floatView = null;
		View row = getChildAt(srcPos - getFirstVisiblePosition());
		if (row != null) {
			row.setVisibility(VISIBLE);
			row.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			row.requestLayout();
		}
		invalidate();
	}

	/** End of the drop: the row moves from srcPos to the position it was dropped on. */
	void dropFloatView() {
		dragState = 0;
		destroyFloatView();
		if (floatPos != srcPos) {
			moveListener.onItemMove(srcPos, floatPos);
		}
	}

	/** End of the collapse: the row at srcPos is removed. */
	void doRemoveItem() {
		dragState = 0;
		destroyFloatView();
		removeListener.onItemRemove(srcPos);
	}

	/** The height a row has when no gap is open: the picked row is collapsed. */
	int getChildHeight(int position, View child) {
		return position == srcPos ? itemHeightCollapsed : child.getHeight();
	}
}
