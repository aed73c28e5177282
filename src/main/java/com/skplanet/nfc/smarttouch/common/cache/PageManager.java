/*
 * Keeps a record of the app's open pages in a 49-slot array used as a stack, and opens pages by
 * numeric page ID through Android intents. Both pushPage and pushPageFromWidget turn an ID into a
 * page class with getPageClass, attach a Bundle of extras and start the activity. For a few IDs,
 * pushPage first trims the array down to an existing entry with that ID, which mirrors the
 * CLEAR_TOP flag it sets on the intent. Entries are added only through setTopPage. popPage
 * finishes the top page and clears its slot, and popPageAll repeats that until the array is empty.
 * getInstance creates the shared instance on first use and exit clears it, but the constructor is
 * public, so separate instances can also be made.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.STIntroPage;
import com.skplanet.nfc.smarttouch.page.shown.STMainPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCAlarmPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCInformationAgreementPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCInformationDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCInformationFaqPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCInformationIntroductionPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCInformationNoticePage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCInformationPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCMainCardSettingPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCMemoReadActionPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCReadActionPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCServiceSignOutPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCSettingPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCSettingVersionInfoPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCTagWritePage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCTimerPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCTutorialPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCUsimManagePage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicAddListPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicContactsPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicDndListPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicMemoPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicMobileCreditCardPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicMobileTransCardPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicMyAppPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicMyNameScapeEditPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicMyNameScapePage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicUrlPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardBasicWifiPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardHistoryDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardHistoryPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingAddModePage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingDriveModePage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingEditPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingMeetingModePage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingOfficeModePage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingSleepModePage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardTagReadResultPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardTagReadyPage;
import com.skplanet.nfc.smarttouch.page.shown.STNOPAppDetailPage;
import com.skplanet.nfc.smarttouch.widget.STWidgetSettingPage;

/**
 * 앱 실행 시 화면 전환 관련 관리
 */
public final class PageManager {
	
	/*
	 *********************************************************************************
	 * Field                                                          *
	 *********************************************************************************
	*/
	private STPage[] pageStack;		/** 현재 실행되고 있는 Activity stack */
	/**
	 * Index of the top entry, where -1 means the stack is empty. getPageStackSize returns this
	 * index rather than a count, so a single page reads as 0.
	 */
	private int topIndex;		    /** Activity stack 의 top 에 해당 index */
	/**
	 * Created on the first getInstance call and set back to null by exit, so the next getInstance
	 * after exit builds a new, empty manager.
	 */
	private static PageManager instance = null;
	
	/*
	 *********************************************************************************
	 * Constructor
	 *********************************************************************************
	*/
	public PageManager(){
		// The array has a fixed capacity of 49 entries. setTopPage writes without checking this
		// bound, so callers must pop pages before the stack grows past 49.
		pageStack = new STPage[49];
		// Starts empty; in this state getTopPage returns null and popPage does nothing.
		topIndex = -1;
	}
	
	/*
	 *********************************************************************************
	 * Method acquisition
	 *********************************************************************************
	*/
	public static PageManager getInstance(){
		Logger.formatLog(">> STPageManager::getInstance()");
		
		// Lazy creation on first call, so every later caller shares this one stack until exit
		// clears it.
		if( instance == null ) {
			instance = new PageManager();
		}
		return instance;
	}
		
	/**
	 * 위젯에서 화면 전환시..
	 * 
	 * @param nPageId
	 * @param nAppInfoIndex
	 */
	public static void pushPageFromWidget(Context ctx, int nPageId, int nAppInfoIndex) {
		
		Logger.formatLog(">> STPageManager::pushPageFromWidget(Context, int)");
		Intent intent 	= null;
		Class<?> pgClass = null;
		Bundle bundle	= new Bundle();
		
		// Page 6 needs a stored profile name. When the name is null, the request is redirected to
		// page 15, and the ID that was first asked for (6) is kept in the bundle under
		// BUNDLE_KEY_MYNAMESCAPE_PAGEID.
		if( nPageId == 6 ) {
			if( AppRegistry.getProfileManager().getName() == null ) {
				Logger.formatLog("++ Move to PAGEID_NFCWB_MYNAMESCAPE_EDIT");
				
				bundle.putInt("BUNDLE_KEY_MYNAMESCAPE_PAGEID", nPageId);
				nPageId = 15;
			}
		}		
		// An ID with no mapped class gives null, and then nothing is started.
		pgClass = getPageClass(nPageId);
		if( pgClass == null ) {
			Logger.formatLog("-- return");
			return;
		}
		
		Logger.formatLog("++ ttttttt  " + nAppInfoIndex);
		try {
			intent = new Intent(ctx, pgClass);
			/**
			 * 1. 새로운 페이지가 top 에 오면서
			 * 2. 대상 페이지가 이미 생성되어 있는 경우 기존 생성된 페이지는 top 으로 올리고, 앞에 있던 페이지는 종료
			 */
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// FLAG_ACTIVITY_CLEAR_TOP :해당 activity를 호출할꺼면 그 위에 있는 activity들 다죽이고 해당 activity를 띄워라. onNewIntent를 호출하고
			// FLAG_ACTIVITY_NEW_TASK :Activity 가 아닌 Context(위젯) 에서 시작하기 위해 사용
			bundle.putBoolean("ACTIVITY_START_WIDGET", true);
			// The widget marker and nAppInfoIndex go into the extras unchanged. This method does
			// not check the range of the index.
			bundle.putInt("BUNDLE_KEY_MODE_INDEX", nAppInfoIndex);
			
			intent.putExtras(bundle);		 
			ctx.startActivity(intent);
			
			Logger.formatLog("++ call System.gc()");
			// A garbage-collection hint is requested after every successful start. The JVM may
			// ignore it.
			System.gc();
			
		} catch (ActivityNotFoundException anfe) {
			// Start failures are only logged and the method returns normally, so the caller cannot
			// tell whether a page opened.
			Logger.logException(anfe);
		} catch (Exception e) {
			Logger.logException(e);
		}
    }
	
	/**
	 * 페이지 ID 에 해당하는 페이지 클래스를 구함
	 * @param nPageId
	 */
	private static Class<?> getPageClass(int nPageId) {
		
		Logger.formatLog(">> STPageManager::getClsPage()");
		Class<?> pgClass = null;
		// IDs 3, 4, 5, 9, 10 and 16 have no case, and neither does any value below 1 or above 48.
		// These all fall to default and return null.
		switch(nPageId) {
		case 2:
			pgClass	= STMainPage.class;
			break;
		case 1:
			pgClass = STIntroPage.class;
			break;
		case 6:
			pgClass = STNFCWizardBasicMyNameScapePage.class;
			break;
		case 7:
			pgClass = STNFCWizardBasicMyAppPage.class;
			break;
		case 8:
			pgClass	= STNFCWizardBasicWifiPage.class;
			break;
		case 11:
			pgClass = STNFCWizardBasicUrlPage.class;
			break;
		case 12:
			pgClass = STNFCWizardBasicMemoPage.class;
			break;
		case 13:
			pgClass = STNFCWizardBasicMobileTransCardPage.class;
			break;
		case 14:
			pgClass	= STNFCWizardBasicMobileCreditCardPage.class;
			break;
		case 15:
			pgClass = STNFCWizardBasicMyNameScapeEditPage.class;
			break;		
		case 17:
			pgClass = STNOPAppDetailPage.class;
			break;
		case 18:
			pgClass	= STNFCUsimManagePage.class;
			break;
		case 19:
			pgClass = STNFCMainCardSettingPage.class;
			break;
		case 20:
		    pgClass = STNFCTutorialPage.class;
		    break;
		case 21:
			pgClass = STNFCInformationPage.class;
			break;
		case 22:
			pgClass = STNFCInformationIntroductionPage.class;
			break;
		case 23:
			pgClass = STNFCInformationNoticePage.class;
			break;
		case 24:
			pgClass = STNFCInformationFaqPage.class;
			break;
		case 25:
			pgClass = STNFCInformationAgreementPage.class;
			break;
		case 26:
			pgClass = STNFCSettingPage.class;
			break;
		case 27:
			pgClass = STNFCSettingVersionInfoPage.class;
			break;
		case 28:
			pgClass	= STNFCWizardLivingSleepModePage.class;
			break;
		case 29:
			pgClass	= STNFCWizardLivingDriveModePage.class;
			break;
		case 30:
			pgClass	= STNFCWizardLivingOfficeModePage.class;
			break;
		case 31:
			pgClass	= STNFCWizardLivingMeetingModePage.class;
			break;
		case 32:
			pgClass	= STNFCWizardLivingEditPage.class;
			break;
		case 33:
			pgClass	= STNFCWizardTagReadyPage.class;
			break;
		case 34:
			pgClass	= STNFCWizardHistoryPage.class;
			break;
		case 35:
			pgClass	= STNFCWizardTagReadResultPage.class;
			break;
		case 36:
			pgClass	= STNFCWizardHistoryDetailPage.class;
			break;
		case 37:
			pgClass	= STNFCReadActionPage.class;
			break;
		case 38:
			pgClass	= STNFCMemoReadActionPage.class;
			break;
		case 39:
			pgClass	= STNFCAlarmPage.class;
			break;		
		case 40:
			pgClass	= STNFCInformationDetailPage.class;
			break;	
		case 41:
			pgClass = STNFCWizardBasicContactsPage.class;
			break;	
		case 42:
			pgClass	= STNFCServiceSignOutPage.class;
			break;	
		case 43:
			pgClass	= STWidgetSettingPage.class;
			break;	
		case 44:
			pgClass	= STNFCWizardBasicDndListPage.class;
			break;	
		case 45:
			pgClass	= STNFCWizardBasicAddListPage.class;
			break;	
		case 46:
			pgClass	= STNFCWizardLivingAddModePage.class;
			break;	
		case 47:
			pgClass	= STNFCTagWritePage.class;
			break;		
		case 48:
			pgClass	= STNFCTimerPage.class;
			break;		
		default:
			// A new Exception is logged only to record a stack trace for the unknown ID. pgClass
			// stays null.
			Logger.logException(new Exception());
			Logger.formatLog("-- return");
			break;
		}
		return pgClass;
	}
	
	/**
	 * 현재 실행되고 있는 Activity stack 에서 입력된 Activity 위에 있는 페이지를 모두 제거
	 * @param nPageId
	 */
	private void popPagesUntil(int nPageId) {
	    
	    // Walks the array from the top down to the first entry with the given ID. It counts the
	    // non-null entries above that entry and skips empty slots without counting them. Example:
	    // with [2, 26, 27] and topIndex 2, a target of 2 gives nPopCount 2. Slots 2 and 1 are
	    // cleared and topIndex becomes 0.
	    boolean bFind	= false;
        int nPopCount	= 0;        

        // 현재 Activity stack 에서 입력된 Activity 를 찾고...
		for(int i = topIndex; i >= 0; --i){
			STPage pg = pageStack[i];
			if(pg == null) {
				continue;
			}
			else if( pg.getPageId() == nPageId ){
				bFind = true;
				break;
			}else{
				++nPopCount;
			}
		}

		// If the ID is not in the array, nothing is removed. The cleared pages are not finished
		// here; closing them is left to the CLEAR_TOP flag that pushPage sets.
		if(bFind){
			for( int i=0; i<nPopCount; ++i ){
				if(topIndex >= 0){
					pageStack[topIndex] = null;
					--topIndex;
				} else {
					break;
				}				
			}
		}
	}

	/**
	 * Registers a page by pre-incrementing topIndex and storing the page in that slot. Duplicates
	 * are not checked, so the same page registered twice takes two slots. pgCur must be non-null
	 * because its ID is read for the log.
	 */
	public final void setTopPage(STPage pgCur) {
		Logger.formatLog(">> STPageManager::setTopPage( " + STPage.pageIdToString(pgCur.getPageId()) + " )");
		
		++topIndex;
		pageStack[topIndex] = pgCur;
	}
	
	/**
	 * 화면 전환
	 * @param cur
	 * @param nPageId
	 */
	public final void pushPage(STPage cur, int nPageId){
	    Logger.formatLog(">> STPageManager::pushPage(STPage, int)");
        // A request code of -1 means the page is started without expecting a result.
        pushPage(cur, nPageId, null, -1);
    }
	
	/**
	 * 화면 전환
	 * @param cur
	 * @param nPageId
	 * @param bundle
	 */
	public final void pushPage(STPage cur, int nPageId, Bundle bundle){
	    Logger.formatLog(">> STPageManager::pushPage(STPage, int, Bundle)");
		pushPage(cur, nPageId, bundle, -1);
    }
	
    /**
     * 화면 전환
     * 
     * @param cur
     * @param nPageId
     * @param bundle
     * @param nRequestCode
     */
    public final void pushPage(STPage cur, int nPageId, Bundle bundle, int nRequestCode) {

        Logger.formatLog(">> STPageManager::pushPage(STPage, int, Bundle, int)");
        Logger.formatLog(">> STPageManager::pushPage( " + nPageId + ", " + STPage.pageIdToString(nPageId) + " )");
        // Returns silently when the ID has no class, before any intent or flag is built.
        Class<?> pgClass = getPageClass(nPageId);
        if (pgClass == null) {
            Logger.formatLog("-- return");
            return;
        }

        try {
            Intent intent = new Intent(cur, pgClass);

            // An empty Bundle is used when none is given, so putExtras always receives a bundle.
            if (bundle == null) {
                bundle = new Bundle();
            }

            intent.putExtras(bundle);

            // 메인, 설정, 안내, 마이네임스케이프, 생활모드 페이지는 기존 페이지를 top 으로 올리고 그 위의 페이지는 제거
            if (nPageId == 2 || nPageId == 26
                    || nPageId == 21 || nPageId == 6
                    || nPageId == 28 || nPageId == 29
                    || nPageId == 30 || nPageId == 31
                    || nPageId == 46) {
                // For IDs 2, 26, 21, 6, 28, 29, 30, 31 and 46, CLEAR_TOP with SINGLE_TOP brings an
                // existing instance forward and closes the pages above it. popPagesUntil makes the
                // same removal in pageStack so the array matches.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                popPagesUntil(nPageId);
            } else {
                // Other IDs only get SINGLE_TOP, so a new instance opens unless the same page is
                // already on top. The array is not changed here.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            // A request code of zero or more routes the result back to cur's onActivityResult. Any
            // negative value uses a plain start.
            if (nRequestCode >= 0) {
                cur.startActivityForResult(intent, nRequestCode);
            } else {
                cur.startActivity(intent);
            }

            // animation
            UiUtil.setActivityAlphaAnimation(cur, true);

            Logger.formatLog("++ call System.gc()");
            System.gc();
        } catch (ActivityNotFoundException anfe) {
            // Exceptions are logged and swallowed, and any stack trimming already done by
            // popPagesUntil is not undone.
            Logger.logException(anfe);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
	

	
	/**
	 * 최상위 페이지를 반환
	 */
	public final STPage getTopPage() {
	    Logger.formatLog(">> STPageManager::getTopPage()");

	    STPage pgTop = null;
	    Logger.formatLog("++ m_nTop=" + topIndex);
	    
	    // An empty stack returns null instead of reading pageStack[-1].
	    if(topIndex < 0) {
	    	Logger.formatLog("-- return( null )");
	    } else {
	    	pgTop = pageStack[topIndex];
	    }
	    return pgTop;
	}

	
	/**
	 * Activity stack 의 top index 를 구함
	 */
	public final int getPageStackSize() {
		Logger.formatLog(">> STPageManager::getPageStackSize()");
        Logger.log("-- returned : [%d]", topIndex);
        
        // Returns the top index, not the number of pages. For example, an empty stack gives -1 and
        // three pages give 2.
        return topIndex;
	}
	
    public final void reset() {
        Logger.formatLog(">> STPageManager::init()");

        // Only drops references. The pages themselves are not finished.
        topIndex = -1;

        for (int i = 0; i < pageStack.length; i++) {
            pageStack[i] = null;
        }
    }

    public final void exit() {
        Logger.formatLog(">> STPageManager::exit()");

        // Clears this instance's array before releasing the shared reference. A caller still
        // holding the old object sees an empty stack.
        reset();

        Logger.formatLog(">> STPageManager::release()");
        // After this, getInstance creates a fresh manager on its next call.
        if( instance != null ) {
        	instance = null;
        }
    }

    /**
     * 인트로, 태그 읽기 페이지 외에 실행 중인 페이지가 있는지 확인
     * @return boolean
     */
    public final boolean isRunningSmartTouch() {
        Logger.formatLog(">> STPageManager::isRunningSmartTouch()");

        if (pageStack != null) {

            // Scans from the bottom and stops at the first null, so only the unbroken run of
            // entries from slot 0 is checked. It returns true at the first page whose ID is
            // neither 1 nor 37. For example, [1, 37] gives false and [1, 2] gives true.
            for (STPage page : pageStack) {
                if (page == null) {
                	break;
                }
                if( page.getPageId() != 1 && page.getPageId() != 37 ){                 	
                	return true;	
                }
            }
        }
        return false;
    }
    
    /**
     * 현재 열려 있는 모든 페이지 닫음
     */
    public final void popPageAll() {
    	Logger.formatLog(">> STPageManager::popPageAll()");
    	
    	if (pageStack == null) {
    		return;
    	}
        
    	// activity stack 이 empty 상태까지 pop 을 계속 시도
    	if( topIndex >= 0 ) {
    		do{
    			try{ 
    				popPage();
    			} catch(Exception e) {
    				topIndex = -1;
    				break;
    			}
    		} while(topIndex >= 0);
    	}
    }

    /**
     * 새로 열린 페이지를 닫거나 이전 페이지로 돌아갈때 호출
     */
    public final void popPage() {
        Logger.formatLog(">> STPageManager::popPage()");

        // When the stack is empty or the top slot is null, nothing is finished or removed.
        STPage pgTop = getTopPage();
        if (pgTop == null) {
            Logger.formatLog("-- return ( pgTop is null )");
            return;
        }

        if (pageStack == null) {
            Logger.formatLog("-- return ( m_pageStack is null )");
            return;
        }
        
        Logger.log("++ popPageId=%s", STPage.pageIdToString(pgTop.getPageId()));
        
        // pop 처리 및 해당 페이지 종료
        pgTop.finish();
        UiUtil.setActivityAlphaAnimation(pgTop, false);
        
        // 현재 Activity stack 의 제일 위 Activity 제거
        if (topIndex >= 0) {
            pageStack[topIndex] = null;
            --topIndex;
        }

        Logger.formatLog("++ call System.gc()");
        System.gc();
    }
}
