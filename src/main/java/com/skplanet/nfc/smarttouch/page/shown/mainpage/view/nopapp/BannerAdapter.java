/*
 * Supplies banner views to a Gallery. setBanners copies each banner and resets three parallel
 * lists of equal length, with null placeholders for views and images. getView inflates and caches
 * one view per banner position, and updateItemImage fills in images that arrive later, either
 * straight into a cached view or for getView to apply when that view is built.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.core.store.BannerData;
import com.skplanet.nfc.smarttouch.info.ImageData;

import java.util.ArrayList;

public final class BannerAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<BannerData> banners = null;
	private ArrayList<View> views = null;
	private ArrayList<ImageData> images = null;

	public BannerAdapter(Context context) {
		this.context = context;

		banners = new ArrayList<BannerData>();
		views = new ArrayList<View>();
		images = new ArrayList<ImageData>();
	}

	public final void setBanners(ArrayList<BannerData> banners) {
		this.banners.clear();
		this.views.clear();
		this.images.clear();

		for (int i = 0; i < banners.size(); i++) {
			// Each banner is duplicated, so later changes to the caller's list do not reach the
			// adapter.
			BannerData bannerData = banners.get(i).duplicateBanner();

			this.banners.add(bannerData);
			this.views.add(null);
			this.images.add(null);
		}

		notifyDataSetChanged();
	}

	public final boolean updateItemImage(ImageData imageData) {
		boolean ret = false;

		Logger.formatLog(">> STBannerImageAdapter::updateItemImg()");

		if (imageData != null) {
			int order = imageData.getOrder();
			// getOrder must be a valid index into the banner list set by setBanners; ArrayList.set
			// throws otherwise.
			this.images.set(imageData.getOrder(), imageData.copy());

			// With no view built yet for that position, the image is only stored and false is
			// returned; getView applies it later.
			if (views.get(order) != null) {
				ViewHolder viewHolder = (ViewHolder) this.views.get(order).getTag();
				if (viewHolder != null) {
					// This sets the image drawable, while getView sets the background drawable.
					viewHolder.imageView.setImageDrawable(this.images.get(order).getDrawable());
					viewHolder.imageView.invalidate();
					UiUtil.setAlphaAnimation(this.context, viewHolder.imageView, true);

					ret = true;
				}
			}
		}

		return ret;
	}

	@Override
	public final int getCount() {
		return this.banners.size();
	}

	@Override
	public final Object getItem(int position) {
		// Positions wrap around the banner count, e.g. position 5 with 3 banners returns banner 2;
		// with no banners the modulo divides by zero and throws.
		int order = position % this.banners.size();
		return banners.get(order);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Logger.formatLog(">> STBannerImageAdapter::getView()");

		position = position % this.banners.size();
		// The passed convertView is replaced by the view cached for this position, so each banner
		// keeps its own view and the Gallery's recycled view is not used.
		convertView = (View) views.get(position);

		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.view_nopapp_banner_gallery_item, null);
			convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));

			viewHolder = new ViewHolder(this);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.VW_NOPAPP_BANNER_IV_GALLERY_IMG);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Caching the view lets updateItemImage reach it later through its ViewHolder tag.
		this.views.set(position, convertView);

		Logger.formatLog("++ nPosition= " + position);
		if (this.images.get(position) != null) {
			viewHolder.imageView.setBackgroundDrawable(this.images.get(position).getDrawable());
		}

		Logger.formatLog(">> STBannerImageAdapter::getView() vwConvertView = " + convertView);

		return convertView;
	}
}
