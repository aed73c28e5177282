/*
 * Single-line TextView that shrinks its font until the current text fits the available width. On
 * each measure, size change or text change, refitText measures the text with a copy of the view's
 * paint at the original size against the width minus padding. If the text is too wide, it
 * binary-searches a smaller pixel size.
 */
package com.skplanet.nfc.smarttouch.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 사이즈가 변해도 글자가 한줄로 나오게 해주는 TextView
 */
public class STAutoScaleTextView extends TextView {

	public STAutoScaleTextView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
		// The three-argument constructor has already run initialise, so this call copies the same
		// paint and size a second time.
		initialise();
	}
	public STAutoScaleTextView(Context context, AttributeSet attrs, int defStyle){
		
		super(context, attrs, defStyle);
		initialise();
	}
	
	
	
	private Paint paint = null;
	/**
	 * Text size in pixels captured at construction; every refit starts from it, so the font can
	 * grow back when more room appears.
	 */
	private float originalTextSize;
	
	private void initialise() {

		Logger.formatLog(">> STAutoScaleTextView::initialise()");
		paint = new Paint();
		paint.set(this.getPaint());

		this.originalTextSize = this.getTextSize();

	}
	
	
	
	private void refitText(String text, int width) {

		Logger.formatLog(">> STAutoScaleTextView::refitText()");

		// A zero width (before the first layout) or empty text leaves the current size untouched.
		if (width > 0 && !"".equals(text)) {
			
			int availableWidth = width - this.getPaddingLeft() - this.getPaddingRight();

			// With 2 pixels or less of room, the size is left as it is.
			if (availableWidth > 2) 
			{
				paint.set(this.getPaint());
				
				paint.setTextSize(originalTextSize);

				if (paint.measureText(text) <= availableWidth) {

					this.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
					return;
				}

				// binary search for the largest size that still fits
				float trySize = originalTextSize;
				float smallSize = 2;
				
				// The search keeps the text narrower at smallSize and not narrower at trySize. For
				// example, with an original size of 40, the first try is 21. If the text fits at
				// 21, the floor moves to 21, otherwise the ceiling does. This repeats until the
				// two are within 0.5 px.
				while (trySize - smallSize > 0.5f) {
					
					float currentSize = ((trySize + smallSize) / 2);
					
					paint.setTextSize(currentSize);
					
					if (paint.measureText(text) < availableWidth) {
						smallSize = currentSize;
					} else {
						trySize = currentSize;
					}
				}
				
				// smallSize is the largest tried size that measured narrower than the room, or 2
				// px if none did.
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
			}
		}
	}


	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Logger.formatLog(">> STAutoScaleTextView::onMeasure()");

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		refitText(this.getText().toString(), parentWidth);
		
		// The full spec sizes are used whatever their mode, so the view takes all the width and
		// height the parent offers.
		this.setMeasuredDimension(parentWidth, parentHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		Logger.formatLog(">> STAutoScaleTextView::onSizeChanged()");

		if (w != oldw || h != oldh) {
			refitText(this.getText().toString(), w);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		
		Logger.formatLog(">> STAutoScaleTextView::onTextChanged()");
		
		// getWidth is 0 before the first layout, so early text changes are left for onMeasure to
		// fit.
		refitText(text.toString(), this.getWidth());
	}
}
