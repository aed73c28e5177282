/*
 * Persists the user's profile fields as strings in the shared preference store, each under its own
 * fixed key. The fields are a name, two phone numbers, an email, a company, a Twitter value and
 * two Facebook values. The store is taken from AppRegistry when the singleton is built, so
 * AppRegistry must be able to supply it before the first getInstance(). Every getter passes null
 * as the default, so a field never set comes back as null, and each getter logs the value it read.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class ProfileManager {

	private static ProfileManager instance = null;
	/**
	 * Bound once in the constructor; after exit(), the next instance looks it up again.
	 */
	private SharedPrefManager store = null;

	public static ProfileManager getInstance() {
		Logger.log(">> STMyNameScapeManager::getInstance(ctx)");

		if (instance == null) {
			instance = new ProfileManager();
		}

		return instance;
	}

	private ProfileManager() {
		Logger.log(">> STMyNameScapeManager::STMyNameScapeManager()");

		// The constructor runs only when getInstance finds no instance, so this lookup happens
		// once per singleton lifetime.
		store = AppRegistry.getSharedPrefManager();
	}

	public static void init() {
		Logger.log(">> STMyNameScapeManager::init()");
	}

	/**
	 * Only the singleton reference is dropped; nothing written to the store is removed here.
	 */
	public static void exit() {
		Logger.log(">> STMyNameScapeManager::exit()");
		Logger.log(">> STMyNameScapeManager::release()");

		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Each setter and its getter share one key string. Changing a key here, or in only one of the
	 * pair, means values saved earlier are no longer found.
	 */
	public final void setName(String strName) {
		Logger.log(">> STMyNameScapeManager::setName()");

		store.setSharedString("STMyNameScapeMgrName", strName);
	}

	public final String getName() {
		Logger.log(">> STMyNameScapeManager::getName()");

		String strName = store.getSharedString("STMyNameScapeMgrName", null);

		Logger.log("-- strName " + strName);

		return strName;
	}

	/**
	 * PhoneNumber1 and PhoneNumber2 use separate keys, so setting one leaves the other untouched.
	 */
	public final void setPhoneNumber1(String strPhoneNumber1) {
		Logger.log(">> STMyNameScapeManager::setPhoneNumber1()");

		store.setSharedString("STMyNameScapeMgrPhoneNumber1", strPhoneNumber1);
	}

	public final String getPhoneNumber1() {
		Logger.log(">> STMyNameScapeManager::getPhoneNumber1()");

		String strPhoneNumber1 = store.getSharedString("STMyNameScapeMgrPhoneNumber1", null);

		Logger.log("-- strPhoneNumber1 " + strPhoneNumber1);

		return strPhoneNumber1;
	}

	public final void setPhoneNumber2(String strPhoneNumber2) {
		Logger.log(">> STMyNameScapeManager::setPhoneNumber2()");

		store.setSharedString("STMyNameScapeMgrPhoneNumber2", strPhoneNumber2);
	}

	public final String getPhoneNumber2() {
		Logger.log(">> STMyNameScapeManager::getPhoneNumber2()");

		String strPhoneNumber2 = store.getSharedString("STMyNameScapeMgrPhoneNumber2", null);

		Logger.log("-- strPhoneNumber2 " + strPhoneNumber2);

		return strPhoneNumber2;
	}

	/**
	 * No check or trimming happens in any setter; the string goes to the store exactly as passed,
	 * null included.
	 */
	public final void setEmail(String strEmail) {
		Logger.log(">> STMyNameScapeManager::setEmail()");

		store.setSharedString("STMyNameScapeMgrEmail", strEmail);
	}

	public final String getEmail() {
		Logger.log(">> STMyNameScapeManager::getEmail()");

		String strEmail = store.getSharedString("STMyNameScapeMgrEmail", null);

		Logger.log("-- strEmail " + strEmail);

		return strEmail;
	}

	public final void setCompany(String strCompany) {
		Logger.log(">> STMyNameScapeManager::setCompany()");

		store.setSharedString("STMyNameScapeMgrCompany", strCompany);
	}

	public final String getCompany() {
		Logger.log(">> STMyNameScapeManager::getCompany()");

		String strCompany = store.getSharedString("STMyNameScapeMgrCompany", null);

		Logger.log("-- strCompany " + strCompany);

		return strCompany;
	}

	public final void setTwitter(String strTwitter) {
		Logger.log(">> STMyNameScapeManager::setTwitter()");

		store.setSharedString("STMyNameScapeMgrTwitter", strTwitter);
	}

	public final String getTwitter() {
		Logger.log(">> STMyNameScapeManager::getTwitter()");

		String strTwitter = store.getSharedString("STMyNameScapeMgrTwitter", null);

		Logger.log("-- strTwitter " + strTwitter);

		return strTwitter;
	}

	/**
	 * Facebook1 and Facebook2 are independent keys, just like the two phone numbers.
	 */
	public final void setFacebook1(String strFacebook1) {
		Logger.log(">> STMyNameScapeManager::setFacebook()1");

		store.setSharedString("STMyNameScapeMgrFacebook1", strFacebook1);
	}

	public final String getFacebook1() {
		Logger.log(">> STMyNameScapeManager::getFacebook1()");

		String strFacebook1 = store.getSharedString("STMyNameScapeMgrFacebook1", null);

		Logger.log("-- strFacebook1 " + strFacebook1);

		return strFacebook1;
	}

	public final void setFacebook2(String strFacebook2) {
		Logger.log(">> STMyNameScapeManager::setFacebook2()");

		store.setSharedString("STMyNameScapeMgrFacebook2", strFacebook2);
	}

	public final String getFacebook2() {
		Logger.log(">> STMyNameScapeManager::getFacebook2()");

		String strFacebook2 = store.getSharedString("STMyNameScapeMgrFacebook2", null);

		Logger.log("-- strFacebook2 " + strFacebook2);

		return strFacebook2;
	}

}
