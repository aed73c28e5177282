/*
 * Keeps a shared instance and a static context, and hands out new data-access objects for contacts
 * or native data built on that context.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.content.Context;

import com.skplanet.nfc.smarttouch.common.database.SqlExecutor;
import com.skplanet.nfc.smarttouch.common.nativedata.ContactSource;
import com.skplanet.nfc.smarttouch.common.nativedata.NativeContactImpl;
import com.skplanet.nfc.smarttouch.common.nativedata.NativeData;
import com.skplanet.nfc.smarttouch.common.nativedata.NativeDataImpl;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class ContactManager {
	private static ContactManager instance = null;
	private static Context context = null;

	/**
	 * Called when getting instance of ContactManager
	 * 
	 * @param context
	 *            Application context
	 * @return {@link ContactManager}
	 */
	public static ContactManager getInstance(final Context context) {
		Logger.formatLog(">> STContactManager::getInstance(ctx)");

		// The context is replaced on every call, even when the instance already exists, so
		// getProviderService uses the context from the latest getInstance call.
		ContactManager.context = context;
		if (ContactManager.instance == null) {
			ContactManager.instance = new ContactManager();
		}
		return ContactManager.instance;
	}

	public static SqlExecutor getProviderService(final Class<?> cls) {
		Logger.formatLog(">> STContactManager::getProviderService()");
		Logger.formatLog("++ cls : " + cls);

		// A new object is built on every call, and any class other than ContactSource or
		// NativeData yields null; before getInstance is first called, the context passed in is
		// null.
		if (ContactSource.class.equals(cls)) {
			Logger.formatLog("-- return (new STNativeContactImpl)");
			return new NativeContactImpl(ContactManager.context);
		} else if (NativeData.class.equals(cls)) {
			Logger.formatLog("-- return (new STNativeDataImpl)");
			return new NativeDataImpl(ContactManager.context);
		}

		return null;
	}

	public static void init() {
		Logger.formatLog(">> STContactManager::init()");
	}

	/**
	 * Called when releasing ContactManager
	 */
	public static void exit() {
		Logger.formatLog(">> STContactManager::exit()");

		Logger.formatLog(">> STContactManager::release()");
		if (instance != null) {
			instance = null;
		}
	}
}
