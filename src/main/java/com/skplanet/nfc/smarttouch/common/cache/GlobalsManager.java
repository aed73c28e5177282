/*
 * Holds one shared list of installed-app entries in a lazily created singleton. setItems stores
 * the reference it is given, and getItems returns that same reference, or null until the first
 * set.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.content.Context;

import com.skplanet.nfc.smarttouch.installedapp.InstalledAppEntryData;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.List;

public final class GlobalsManager {

	private static GlobalsManager instance = null;
	private static Context context = null;

	private List<InstalledAppEntryData> items = null;

	/**
	 * Every call replaces the stored static context, even when the singleton already exists.
	 */
	public static GlobalsManager getInstance(Context ctx) {
		Logger.log(">> STGlobalsManager::getInstance(ctx)");

		context = ctx;

		if (instance == null) {
			instance = new GlobalsManager();
		}

		return instance;
	}

	public static void init() {
		Logger.log(">> STGlobalsManager::init()");
	}

	/**
	 * After exit, the next getInstance builds a fresh instance whose list is null again.
	 */
	public static void exit() {
		Logger.log(">> STGlobalsManager::exit()");
		Logger.log(">> STGlobalsManager::release()");

		if (instance != null) {
			instance = null;
		}
	}

	public final List<InstalledAppEntryData> getItems() {
		return items;
	}

	public final void setItems(List<InstalledAppEntryData> itemsNew) {
		items = itemsNew;
	}
}
