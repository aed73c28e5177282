/*
 * Shows an app's features on the detail page as a four-column category grid and an applet list.
 * Both sections start hidden in init and become visible only when setAppletListData or
 * setCategoryData receives non-empty data; setAppletListThumbnail then passes images to the applet
 * adapter. After data is set, each section's height is fixed so that all of its rows fit.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.core.catalog.AppletListData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.appdetailpage.AppletAdapter;
import com.skplanet.nfc.smarttouch.page.shown.appdetailpage.CategoryAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class STAppFeaturesView extends STAppDetailView {

 	// Configuration
	private final int columnCount = 4;
	
	// Components
	private STDetailPage page = null;
	private GridView categoryGrid = null;
	private LinearLayout appletLayout = null;
	private ListView appletList = null;
	
	// Variables
	private AppletAdapter appletAdapter = null;
	private CategoryAdapter categoryAdapter = null;
	
	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public STAppFeaturesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Logger.formatLog(">> STAppFeaturesView::STAppFeaturesView()");

		// Variables
		page = (STDetailPage)context;
		
		// Inflate layout
		LayoutInflater.from(context).inflate(R.layout.view_app_detail_features, this, true);
		
		// Initialize components
		this.init();
	}

	/**
	 * Initialize components.
	 */
	private void init(){

		try{

			Logger.formatLog(">> STAppFeaturesView::init()");
			
			// Find Controls
			categoryGrid = (GridView)findViewById(R.id.VW_APP_DETAIL_FEATURES_GV_CATEGORY);
			appletLayout = (LinearLayout)findViewById(R.id.VW_APP_DETAIL_FEATURES_LL_APPLET);
			appletList = (ListView)findViewById(R.id.VW_APP_DETAIL_FEATURES_LV_APPLET);

			// Initialize components
			appletList.setDivider(null); // No Divider Color
			// Four category icons per row.
			categoryGrid.setNumColumns(columnCount);
			
			getParentPageType();

			// Applet List
			appletLayout.setVisibility(View.GONE);
			appletAdapter = new AppletAdapter(getContext());
			appletList.setAdapter(appletAdapter);
			
			// Category Grid
			categoryGrid.setVisibility(View.GONE);
			categoryAdapter = new CategoryAdapter(getContext());
			categoryGrid.setAdapter(categoryAdapter);
			
			// Install Events
			Logger.formatLog(">> STAppFeaturesView::installEvent()");
		}catch(Exception e){
			Logger.logException(e);
		}
	}
	
	/**
	 * Sets applet list data.
	 * @param listData
	 */
	public void setAppletListData(AppletListData listData){
		
		Logger.formatLog(">> STAppFeaturesView::setAppletListData()");
		
		// Null or empty data leaves the applet section hidden.
		if (listData != null && listData.getApplets().size() > 0) {
			appletAdapter.setApplets(listData.getApplets());
			// Height is set after the adapter gets its rows, so the measurement includes them.
			UiUtil.setListViewHeightBasedOnChildren(appletList);
			appletLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets applet list thumbnail.
	 * @param imageData
	 */
	public void setAppletListThumbnail(ImageData imageData){
		
		Logger.formatLog(">> STApplicationFeaturesView::setAppletImgData()");
		
		appletAdapter.updateItemImage(imageData);
	}
	
	/**
	 * Sets category data.
	 * @param strCategoryData
	 */
	public void setCategoryData(String strCategoryData){
		
		Logger.formatLog(">> STApplicationFeaturesView::strCategoryData()");
		
		if (!StringUtil.isNull(strCategoryData)) {
			
			ArrayList<Integer> categoryTypes = new ArrayList<Integer>();

			// Parses category data.
			int i = 0;
			while(i < strCategoryData.length()) {
				
				// Parses category type.
				int categoryType = -1;
				try{
					// Each character is one category digit; for example, "3A13" gives 3, then 'A'
					// fails to parse and is logged, then 1, then a duplicate 3 that is skipped.
					String substring = strCategoryData.substring(i, i + 1);
					categoryType = Integer.parseInt(substring);
				}catch(Exception e){
					Logger.logException(e);
				}
				
				// Adds category type.
				if (categoryType >= 0 && !categoryTypes.contains(categoryType)) {
					categoryTypes.add(categoryType);
				}
				
				// Increases count.
				++i;
			}
			
			// Sets category types.
			if (categoryTypes.size() > 0) {
				// Sorting makes the order independent of the input, so "3A13" shows as [1, 3].
				Collections.sort(categoryTypes);
				categoryGrid.setVisibility(View.VISIBLE);
				categoryAdapter.setCategories(categoryTypes);
				// The vertical spacing is passed so that the computed height includes the gaps
				// between rows.
				int criti = getResources().getDimensionPixelOffset(R.dimen.app_detail_features_category_gv_verticalspacing_dp);
				UiUtil.setGridViewHeightBasedOnChildren(categoryGrid, criti);
			}
		}
	}
}
