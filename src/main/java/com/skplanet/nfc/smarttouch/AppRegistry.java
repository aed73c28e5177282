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
 * Static holder for manager singletons. Every field is null until init3 and again after exit2, so
 * callers must null-check the getters.
 */
public final class AppRegistry
{
	private static SharedPrefManager sharedPrefManager = null;
	
	private static SharedPrefChangerManager appDataStore = null;
	private static ContactManager cacheManager = null;
	private static DataManager stateManager = null;
	private static DBManager contextManager = null;
	private static ErrorManager resourceManager = null;
	private static ProfileManager timerManager = null;
	private static PageManager dbManager = null;
	private static SettingManager accountManager = null;
	private static NetworkManager serviceManager = null;
	private static CacheManager bridgeManager = null;
	private static StatisticsManager networkHelper = null;
	private static AppStoreManager syncManager = null;
	private static ChipManager listManager = null;
	
	/**
	 * True before init3 completes and after exit2; false only between a finished init3 and the
	 * next exit2.
	 */
	private static boolean initialized = true;
	
	private static GlobalsManager logManager = null;
	
	
	public static SharedPrefManager getSharedPrefManager() 		{ return sharedPrefManager;	}
	
	
    public static void init3(Context context)
    {
    	Logger.formatLog(">> STApp::init()");
    	
    	// Assigned first, ahead of every other manager.
    	sharedPrefManager		= SharedPrefManager.getInstance(context);
    	
    	appDataStore 		= SharedPrefChangerManager.getInstance(context);
    	cacheManager 		= ContactManager.getInstance(context);
    	stateManager 		= DataManager.getInstance();
    	contextManager 		= DBManager.getInstance(context);
    	resourceManager 	= ErrorManager.getInstance();
    	timerManager 		= ProfileManager.getInstance();
    	dbManager 			= PageManager.getInstance();
    	accountManager 		= SettingManager.getInstance();
    	serviceManager 		= NetworkManager.getInstance();
    	
    	bridgeManager		= CacheManager.getInstance2(context);
    	networkHelper		= StatisticsManager.getInstance(context);
    	syncManager			= AppStoreManager.getInstance(context);
    	listManager			= ChipManager.getInstance(context);
    	
    	logManager = GlobalsManager.getInstance(context);
    	
    	// All fields are assigned before any init call runs, so an init method reaching another
    	// manager through these getters gets a non-null instance.
    	cacheManager.init();
		stateManager.init();
		contextManager.init();
		resourceManager.init();
		timerManager.init();
		dbManager.reset();
		accountManager.init();
		Logger.formatLog(">> STSharedPrefManager::init()");
		appDataStore.init();
		serviceManager.init();
		
		bridgeManager.init4();
		networkHelper.init();
		syncManager.init();
		listManager.init();
		logManager.init();
		
		// Cleared only after every init call returns. If one throws, the flag stays true while
		// some managers are already assigned.
		initialized = false;
	}


    public static SharedPrefChangerManager getAppDataStore()  			{ return appDataStore;	}
    public static ContactManager getCacheManager()  					{ return cacheManager;	}
    public static DataManager getStateManager()  						{ return stateManager;	}
    public static DBManager getContextManager() 						{ return contextManager;	}
    public static ProfileManager getTimerManager() 						{ return timerManager;	}
    public static PageManager getDbManager() 							{ return dbManager;	}
    public static SettingManager getAccountManager() 					{ return accountManager;	}
    public static NetworkManager getServiceManager() 					{ return serviceManager;	}
    
    public static CacheManager getBridgeManager()						{ return bridgeManager; }
    public static StatisticsManager getNetworkHelper()							{ return networkHelper; }
    public static AppStoreManager getSyncManager()						{ return syncManager; }
    public static ChipManager getListManager()						{ return listManager; }
    
    public static GlobalsManager getLogManager()					{ return logManager; }
    
    public static boolean isInitialized()			{ return initialized; }

    
    @Override
	public final String toString() { return ""; }
	
    
	/**
	 * Each release is guarded by a null check, so calling this before init3 or twice skips
	 * managers that are already null.
	 */
	public static void exit2()
	{
		Logger.formatLog(">> STApp::exit()");
		
		if (null != sharedPrefManager)
		{
			Logger.formatLog(">> STSharedPrefManager::exit()");
			Logger.formatLog(">> STSharedPrefManager::release()");
			// drop the shared preference singleton
			if (PreferenceStore.instance != null)
				PreferenceStore.instance = null;
			// The registry reference is cleared along with the static instance, so
			// getSharedPrefManager returns null afterwards.
			sharedPrefManager = null;
		}
		
		if (null != appDataStore)
		{
			appDataStore.release();
			appDataStore = null;
		}

		if (null != cacheManager)
		{
			cacheManager.exit();
			cacheManager = null;
		}

		if (null != stateManager)
		{
			stateManager.release();
			stateManager = null;
		}

		if (null != contextManager)
		{
			contextManager.exit();
			contextManager = null;
		}

		if (null != resourceManager)
		{
			resourceManager.exit();
			resourceManager = null;
		}

		if (null != timerManager)
		{
			timerManager.exit();
			timerManager = null;
		}

		if (null != dbManager)
		{
			dbManager.exit();
			dbManager = null;
		}

		if (null != accountManager)
		{
			accountManager.exit();
			accountManager = null;
		}
		
		if (null != serviceManager)
		{
			serviceManager.exit();
			serviceManager = null;
		}

		if (null != bridgeManager)
		{
			bridgeManager.exit();
			bridgeManager = null;
		}
		
		if (null != networkHelper)
		{
			networkHelper.release();
			networkHelper = null;
		}

		if (null != syncManager)
		{
			syncManager.release();
			syncManager = null;
		}
		
		if (null != listManager)
		{
			listManager.exit();
			listManager = null;
		}
		
		if (logManager != null)
		{
			logManager.exit();
			logManager = null;
		}
		
		// Restores the same value the flag holds before init3.
		initialized = true;
	}
}
