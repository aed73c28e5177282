/*
 * Base for runnable network jobs. It holds the Android context, the app, NOP and card identifiers,
 * and a listener that subclasses report through. OnWorkerListener gives two exits: dispatch hands
 * back a key with a JSON string, and terminate hands back a type code, a result code and a
 * free-form parameter. The fields are protected, so subclasses read them directly inside run().
 */
package com.cysanix.smarttouch.sem.tools.network;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;

public abstract class AbstractWorker implements Runnable {

	public interface OnWorkerListener {
		/**
		 * Passes a JSON payload, as a string, under a key for the given API type.
		 */
		public void onDispatchFromWorker(APITypeCode p_enCode, String p_strKey, String p_strJsonObject);
		/**
		 * Reports the end of work with a result code; p_oParam is an untyped extra whose meaning
		 * depends on the caller.
		 */
		public void onTerminateFromWorker(APITypeCode p_enCode, APIResultCode p_enResult, Object p_oParam);
	}

	protected Context					m_oContext = null;
	protected String					m_strAppKey = null;
	protected String					m_strNopKey = null;
	protected String					m_strICCID = null;
	protected String					m_strPkgName = null;
	protected String					m_strCompId = null;
	/**
	 * Neither constructor assigns this field, so it stays null unless a subclass sets it.
	 */
	protected String                    m_strAccessToken = null;
	protected OnWorkerListener 	m_onListener = null;

	public AbstractWorker(Context p_oContext, String p_strAppKey, String p_strNopKey, String p_strICCID, String p_strPkgName, String p_strCompId, OnWorkerListener p_onListener) {
		m_oContext = p_oContext;
		m_strAppKey = p_strAppKey;
		m_strNopKey = p_strNopKey;
		m_strICCID = p_strICCID;
		m_strPkgName = p_strPkgName;
		m_strCompId = p_strCompId;
		m_onListener = p_onListener;
	}
	/**
	 * Leaves context, keys, ICCID, package name and component id null, so a subclass using this
	 * constructor must not rely on them.
	 */
	public AbstractWorker(OnWorkerListener p_onListener) {
		m_onListener = p_onListener;
	}
}
