/*
 * Holds the ImageView of one banner item, stored as that view's tag so BannerAdapter can reach it
 * without looking it up again.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.widget.ImageView;

/**
 * 
 * @filename com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp
 *           ViewHolder.java
 */
public final class ViewHolder {
	final BannerAdapter adapter;
	ImageView imageView = null;

	public ViewHolder(BannerAdapter adapter) {
		this.adapter = adapter;
	}
}
