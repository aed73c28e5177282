/*
 * Caches the child views of one grid row, so NopAppAdapter.getView reaches them through the row's
 * tag instead of looking them up on every bind; getView assigns every field.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public final class NopAppViewHolder {

	final NopAppAdapter adapter;
	ImageView icon = null;
	TextView nameView = null;
	RatingBar ratingBar = null;
	TextView updateInfoView = null;
	Button downloadButton = null;
	Button openButton = null;
	
	public NopAppViewHolder(NopAppAdapter a) {
		adapter = a;
	}
}
