/*
 * Displays an NFC guide with a left and a right image that slide in opposite directions. The
 * constructor inflates view_nfc_guide into this layout and keeps both image views. setGuideImages
 * sets their backgrounds. Once the width is known, onSizeChanged computes an offset from each
 * background and starts the two translate animations, with the left image drawn on top.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;

/**
 * NFC Guide 화면을 표시하기 위한 View
 * 
 */
public class STNFCGuideView extends RelativeLayout {

	private ImageView leftImageView = null;
	private ImageView rightImageView = null;

	/**
	 * NFC Guide 화면을 표시하기 위한 View
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 */
	public STNFCGuideView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		Logger.formatLog(">> STNFCGuideView::STNFCGuideView(context, attrs)");

		// Inflating with this view as the attached root puts the layout's children directly inside
		// it, so findViewById below can find them.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_nfc_guide, this, true);

		leftImageView = (ImageView) findViewById(R.id.VW_NFC_GUIDE_IV_LEFT);
		rightImageView = (ImageView) findViewById(R.id.VW_NFC_GUIDE_IV_RIGHT);

	}

	/**
	 * 이미지가 좌우로 움직이기 위한 편차값을 계산한다.
	 * 
	 * @param frontImageDrawable
	 *            움직일 이미지
	 * @return 애니메이션 변화폭, 이미지가 없으면 -1
	 */
	private float computeFrontImagePosition(final Drawable frontImageDrawable) {
		Logger.formatLog(">> STNFCGuideView::computeFrontImgPosition()");

		Logger.formatLog(">> STNFCGuideView::computeChgPosition()");

		// Uses integer arithmetic: a 720-pixel-wide view and a 200-pixel image give 720/2 + 200/4
		// - 200 = 360 + 50 - 200 = 210. With no drawable, the result is -1.
		float result = 0.0f;
		if (frontImageDrawable == null) {
			Logger.formatLog("-- return (-1)");

			result = -1;
		} else {
			int nScreenWidth = getWidth();
			Logger.formatLog("++ Screen Width= " + nScreenWidth);

			int nImageWidth = frontImageDrawable.getIntrinsicWidth();
			Logger.formatLog("++ nImageWidth= " + nImageWidth);

			result = nScreenWidth / 2 + nImageWidth / 4 - nImageWidth;
		}
		return result;
	}

	/**
	 * Guide 화면의 좌우 이미지를 설정한다.
	 * 
	 * @param leftImageDrawable
	 *            왼쪽 이미지
	 * @param rightImageDrawable
	 *            오른쪽 이미지
	 */
	public final void setGuideImages(final Drawable leftImageDrawable, final Drawable rightImageDrawable) {
		Logger.formatLog(">> STNFCGuideView::setNFCGuideImage()");

		// 왼쪽 이미지에서 사용 할 Image를 설정한다.
		leftImageView.setBackgroundDrawable(leftImageDrawable);

		// 오른쪽 이미지에서 사용 할 Image를 설정한다.
		rightImageView.setBackgroundDrawable(rightImageDrawable);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		ImageView frontImageView = leftImageView;
		ImageView backImageView = rightImageView;

		Logger.formatLog(">> STNFCGuideView::startAnimation()");

		if (frontImageView == null || backImageView == null) {
			Logger.formatLog("-- return");

		} else {
			// Backgrounds must be set through setGuideImages before a size change, because the
			// offsets are read from them here. The right image moves by the negated offset, in the
			// opposite direction.
			Animation frontAnimation = UiUtil.makeTranslateAnimation(computeFrontImagePosition(leftImageView.getBackground()));
			Animation backAnimation = UiUtil.makeTranslateAnimation(-computeFrontImagePosition(rightImageView.getBackground()));

			// Bringing the left image to the front keeps it drawn above the right one where they
			// overlap.
			frontImageView.bringToFront();
			frontImageView.startAnimation(frontAnimation);

			backImageView.startAnimation(backAnimation);
		}
	}
}
