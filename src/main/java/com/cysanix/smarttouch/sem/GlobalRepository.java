/*
 * Keeps one process-wide repository that binds the SEIO agent and a smartcard built on it, tracks
 * which components are bound, and caches the rights the agent returns for the app's package. A
 * component first calls requestRightCheck or requestBindWithoutRight. Both run bind, which reuses
 * any agent and card already held, and both report the resulting state through the observer's
 * update. The check methods read the cached rights, so they throw until a requestRightCheck has
 * stored a non-null set. finalize drops a component, and when none remain it disconnects the card
 * and forgets the agent, so the next bind builds fresh ones.
 */
package com.cysanix.smarttouch.sem;

import sdk.core.util.common.DebugLog;

import android.content.Context;

import com.cysanix.seio.SEIOAgent;
import com.cysanix.smarttouch.sem.telco.SEUtility;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAidPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarPartnerPermissionException;
import com.cysanix.smarttouch.sem.tools.dao.SEMAppInfo;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;
import com.cysanix.smarttouch.sem.tools.smartcard.SEIOSmartcard;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared by all components: binds the SEIO agent (and through it the USIM), holds the rights the
 * agent grants the calling application, and checks them for the components.
 */
public class GlobalRepository {

	/**
	 * Created lazily, and the Context of the first caller is the one that is kept.
	 */
	private static GlobalRepository instance = null;

	private final Context m_oContext;
	private SEIOAgent m_oAgent = null;
	private AbstractSmartcard m_oSmartcard = null;
	/**
	 * Holds entries of the form "component:<id>", "applet:<AID>" and "partner:<comp>:<partner>".
	 * Each requestRightCheck that connects replaces it.
	 */
	private Set<String> m_oRights = null;
	/**
	 * The components that bound successfully. Because it is a set, binding twice counts once, and
	 * its emptiness decides when the card is released.
	 */
	private final Set<AbstractSEM> m_oBound = new HashSet<AbstractSEM>();

	private GlobalRepository(Context context) {
		m_oContext = context;
	}

	/**
	 * Synchronized so that racing first callers cannot create two instances. Contexts passed later
	 * are ignored.
	 */
	public static synchronized GlobalRepository getInstance(Context context) {
		if (instance == null) {
			instance = new GlobalRepository(context);
		}
		return instance;
	}

	/** Binds the agent and its card: 50, or -30 (agent missing) / -40 (no card behind it). */
	private synchronized int bind(NOPObserver observer) {
		// When the agent is not installed, both references are dropped so that a later bind starts
		// from scratch.
		if (!SEUtility.isInstalledSeioAgent(m_oContext)) {
			m_oAgent = null;
			m_oSmartcard = null;
			return SEMConstants.EVENT_STATE_SEIOAGENT_BIND_FAIL_ERROR;
		}
		if (m_oAgent == null) {
			m_oAgent = SEIOAgent.bind();
		}
		// A null ATR means no card answered. The agent is kept for the next try, and the observer
		// is not recorded.
		if (m_oAgent.getATR() == null) {
			return SEMConstants.EVENT_STATE_SEIO_BIND_FAIL_ERROR;
		}
		if (m_oSmartcard == null) {
			m_oSmartcard = new SEIOSmartcard(m_oAgent);
		}
		// The observer must be an AbstractSEM, or this cast throws ClassCastException.
		m_oBound.add((AbstractSEM) observer);
		return SEMConstants.EVENT_STATE_CONNECTED;
	}

	/** Binds, then asks the agent for the calling application's rights and checks the component's. */
	public void requestRightCheck(NOPObserver observer, String nopKey, SEManagerConnection connection) {
		int state = bind(observer);
		if (state == SEMConstants.EVENT_STATE_CONNECTED) {
			// Rights are fetched for this app's package and replace the set used by every
			// component.
			m_oRights = m_oAgent.getRights(m_oContext.getPackageName());
			if (m_oRights == null) {
				state = SEMConstants.EVENT_STATE_GET_PERMISSION_ERROR;
			} else if (!m_oRights.contains("component:" + ((AbstractSEM) observer).getCompID())) {
				// For example, getCompID() "C1" needs the entry "component:C1".
				state = SEMConstants.EVENT_STATE_COMPONENT_PERMISSION_ERROR;
			}
		}
		DebugLog.debug("++ right check : [%s]", state);
		// The state is reported on failure as well as on success.
		observer.update(state);
	}

	public void requestBindWithoutRight(NOPObserver observer, String nopKey, SEManagerConnection connection) {
		// Binds without fetching rights, so the check methods keep using whatever set is already
		// stored.
		observer.update(bind(observer));
	}

	/** Releases the component's binding; the card goes with the last one. */
	public synchronized void finalize(AbstractSEM sem) {
		// Removing a component that never bound leaves the set unchanged.
		m_oBound.remove(sem);
		if (m_oBound.isEmpty() && m_oSmartcard != null) {
			m_oSmartcard.disconnect();
			m_oSmartcard = null;
			// Clearing the agent makes the next bind call SEIOAgent.bind again.
			m_oAgent = null;
		}
	}

	/**
	 * Null before a successful bind and after the last release.
	 */
	public synchronized AbstractSmartcard getISmartcard() {
		return m_oSmartcard;
	}

	public void checkPermissionComponents(String compId) throws STIllegarCompPermissionException {
		if (m_oRights == null || !m_oRights.contains("component:" + compId)) {
			throw new STIllegarCompPermissionException("***** component permission denied : " + compId);
		}
	}

	public void checkPermissionApplets(String aid) throws STIllegarAidPermissionException {
		// The AID is upper-cased, so "d4..." matches "applet:D4...". A null AID is always denied.
		if (m_oRights == null || aid == null || !m_oRights.contains("applet:" + aid.toUpperCase())) {
			throw new STIllegarAidPermissionException("***** applet permission denied : " + aid);
		}
	}

	public void checkPermissionPartners(String compId, String partnerId) throws STIllegarPartnerPermissionException {
		// For example, compId "C1" and partnerId "P9" need "partner:C1:P9".
		if (m_oRights == null || !m_oRights.contains("partner:" + compId + ":" + partnerId)) {
			throw new STIllegarPartnerPermissionException("***** partner permission denied : " + partnerId);
		}
	}

	/** The calling application, on whose behalf the component compId works. */
	public SEMAppInfo getAppInfo(String compId) throws STIllegarAidPermissionException {
		// compId is not used; the result is always the stored context's package.
		return new SEMAppInfo(m_oContext.getPackageName());
	}
}
