/*
 * Each public operation method supplies its op name and delegates to process. process does the
 * POST, the card run and the PUT in order, and checks every server reply through exchange. One
 * shared instance keeps the listener, the API type and the staging flag between calls. Those
 * values must therefore be set before an operation starts, and they stay in force until they are
 * replaced. All operations share that state, so progress reports carry whichever type was set
 * last.
 */
package com.cysanix.smarttouch.sem.tools.network.ota;

import sdk.core.util.common.DebugLog;
import sdk.core.util.common.HexFormatter;

import android.content.Context;

import com.google.gson.Gson;
import com.cysanix.smarttouch.sem.tools.LibraryFeatures;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STOtaProcException;
import com.cysanix.smarttouch.sem.tools.dao.ConfigDFParamData;
import com.cysanix.smarttouch.sem.tools.dao.CouponIssueData;
import com.cysanix.smarttouch.sem.tools.dao.MembershipIssueData;
import com.cysanix.smarttouch.sem.tools.dao.TicketIssueData;
import com.cysanix.smarttouch.sem.tools.dao.protocol.sems.AbstractSemsResponse;
import com.cysanix.smarttouch.sem.tools.network.AbstractWorker.OnWorkerListener;
import com.cysanix.smarttouch.sem.tools.network.Network;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;
import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an operation on the card for the OTA server: asks the server for the operation's command
 * script (POST /ota/scripts: for the SEMS transaction id, or for a new one when the id is empty),
 * sends each C-APDU to the card, reports each step to the listener (status: percent done,
 * message: the response) and returns the responses to the server (PUT /ota/scripts/{tid}), which
 * records the outcome. Any failure throws STOtaProcException with the server's error code or the
 * card's status word.
 */
public class OTAManager {
	/**
	 * getInstance creates it once, and the Context argument is not used.
	 */
	private static OTAManager instance = null;

	/**
	 * Appended as "?staging=" to both the POST and the PUT URL. It stays "N" until setStagingYn
	 * changes it.
	 */
	private String stagingYn = "N";
	private APITypeCode m_enType = null;
	/**
	 * When this is null, process sends no progress reports.
	 */
	private OnWorkerListener m_onListener = null;

	/** The script request: JSON fields tid, op, iccid, comp_id, aid, data. */
	static class Request {
		/**
		 * Gson writes these field names exactly as they appear here in the request JSON.
		 */
		String tid, op, iccid, comp_id, aid;
		/**
		 * Whatever the operation carries goes here: a string, a DAO, or a single byte for a record
		 * number or partner.
		 */
		Object data;
	}

	/** The server's reply: body.tid and body.capdus; the result report sends rapdus back. */
	static class Script extends AbstractSemsResponse {
		Body body = null;

		static class Body {
			String tid = null;
			/**
			 * Hex strings. The server sends capdus, and process fills rapdus before the PUT.
			 */
			List<String> capdus = null;
			List<String> rapdus = null;
		}
	}

	private OTAManager() {
	}

	public static synchronized OTAManager getInstance(Context context) {
		if (instance == null) {
			instance = new OTAManager();
		}
		return instance;
	}

	public void setOnWorkerListener(APITypeCode type, OnWorkerListener listener) {
		m_enType = type;
		m_onListener = listener;
	}

	public String getStagingYn() {
		return stagingYn;
	}

	public void setStagingYn(String yn) {
		stagingYn = yn;
	}

	public boolean requestIssueApplet(AbstractSmartcard card, String iccid, String nopKey, String compId, String tid, String aid, String data) throws STOtaProcException {
		return process("install", card, iccid, nopKey, compId, tid, aid, data);
	}

	public boolean requestDeleteApplet(AbstractSmartcard card, String iccid, String nopKey, String compId, String tid, String aid, String data) throws STOtaProcException {
		return process("delete", card, iccid, nopKey, compId, tid, aid, data);
	}

	public boolean enableApplet(AbstractSmartcard card, String iccid, String nopKey, String compId, String tid, String aid, String data) throws STOtaProcException {
		return process("enable", card, iccid, nopKey, compId, tid, aid, data);
	}

	public boolean lockApplet(AbstractSmartcard card, String iccid, String nopKey, String compId, String tid, String aid, String data) throws STOtaProcException {
		return process("lock", card, iccid, nopKey, compId, tid, aid, data);
	}

	public boolean blockingApplet(AbstractSmartcard card, String iccid, String nopKey, String compId, String tid, String aid, String data) throws STOtaProcException {
		return process("blocking", card, iccid, nopKey, compId, tid, aid, data);
	}

	public boolean lockTrans(AbstractSmartcard card, String iccid, String nopKey, String compId, String tid, String aid, String data) throws STOtaProcException {
		return process("lockTrans", card, iccid, nopKey, compId, tid, aid, data);
	}

	public boolean unLockApplet(AbstractSmartcard card, String iccid, String nopKey, String compId, String tid, String aid, String data) throws STOtaProcException {
		return process("unlock", card, iccid, nopKey, compId, tid, aid, data);
	}

	public boolean requestSetPpse(AbstractSmartcard card, String iccid, String nopKey, String compId, String tid, String aid, String data) throws STOtaProcException {
		return process("setPpse", card, iccid, nopKey, compId, tid, aid, data);
	}

	/**
	 * The request data is param, not the data string argument.
	 */
	public boolean requestSetConfigDF(AbstractSmartcard card, String iccid, String nopKey, String compId, String tid, String aid, String data, ConfigDFParamData param) throws STOtaProcException {
		return process("setConfigDF", card, iccid, nopKey, compId, tid, aid, param);
	}

	/**
	 * Takes aid before tid, unlike the applet methods above. process still receives them in tid,
	 * aid order.
	 */
	public boolean requestIsuueMembership(AbstractSmartcard card, String iccid, String nopKey, String compId, String aid, String tid, MembershipIssueData data) throws STOtaProcException {
		return process("issueMembership", card, iccid, nopKey, compId, tid, aid, data);
	}

	public boolean requestIsuueTicket(AbstractSmartcard card, String iccid, String nopKey, String compId, String aid, String tid, TicketIssueData data) throws STOtaProcException {
		return process("issueTicket", card, iccid, nopKey, compId, tid, aid, data);
	}

	public boolean requestIsuueCoupon(AbstractSmartcard card, String iccid, String nopKey, String compId, String aid, String tid, CouponIssueData data) throws STOtaProcException {
		return process("issueCoupon", card, iccid, nopKey, compId, tid, aid, data);
	}

	/**
	 * Gson writes the byte as a JSON number.
	 */
	public boolean requestDeleteTicket(AbstractSmartcard card, String iccid, String nopKey, String compId, String aid, String tid, byte recordNo) throws STOtaProcException {
		return process("deleteTicket", card, iccid, nopKey, compId, tid, aid, recordNo);
	}

	public boolean requestDeleteCoupon(AbstractSmartcard card, String iccid, String nopKey, String compId, String aid, String tid, byte recordNo) throws STOtaProcException {
		return process("deleteCoupon", card, iccid, nopKey, compId, tid, aid, recordNo);
	}

	public boolean requestDeleteMembership(AbstractSmartcard card, String iccid, String nopKey, String compId, String aid, String tid, byte partner) throws STOtaProcException {
		return process("deleteMembership", card, iccid, nopKey, compId, tid, aid, partner);
	}

	private boolean process(String op, AbstractSmartcard card, String iccid, String nopKey, String compId, String tid, String aid, Object data) throws STOtaProcException {
		DebugLog.debug(">> process() %s tid [%s] aid [%s]", op, tid, aid);
		// The "/ota/scripts" base is used for both the script request and the result report.
		String server = (LibraryFeatures.isREAL_SERVER() ? NetworkFeatures.OTA_DOMAIN_NAME_R : NetworkFeatures.OTA_DOMAIN_NAME_D) + "/ota/scripts";
		Request request = new Request();
		request.tid = tid;
		request.op = op;
		request.iccid = iccid;
		request.comp_id = compId;
		request.aid = aid;
		request.data = data;
		// Throws on a missing or failed reply, before the card is touched.
		Script.Body script = exchange(server + "?staging=" + stagingYn, nopKey, request, "POST");
		// An empty list passes this check. In that case nothing reaches the card, an empty result
		// is still sent, and process returns true.
		if (script.capdus == null) {
			throw new STOtaProcException("***** script is empty", null);
		}
		// A connect result of zero or below counts as failure. No result is sent to the server in
		// that case.
		if (card.connect() <= 0) {
			throw new STOtaProcException("***** smartcard connect fail", null);
		}
		script.rapdus = new ArrayList<String>();
		// Declared outside the loop so that after the loop it holds the last response, which the
		// final check uses.
		byte[] rapdu = null;
		try {
			for (String capdu : script.capdus) {
				rapdu = card.transmit(HexFormatter.toBytes(capdu));
				// A null response is recorded as "" so that the list stays one entry per command
				// sent.
				String hex = rapdu == null ? "" : HexFormatter.toHexString(rapdu);
				script.rapdus.add(hex);
				if (m_onListener != null) {
					// The percentage uses integer division. For example, 3 of 4 commands gives 75,
					// and 1 of 3 gives 33.
					m_onListener.onDispatchFromWorker(m_enType, String.valueOf(script.rapdus.size() * 100 / script.capdus.size()), hex);
				}
				// Stops at the first refused response, after it has already been recorded and
				// reported.
				if (!card.isResponseSuccess(rapdu)) {
					break;
				}
			}
		} finally {
			// Releases the card even when transmit throws.
			card.disconnect();
		}
		// The tid comes from the server's reply, which may be a new transaction.
		String tidOfScript = script.tid;
		// With capdus null, Gson's default omits it, so the report carries tid and rapdus without
		// the commands.
		script.capdus = null;
		// The result is sent even after a refusal. A failed reply here throws before the card's
		// outcome is checked.
		exchange(server + "/" + tidOfScript + "?staging=" + stagingYn, nopKey, script, "PUT");
		// Judged on the last response only. For example, bytes 01 02 6A 82 give the code "6A82",
		// and a null or one-byte response gives null.
		if (!script.rapdus.isEmpty() && !card.isResponseSuccess(rapdu)) {
			throw new STOtaProcException("***** card refused the script", rapdu == null || rapdu.length < 2 ? null
					: HexFormatter.toHexString(rapdu, rapdu.length - 2, 2));
		}
		// The only return value. Every failure throws instead.
		return true;
	}

	/** One exchange with the OTA server; its reply is accepted as SEMSManager accepts one. */
	private Script.Body exchange(String url, String nopKey, Object body, String method) throws STOtaProcException {
		Script reply = null;
		try {
			// nopKey is sent as the appKey header. Network returns null on failure, Gson then
			// yields null, and parse errors are logged, so every such case ends with reply null.
			reply = new Gson().fromJson(Network.getServerMessage(url, nopKey, new Gson().toJson(body), method), Script.class);
		} catch (Exception e) {
			DebugLog.error(e);
		}
		if (reply == null) {
			throw new STOtaProcException("***** response is empty", null);
		}
		// The error block is checked before the header, and its code is passed on.
		if (reply.getSemsErrorData() != null) {
			throw new STOtaProcException("***** ota error : " + reply.getSemsErrorData().getCategory(), reply.getSemsErrorData().getCode());
		}
		if (reply.getHeader() == null || !"000".equals(reply.getHeader().getResultCode())) {
			// The result code is passed on when a header exists.
			throw new STOtaProcException("***** header.result_code is not '000'", reply.getHeader() == null ? null : reply.getHeader().getResultCode());
		}
		if (reply.body == null) {
			throw new STOtaProcException("***** body is empty", null);
		}
		return reply.body;
	}
}
