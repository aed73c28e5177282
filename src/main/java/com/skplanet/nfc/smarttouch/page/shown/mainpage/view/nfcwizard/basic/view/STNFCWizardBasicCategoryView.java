/*
 * Builds one category row of the NFC wizard's basic tab by inflating a layout into this
 * RelativeLayout and caching its icon, name and horizontal-line views. Getters and setters then
 * read or change those child views directly. The icon is held as the ImageView's background, not
 * its image source.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * 
 * @filename STNFCWizardBasicCategoryView
 * @desc NFC Wizard Basic 탭에서 설정 그룹을 표시하기 위한 카테고리 뷰와 관련 작업을 수행하는 클래스
 */
public class STNFCWizardBasicCategoryView extends RelativeLayout {

	/*
	 * Variable Area
	 */
	private ImageView iconView = null;
	private TextView nameView = null;
	private ImageView hLineView = null;

	/*
	 * Constructor Area
	 */
	public STNFCWizardBasicCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Logger.formatLog(">> STNFCWizardBasicCategoryView::STNFCWizardBasicCategoryView()");

		LayoutInflater localInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this with attach true makes the layout's views children of this view, so the
		// findViewById calls below can find them.
		localInflater.inflate(R.layout.temp_listitem_nfcwizard_basic_category, this, true);

		try {
			Logger.formatLog(">> STNFCWizardBasicCategoryView::init()");
			this.iconView = (ImageView) findViewById(R.id.LISTITEM_NFCWB_CATEGORY_IV_MAIN_ICON);
			this.nameView = (TextView) findViewById(R.id.LISTITEM_NFCWB_CATEGORY_TV_NAME);
			this.hLineView = (ImageView) findViewById(R.id.LISTITEM_NFCWB_CATEGORY_IV_HLINE);

			Logger.formatLog(">> STNFCWizardBasicCategoryView::installEvent()");
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public Drawable getIcon() {
		// Returns whatever setIcon stored as the background, not an image set through
		// setImageDrawable.
		return (Drawable) this.iconView.getBackground();
	}

	public String getName() {
		return this.nameView.getText().toString();
	}

	public void setHLineVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the line's space, so the row height does not change.
		hLineView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setIcon(Drawable resIcon) {
		this.iconView.setBackgroundDrawable(resIcon);
	}

	public void setName(String paramString) {
		this.nameView.setText(paramString);
	};
}
