/*
 * Shows a frame animation as a loading indicator. The constructor inflates the layout into this
 * view and sets the animation as the image background. startLoading and stopLoading then show or
 * hide the image and start or stop the animation.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.STView;

/**
 * 로딩 애니메이션을 보여주는 뷰
 */
public class STLoadingView extends STView {
	/**
	 * Assigned in init, which the constructor calls; startLoading and stopLoading both depend on
	 * it.
	 */
	private ImageView loadingImage = null;

	public STLoadingView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		Logger.formatLog(">> STLoadingView::STLoadingView(ctx, attrs) ");
		init(ctx);
		Logger.formatLog(">> STLoadingView::installEvent() ");
	}

	@Override
	public final void setupLayout() {
		Logger.formatLog(">> STLoadingView::exit() ");
	}

	@Override
	public final void init(Context ctx) {
		Logger.formatLog(">> STLoadingView::init(ctx) ");
		super.init(ctx);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		li.inflate(R.layout.view_loading, this, true);
		loadingImage = (ImageView) findViewById(R.id.COMMON_LOADING);
		// Both start and stop cast this background to AnimationDrawable, so the resource must
		// yield one, or the cast throws.
		loadingImage.setBackgroundResource(R.anim.anim_loading_title);
	}

	public final void startLoading() {
		Logger.formatLog(">> STLoadingView::startLoading() ");
		// 애니메이션 객체 가져오기
		AnimationDrawable am = (AnimationDrawable) loadingImage.getBackground();

		loadingImage.setVisibility(View.VISIBLE);
		// 애니메이션 시작
		am.start();
	}

	public final void stopLoading() {
		Logger.formatLog(">> STLoadingView::stopLoading() ");

		AnimationDrawable am = (AnimationDrawable) loadingImage.getBackground();

		// The image is hidden before the animation stops.
		loadingImage.setVisibility(View.INVISIBLE);
		// 애니메이션 stop
		if (am != null)
			am.stop();
	}

	@Override
	public final String toString() {
		return "";
	}

}
