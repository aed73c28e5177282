/*
 * Shows a row of page dots in a LinearLayout. setTotalCount removes the existing children and adds
 * one square TextView per page, using the first background for index 0 and the other for the rest,
 * with a 5 dp gap on the right of each. The constructor calls it with 0 so the container starts
 * empty.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * @filename com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp
 *           ImageIndexIndicator.java
 */
public final class ImageIndexIndicator {
	private Context context = null;
	LinearLayout container = null;

	public ImageIndexIndicator(Context context, LinearLayout container) {
		Logger.formatLog(">> STImageIndexIndicator::STImageIndexIndicator(Context, LinearLayout)");

		this.context = context;
		this.container = container;

		setTotalCount(0);
	}

	public final void setTotalCount(int totalCount) {
		Logger.formatLog(">> STImageIndexIndicator::setChangeTotalCount()");
		Logger.formatLog("++ nIndex= " + totalCount);

		// The null check covers only the clearing; the loop below needs a container whenever
		// totalCount is above 0.
		if (this.container != null) {
			this.container.removeAllViews();
		}

		for (int i = 0; i < totalCount; i++) {
			Logger.formatLog(">> STImageIndexIndicator::setChildImageView()");
			Logger.formatLog("++ nIndex=" + i + ", nTotal=" + totalCount);
			Logger.formatLog(">> STImageIndexIndicator::createThumbNailImageView()");
			Logger.formatLog("++ nIndex=" + i);

			TextView textView = new TextView(this.context);
			textView.setGravity(Gravity.CENTER);
			textView.setIncludeFontPadding(false);
			textView.setPadding(0, 0, 0, 0);

			if (i == 0) {
				textView.setBackgroundResource(R.drawable.paging_bn_nor);
			} else {
				textView.setBackgroundResource(R.drawable.paging_bn_sel);
			}

			// Each dot's id is its index, 0 to totalCount − 1.
			textView.setId(i);

			// Both sides use the same dimension, so every dot is square.
			int width = this.context.getResources().getDimensionPixelSize(R.dimen.image_index_indicator_height_dp);
			int height = this.context.getResources().getDimensionPixelSize(R.dimen.image_index_indicator_height_dp);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

			// densityDpi / 160 converts dp to pixels; at 320 dpi the 5 dp margin becomes 10 px.
			float density = ((float) this.context.getResources().getDisplayMetrics().densityDpi) / 160.0f;
			params.rightMargin = (int) (density * ((float) 5.0f));

			textView.setLayoutParams(params);

			this.container.addView(textView);
		}
	}

}
