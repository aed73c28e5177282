/*
 * Shows a paged grid of applications under a banner gallery with a dot indicator.
 * onInstantiateItem starts the first request through requestData, passing this view as the
 * callback. onAppRemoved handles list responses: it stores the total page count, hands the apps to
 * NopAppAdapter and the banners to BannerAdapter, advances page and updates the empty-state
 * layout. onChangeError updates that layout too. NopAppScrollListener and NopAppRetryListener
 * request further pages through the shared page, updating and totalCount fields. Loaded images
 * arrive through changeImage and go to the matching adapter, while clicks open an app's detail
 * page or a banner's URL.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.core.store.ApplicationListData;
import com.skplanet.nfc.smarttouch.core.store.BannerData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.STMainPage;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.STView;

import java.util.ArrayList;

public final class NopAppView extends STView implements AdapterView.OnItemClickListener,
                                                        AdapterView.OnItemSelectedListener {
    
    private NopAppAdapter adapter = null;
    private GridView appList = null;

    private STBannerImageGallery bannerGallery = null;
    private ImageIndexIndicator indicator = null;
    private BannerAdapter bannerAdapter = null;
    private RelativeLayout noDataLayout = null;
    private ImageView noDataImage = null;
    LinearLayout retryLayout = null;

    private STMainPage mainPage = null;
    
    /**
     * Last scroll state reported by NopAppScrollListener; -1 until the first change.
     */
    int scrollState = -1;
    /**
     * Total number of pages reported by the latest list response.
     */
    int totalCount = 0;
    /**
     * Number of pages received so far, and so the index of the next page to request; it grows by
     * one per list response, even one without data.
     */
    int page = 0;
    /**
     * True while a list request is pending; requestData and the scroll listener use it to keep to
     * one request at a time, and both response callbacks clear it.
     */
    boolean updating = false;
    /**
     * Set once onInstantiateItem has issued the first request; an error clears it so the next call
     * requests again.
     */
    private boolean loaded = false;
    
    public NopAppView(Context context) {
    	
        super(context);
        Logger.formatLog(">> STNOPAppView::STNOPAppView(ctx) ");
        
        // The context must be an STMainPage or the cast throws; it is needed to push the detail
        // page. init has to run before installEvent, which attaches listeners to views that init
        // looks up.
        mainPage = (STMainPage) context;
        init(context);
        installEvent();
    }

    private void installEvent() {
    	Logger.formatLog(">> STNOPAppView::installEvent() ");
    	
    	bannerGallery.setOnItemClickListener(this);
    	bannerGallery.setOnItemSelectedListener(this);
    	appList.setOnItemClickListener(this);
    	appList.setOnScrollListener(new NopAppScrollListener(this));
    	this.findViewById(R.id.VW_NOPAPP_BT_RETRY).setOnClickListener(new NopAppRetryListener(this));
    }
    
    /**
     * Returns true when a request for the current page was posted, false when one is already
     * pending. The third argument is true only for page 0.
     */
    final boolean requestData() {
        Logger.formatLog(">> STNOPAppView::requestNopAppData()");
        
        boolean broadcastIntent = true;
        
        if (!updating) {
            updating = true;
            AppRegistry.getDataManager().postApplicationList(page, "", (page == 0 ? true : false), this);
        } else {
        	broadcastIntent = false;
        }
        
        return broadcastIntent;
    }
    
    /**
     * With items, hides the empty layout and shows the list header. Without items, page tells two
     * cases apart: page > 0 means a response arrived with no apps, so the no-data image shows;
     * page 0 means nothing arrived, so the retry layout shows. The header is hidden in both cases.
     */
    private void updateNoneItemBackground() {
		Logger.formatLog(">> STNOPAppView::updateNoneItemBackground");
		
		if (adapter.getCount() > 0) {
			noDataLayout.setVisibility(View.GONE);
			this.findViewById(R.id.LISTHEADER_TV_DESCRIPTION).setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
			noDataImage.setVisibility((page > 0 ? View.VISIBLE : View.GONE));
			retryLayout.setVisibility((page > 0 ? View.GONE : View.VISIBLE));
			this.findViewById(R.id.LISTHEADER_TV_DESCRIPTION).setVisibility(View.GONE);
		}
    }

    /**
     * Image types other than the two handled below are ignored.
     */
    private void setImgData(ImageData imageData) {
        Logger.formatLog(">> STNOPAppView::setImgData(STImageData)");

        Logger.formatLog("++ type=" + imageData.getImageType());
        Logger.formatLog("++ url=" + imageData.getUrl());
        Logger.formatLog("++ order=" + imageData.getOrder());
        Logger.formatLog("++ drawable=" + imageData.getDrawable());

        // 20: banner image, 11: application icon
        if (20 == imageData.getImageType()) {
            bannerAdapter.updateItemImage(imageData);
        } else if (11 == imageData.getImageType()) {
            adapter.updateItemImg(imageData);
        }
    }

    /**
     * Passes the page number before it is incremented, so the first response replaces the grid and
     * later ones append. Banners, when present, replace the gallery content, resize the indicator
     * and reset the selection to the first banner.
     */
    private void setRecommendAppListData(ApplicationListData data) {
        Logger.formatLog(">> STNOPAppView::setAppData(STData)");

        if (data != null) {
            ArrayList<ApplicationData> appList = data.getApplications();
            ArrayList<BannerData> bannerList = data.getBanners();

            // Application List
            if (appList != null && appList.size() > 0) {
                adapter.addItems(appList, this.page);
            }

            // Banner List
            if (bannerList != null && bannerList.size() > 0) {
                indicator.setTotalCount(bannerList.size());
                bannerAdapter.setBanners(bannerList);
                bannerGallery.setSelection(0);
            }
        }
        // Runs even for null data, so a response without content still counts as a received page.
        this.page++;
    }

	@Override
	public final void setupLayout() {
		Logger.formatLog(">> STNOPAppView::exit() ");
		
	}

	@Override
	public final void init(Context context) {
		Logger.formatLog(">> STNOPAppView::init(ctx) ");
		
		super.init(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        // Inflates view_nopapp with this view as its parent and attaches it, so the findViewById
        // calls below search the inflated layout.
        inflater.inflate(R.layout.view_nopapp, this, true);

        this.appList = (GridView)findViewById(R.id.VW_NOPAPP_LV_APPLIST);
        this.bannerGallery = (STBannerImageGallery)findViewById(R.id.VW_NOPAPP_GL_BANNER);
        this.adapter = new NopAppAdapter(getContext());
        this.bannerAdapter = new BannerAdapter(getContext());
        this.indicator = new ImageIndexIndicator(getContext(), (LinearLayout) findViewById(R.id.VW_NOPAPP_LL_INDICATOR));

        this.appList.setAdapter(this.adapter);
        this.bannerGallery.setAdapter(this.bannerAdapter);
        this.bannerGallery.setCallbackDuringFling(true);
        this.bannerGallery.setSelection(0);
        this.bannerGallery.setOnTouchListener(bannerGallery);

        ((TextView) findViewById(R.id.LISTHEADER_TV_DESCRIPTION)).setText(context.getString(R.string.page_nopapp_tv_listheader));

        this.noDataLayout = (RelativeLayout) findViewById(R.id.VW_NOPAPP_RL_NODATA);
        this.noDataImage = (ImageView) findViewById(R.id.VW_NOPAPP_IV_NODATA);
        this.retryLayout = (LinearLayout) findViewById(R.id.VW_NOPAPP_LL_RETRY);		
	}

	public final void changePackage(String pkgName) {
        Logger.formatLog(">> STNOPAppView::onChangePackage()");
        
    	this.adapter.updatePackageInfo(pkgName);
    }

	/**
	 * Issues the first request only once; loaded stays true after success, so later calls do
	 * nothing until onChangeError resets it.
	 */
	public final void onInstantiateItem() {
		Logger.formatLog(">> STNOPAppView::onInstantiateItem()");

   		if (!loaded) {
   	   		requestData();
   	   		loaded = true;
   		}
	}

	/*
	 * Callback function
	 * 
	 */
	@Override
	public final void onAppRemoved(BaseData datas) {
	    Logger.formatLog(">> STNOPAppView::onChangeData()");

	    super.onAppRemoved(datas);

	    // Only list responses update totalCount and the grid; any other data still refreshes the
	    // empty-state layout and ends the pending request.
	    if (datas instanceof ApplicationListData) {
	        Logger.formatLog("++ data instanceof STApplicationListData");

	        ApplicationListData appList = (ApplicationListData) datas;

	        this.totalCount = appList.getTotalPage();
	        this.setRecommendAppListData(appList);
	    }

        updateNoneItemBackground();
        
	    this.updating = false;
	}

	@Override
	public final void onChangeError(ErrorData errorDatas) {
		Logger.formatLog(">> STNOPAppView::onChangeError()");

		// The base error handling runs only after at least one page has arrived; on a failed first
		// load only the retry layout from updateNoneItemBackground reacts.
		if (this.page > 0) {
			super.onChangeError(errorDatas);
		}
		
		updateNoneItemBackground();
		
		// Clearing both flags lets onInstantiateItem or the retry button start a fresh request.
		this.loaded = false;
		this.updating = false;
	}

	@Override
	public final void changeImage(ImageData imageDatas) {
		Logger.formatLog(">> STNOPAppView::onChangeImage()");
		
		super.changeImage(imageDatas);
		setImgData(imageDatas);
	}

	@Override
	public final String getViewTitle() {
		Logger.formatLog(">> STNOPAppView::getViewTitle()");

		String strTitle = getContext().getString(R.string.view_title_nop_app);

		Logger.formatLog("-- return( strTitle=" + strTitle + " )");
		return strTitle;
	}

	
	@Override
	public final void onItemClick(AdapterView<?> vwAdptrView, View vwView, int nPos, long lId) {
	    Logger.formatLog(">> STNOPAppView::onItemClick()");
	    Logger.formatLog("++ Position= " + nPos);
	    Logger.formatLog("++ Id= " + lId);
	
	    // A grid item opens the app's detail page; its buttons download or open the app.
	    if (vwAdptrView.getId() == R.id.VW_NOPAPP_LV_APPLIST) {
	    	Bundle bundle = new Bundle();
	    	// The item is read back from the grid by position; the detail page receives its
	    	// package name under this key.
	    	bundle.putString("BUNDLE_KEY_PACKAGENAME_TEXT", ((ApplicationData) appList.getItemAtPosition(nPos)).getPackageName());
	    	AppRegistry.getPageManager().pushPage(mainPage, STPage.PAGEID_NOP_APP_DETAIL, bundle);
	    } else if (vwAdptrView.getId() == R.id.VW_NOPAPP_GL_BANNER) {
	    	BannerData bannerData = (BannerData) (bannerGallery.getItemAtPosition(nPos));
	    	
	    	if (bannerData != null) {
		    	String strActionUrl = bannerData.getAcUri();
				Logger.formatLog(">> STNOPAppView::executeBannerAction()");
				Logger.formatLog("++ strActionUrl=" + strActionUrl);
		
				// A missing action URL ends the click without action.
				if (StringUtil.isNull(strActionUrl)) {
					Logger.formatLog("-- return");
					return;
				}
		
				// Only these four schemes are opened, through an ACTION_VIEW intent; any other
				// scheme falls through and does nothing.
				if (strActionUrl.startsWith("http://") || strActionUrl.startsWith("https://") || strActionUrl.startsWith("tstore://") || strActionUrl.startsWith("market://")) {
					try {
						Uri uri = Uri.parse(strActionUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						getContext().startActivity(intent);
					} catch (Exception e) {
						Logger.logException(e);
					}
					return;
				} else if (strActionUrl.startsWith("gonfc://")) {
					// gonfc:// links are not handled here
					return;
				}
	    	}
	    }
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> vwAdptrView, View vwView,
			                         int nPos, long lId) {
	    Logger.formatLog(">> STNOPAppView::onItemSelected()");
	
	    if (vwAdptrView.getId() == R.id.VW_NOPAPP_GL_BANNER) {
	        Logger.formatLog("++ BANNER SHOWING");
	        ImageIndexIndicator indicator = this.indicator;
	        Logger.formatLog(">> STImageIndexIndicator::changeImageState()");
	        Logger.formatLog("++ nCurrentIndex= " + nPos);
	        // Gives the dot at the selected banner position the selected background and resets
	        // every other dot, so one dot is highlighted when nPos is within the dot count.
	        for (int i = 0; i < indicator.container.getChildCount(); i++) {
	            if (i == nPos) {
	                indicator.container.getChildAt(i).setBackgroundResource(R.drawable.paging_bn_sel);
	            } else {
	                indicator.container.getChildAt(i).setBackgroundResource(R.drawable.paging_bn_nor);
	            }
	        }
	    }
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	    Logger.formatLog(">> STNOPAppView::onNothingSelected()");
	}

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        Logger.formatLog(">> STNOPAppView::onWindowVisibilityChanged()");
        Logger.formatLog("++ visibility=" + visibility);

        // Banner scrolling is enabled only while the window is visible.
        if (visibility == VISIBLE)
            bannerGallery.setScrollingEnable(true);
        else
            bannerGallery.setScrollingEnable(false);

        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final String toString() {
        return "";
    }
        
}
