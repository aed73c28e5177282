/*
 * Base for the detail page's sub-views; it records the hosting page type, which defaults to
 * NOP_APPLICATION and is set again only when the context's exact class is STNOPAppDetailPage.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.skplanet.nfc.smarttouch.page.shown.STNOPAppDetailPage;

public abstract class STAppDetailView extends RelativeLayout{
	
	private ApplicationAction parentPageType = ApplicationAction.NOP_APPLICATION;
	
	/**
	 * @param context
	 * @param attrs
	 */
	public STAppDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context.getClass().equals(STNOPAppDetailPage.class)){
			setParentPageType(ApplicationAction.NOP_APPLICATION);
		}
	}
	
	/**
	 * Sets the parents page type.
	 * @param pageType
	 */
	private void setParentPageType(ApplicationAction pageType){
		this.parentPageType = pageType;
	}
	
	/**
	 * Gets the parents page type.
	 */
	public ApplicationAction getParentPageType(){
		return this.parentPageType;
	}
}
