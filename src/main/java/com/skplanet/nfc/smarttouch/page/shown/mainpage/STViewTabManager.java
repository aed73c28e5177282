/*
 * Container that owns the main page's tab views and shows one at a time. init builds them and
 * fills alsView; setChangeView swaps the displayed child and drives pause and resume; setupLayout
 * calls and clicks are passed on to the views and the main page. The context must be the
 * STMainPage, because init casts it. In extended mode the list holds four views (0 basic wizard, 1
 * tag, 2 card management, 3 app view); otherwise it holds only the first two.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.page.shown.STMainPage;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.STView;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage.CardManageView;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfctag.NfcTagView;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.NfcWizardBasicView;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nopapp.NopAppView;

import java.util.ArrayList;

public class STViewTabManager extends STView {
	
	private STMainPage mainPage = null;
	
	public NfcWizardBasicView nfcWizardBasicView = null;
	private NfcTagView nfcTagView = null;
	private CardManageView nfcWizardCardManageView = null;
	private NopAppView nopAppView = null;
	
	/**
	 * Views by tab index; filled once by init, and setChangeView indexes into it directly.
	 */
	private final ArrayList<STView> alsView = new ArrayList<STView>();
	
	/**
	 * Index of the displayed view; -1 while none has been shown.
	 */
	private int currentIndex = -1;
	private Context context = null;
	
	
	/**
	 * Both constructors run init and then installEvent after the parent constructor.
	 */
	public STViewTabManager(Context ctx) {
		super( ctx);
		Logger.formatLog(">> STViewTabManager::STViewTabManager(ctx) ");
		context = ctx;
		currentIndex = -1;
		init( ctx);
		installEvent();
	}
	public STViewTabManager(Context ctx, AttributeSet attrs) {
		super( ctx, attrs);
		Logger.formatLog(">> STViewTabManager::STViewTabManager(ctx, attrs) ");
		context = ctx;
		currentIndex = -1;
		init( ctx);
		installEvent();
	}
	
	@Override
	public final String toString() {
		return "";
	}
	
	/**
	 * notifyOnPause, notifyOnResume and installEvent only write a log line.
	 */
	public static void notifyOnPause() {
		Logger.formatLog(">> STViewTabManager::notifyOnPause()");
	}
	public static void notifyOnResume() {
		Logger.formatLog(">> STViewTabManager::notifyOnResume()");
	}
	private static void installEvent() {
		Logger.writeDebugLog(">> STViewTabManager::installEvent() ");
	}
	
	/**
	 * Passes setupLayout to each listed view, in list order.
	 */
	@Override
	public final void setupLayout() {
		Logger.writeDebugLog(">> STViewTabManager::exit() ");
		
		if( alsView != null) {
			final int size = alsView.size();
			for ( int nIndex = 0; nIndex < size; nIndex++ ) {
				alsView.get( nIndex).setupLayout();
			}
		}
	}
	/**
	 * Casting the context to STMainPage means any other context throws ClassCastException.
	 * AppRegistry is re-initialised before the views are built if it is flagged as exited or has
	 * no page manager.
	 */
	@Override
	public final void init( Context ctx) {
		Logger.writeDebugLog(">> STViewTabManager::init(ctx) ");
		mainPage = ( STMainPage) ctx;
		
		if (AppRegistry.isExit()
					|| AppRegistry.getPageManager() == null) {
			AppRegistry.init(ctx);
		}
		
		// All four views are created in both modes, so the getters and notifyPackageChange get
		// non-null views after init; only membership in the list depends on the mode.
		nfcWizardBasicView = new NfcWizardBasicView( ctx, this);
		nfcTagView = new NfcTagView( ctx);
		nfcWizardCardManageView = new CardManageView( ctx);
		nopAppView = new NopAppView( ctx);
		
		alsView.add( nfcWizardBasicView);
		alsView.add( nfcTagView);
		if (SystemUtil.isExtendedModeEnabled(getContext())) {
			alsView.add( nfcWizardCardManageView);
			alsView.add( nopAppView);
			// onInstantiateItem runs on the app view only when it is listed, that is, in extended
			// mode.
			nopAppView.onInstantiateItem();
		}
	}
	/**
	 * Forwards the package to the app view even when that view is not listed, outside extended
	 * mode.
	 */
	public final void notifyPackageChange(String packageName) {
		Logger.formatLog(">> STViewTabManager::notifyPackageChange()");
		nopAppView.changePackage( packageName);
	}
	
	public ArrayList<STView> getAlsView() {
		return alsView;
	}
	public NfcTagView getNFCTagView() {
		return nfcTagView;
	}
	public NfcWizardBasicView getNFCWizardBasicView() {
		return nfcWizardBasicView;
	}
	public CardManageView getNFCWizardCardManageView() {
		return nfcWizardCardManageView;
	}
	public NopAppView getNOPAppView() {
		return nopAppView;
	}
	@Override
	public void onClick( View view) {
		Logger.formatLog(">> STViewTabManager::onClick()");
		mainPage.onClick( view);
	}
	/**
	 * An index outside alsView throws IndexOutOfBoundsException. When the index changes, the
	 * previous view is paused, all children are removed and the new view is added at position 0.
	 * onResumeView runs on every call, including a repeat of the current index.
	 */
	public void setChangeView( int index) {
		Logger.writeDebugLog(">> STViewTabManager::setChangeView - index[" + index + "] m_nCurrSelect[" + currentIndex+ "]");
	
		STView view = alsView.get( index);
		if( view != null) {
			if ( index != currentIndex) {
				STView prevView = currentIndex < 0 ? null : alsView.get( currentIndex);
				if ( prevView != null) {
					prevView.onPauseView();
				}
				
				removeAllViews();
				addView( view, 0);
			}
			view.onResumeView();
			currentIndex = index;
			Logger.writeDebugLog("-- STViewTabManager::setChangeView - index[" + index + "] m_nCurrSelect[" + currentIndex + "]");
		}
	}
}
