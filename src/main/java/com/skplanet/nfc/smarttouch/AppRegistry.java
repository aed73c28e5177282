/*
 * Keeps one static reference to each application-wide manager and controls their lifecycle as a
 * group. init first fetches every manager through its getInstance factory, some with the context.
 * Only then does it call each manager's setup method in a fixed order, so every reference is
 * assigned before any setup runs. exit tears the managers down in that same order, not in reverse,
 * and nulls each field; the getters just return whatever the field holds at the moment.
 */
package com.skplanet.nfc.smarttouch;

import android.content.Context;

import com.skplanet.nfc.smarttouch.common.cache.AppStoreManager;
import com.skplanet.nfc.smarttouch.common.cache.CacheManager;
import com.skplanet.nfc.smarttouch.common.cache.ChipManager;
import com.skplanet.nfc.smarttouch.common.cache.ContactManager;
import com.skplanet.nfc.smarttouch.common.cache.DBManager;
import com.skplanet.nfc.smarttouch.common.cache.DataManager;
import com.skplanet.nfc.smarttouch.common.cache.ErrorManager;
import com.skplanet.nfc.smarttouch.common.cache.GlobalsManager;
import com.skplanet.nfc.smarttouch.common.cache.NetworkManager;
import com.skplanet.nfc.smarttouch.common.cache.PageManager;
import com.skplanet.nfc.smarttouch.common.cache.ProfileManager;
import com.skplanet.nfc.smarttouch.common.cache.SettingManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefChangerManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.cache.StatisticsManager;
import com.skplanet.nfc.smarttouch.common.preferences.PreferenceStore;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * Static holder for manager singletons. Every field is null until init and again after exit, so
 * callers must null-check the getters.
 */
public final class AppRegistry
{
	/**
	 * Unlike the other managers, this one is not torn down through a method of its own: exit
	 * clears PreferenceStore.instance and drops this reference instead.
	 */
	private static SharedPrefManager sharedPrefManager = null;
	
	private static SharedPrefChangerManager sharedPrefChangerManager = null;
	private static ContactManager contactManager = null;
	private static DataManager dataManager = null;
	private static DBManager dbManager = null;
	private static ErrorManager errorManager = null;
	private static ProfileManager profileManager = null;
	private static PageManager pageManager = null;
	private static SettingManager settingManager = null;
	private static NetworkManager networkManager = null;
	private static CacheManager cacheManager = null;
	private static StatisticsManager statisticsManager = null;
	private static AppStoreManager appStoreManager = null;
	private static ChipManager chipManager = null;
	
	/**
	 * True before init completes and after exit; false only between a finished init and the
	 * next exit.
	 */
	private static boolean exited = true;
	
	/**
	 * Created and set up last in init, and torn down last in exit.
	 */
	private static GlobalsManager globalsManager = null;
	
	
	public static SharedPrefManager getSharedPrefManager() 		{ return sharedPrefManager;	}
	
	
    /**
     * Nothing guards against repeat calls, so a second init without exit fetches and sets up every
     * manager again. DataManager, ErrorManager, ProfileManager, PageManager, SettingManager and
     * NetworkManager are obtained without the context.
     */
    public static void init(Context context)
    {
    	Logger.formatLog(">> STApp::init()");
    	
    	sharedPrefManager		= SharedPrefManager.getInstance(context);
    	
    	sharedPrefChangerManager 		= SharedPrefChangerManager.getInstance(context);
    	contactManager 		= ContactManager.getInstance(context);
    	dataManager 		= DataManager.getInstance();
    	dbManager 		= DBManager.getInstance(context);
    	errorManager 	= ErrorManager.getInstance();
    	profileManager 		= ProfileManager.getInstance();
    	pageManager 			= PageManager.getInstance();
    	settingManager 		= SettingManager.getInstance();
    	networkManager 		= NetworkManager.getInstance();
    	
    	cacheManager		= CacheManager.getInstance2(context);
    	statisticsManager		= StatisticsManager.getInstance(context);
    	appStoreManager			= AppStoreManager.getInstance(context);
    	chipManager			= ChipManager.getInstance(context);
    	
    	globalsManager = GlobalsManager.getInstance(context);
    	
    	// Setup begins only after all fifteen references are assigned. sharedPrefManager gets no
    	// setup call here, PageManager is reset rather than initialised, and CacheManager uses
    	// init4.
    	contactManager.init();
		dataManager.init();
		dbManager.init();
		errorManager.init();
		profileManager.init();
		pageManager.reset();
		settingManager.init();
		Logger.formatLog(">> STSharedPrefManager::init()");
		sharedPrefChangerManager.init();
		networkManager.init();
		
		cacheManager.init4();
		statisticsManager.init();
		appStoreManager.init();
		chipManager.init();
		globalsManager.init();
		
		// Reached only when every setup call above returns normally. If one throws, exited stays
		// true while the references assigned above remain set, so isExit and the getters can
		// disagree.
		exited = false;
	}


    /**
     * ErrorManager is stored and torn down by this class but has no getter here.
     */
    public static SharedPrefChangerManager getSharedPrefChangerManager()  			{ return sharedPrefChangerManager;	}
    public static ContactManager getContactManager()  					{ return contactManager;	}
    public static DataManager getDataManager()  						{ return dataManager;	}
    public static DBManager getDBManager() 						{ return dbManager;	}
    public static ProfileManager getProfileManager() 						{ return profileManager;	}
    public static PageManager getPageManager() 							{ return pageManager;	}
    public static SettingManager getSettingManager() 					{ return settingManager;	}
    public static NetworkManager getNetworkManager() 					{ return networkManager;	}
    
    public static CacheManager getCacheManager()						{ return cacheManager; }
    public static StatisticsManager getStatisticsManager()							{ return statisticsManager; }
    public static AppStoreManager getAppStoreManager()						{ return appStoreManager; }
    public static ChipManager getChipManager()						{ return chipManager; }
    
    public static GlobalsManager getGlobalsManager()					{ return globalsManager; }
    
    public static boolean isExit()			{ return exited; }

    
    /**
     * Always returns an empty string, since the class holds only static state.
     */
    @Override
	public final String toString() { return ""; }
	
    
	/**
	 * Each release is guarded by a null check, so calling this before init or twice skips
	 * managers that are already null.
	 */
	public static void exit()
	{
		// Managers are torn down through exit or release depending on the manager.
		// SharedPrefChangerManager, DataManager, StatisticsManager and AppStoreManager use
		// release, and the rest use exit.
		Logger.formatLog(">> STApp::exit()");
		
		if (null != sharedPrefManager)
		{
			Logger.formatLog(">> STSharedPrefManager::exit()");
			Logger.formatLog(">> STSharedPrefManager::release()");
			// drop the shared preference singleton
			if (PreferenceStore.instance != null)
				PreferenceStore.instance = null;
			// After this, getSharedPrefManager returns null, which GCMIntentService checks before
			// calling SharedPrefManager.getInstance itself.
			sharedPrefManager = null;
		}
		
		if (null != sharedPrefChangerManager)
		{
			sharedPrefChangerManager.release();
			sharedPrefChangerManager = null;
		}

		if (null != contactManager)
		{
			contactManager.exit();
			contactManager = null;
		}

		if (null != dataManager)
		{
			dataManager.release();
			dataManager = null;
		}

		if (null != dbManager)
		{
			dbManager.exit();
			dbManager = null;
		}

		if (null != errorManager)
		{
			errorManager.exit();
			errorManager = null;
		}

		if (null != profileManager)
		{
			profileManager.exit();
			profileManager = null;
		}

		if (null != pageManager)
		{
			pageManager.exit();
			pageManager = null;
		}

		if (null != settingManager)
		{
			settingManager.exit();
			settingManager = null;
		}
		
		if (null != networkManager)
		{
			networkManager.exit();
			networkManager = null;
		}

		if (null != cacheManager)
		{
			cacheManager.exit();
			cacheManager = null;
		}
		
		if (null != statisticsManager)
		{
			statisticsManager.release();
			statisticsManager = null;
		}

		if (null != appStoreManager)
		{
			appStoreManager.release();
			appStoreManager = null;
		}
		
		if (null != chipManager)
		{
			chipManager.exit();
			chipManager = null;
		}
		
		if (globalsManager != null)
		{
			globalsManager.exit();
			globalsManager = null;
		}
		
		// Restores the same value the flag holds before init.
		exited = true;
	}
}
