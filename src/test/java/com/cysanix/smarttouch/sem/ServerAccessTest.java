/*
 * Checks with Robolectric the SEM components' asynchronous server requests against the replacement
 * server, and how the OTA scripts it returns change the simulated card. Before each test, the
 * replacement server starts on a free port, the library's three domain fields point at it, and
 * agent 1.4 is installed. A request returns at once; its result reaches onResultAPI and is queued
 * in results, while dispatch statuses go to progress. next waits for a queued result and an idle
 * worker pool, and ok also asserts success and type. Later card reads show each request's effect.
 */
package com.cysanix.smarttouch.sem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.cysanix.smarttouch.sem.applet.Info;
import com.cysanix.smarttouch.sem.applet.Perso;
import com.cysanix.smarttouch.sem.manage.Applet;
import com.cysanix.smarttouch.sem.manage.USIM;
import com.cysanix.smarttouch.sem.std.Credit;
import com.cysanix.smarttouch.sem.std.Royalty;
import com.cysanix.smarttouch.sem.std.Transportation;
import com.cysanix.smarttouch.sem.telco.Auth;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.ConfigDFParamData;
import com.cysanix.smarttouch.sem.tools.dao.MembershipIssueData;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.cysanix.smarttouch.sem.tools.dao.STAppletDetailInfo;
import com.cysanix.smarttouch.sem.tools.dao.STAppletInfo;
import com.cysanix.smarttouch.sem.tools.dao.STAppletStatus;
import com.cysanix.smarttouch.sem.tools.dao.STUsimCardInfo;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;
import com.cysanix.smarttouch.sem.tools.network.WorkerPoolExecutor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import replacement.ReplacementServer;

/** The components' requests go through the SEMS and OTA replacement server, and the OTA scripts change the simulated card. */
@RunWith(RobolectricTestRunner.class)
public class ServerAccessTest {
	private static final String TMONEY = "D4100000030001", CASHBEE = "D4100000140001", TAG = "D2760000850101";
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Results are consumed in arrival order by next, so each test must take them in the order it
	 * issued its requests.
	 */
	private final List<SEMResultData> results = new ArrayList<SEMResultData>();
	/**
	 * Only checked in the transit test, which expects a status of "100" among the dispatches.
	 */
	private final List<String> progress = new ArrayList<String>();
	private ReplacementServer server;
	private final SEManagerConnection connection = new SEManagerConnection() {
		public void onServiceConnected(String compId) {
		}

		public void onServiceDisconnected(String compId, int state) {
		}

		public void onResultAPI(SEMResultData data) {
			results.add(data);
		}

		public void onDispatchAPI(SEMDispatchData data) {
			progress.add(data.getStatus());
		}
	};

	@Before
	public void setUp() throws Exception {
		PackageInfo agent = new PackageInfo();
		agent.packageName = "com.cysanix.seio";
		agent.versionName = "1.4";
		shadowOf(ctx.getPackageManager()).installPackage(agent);
		// Port 0 lets the server choose a free port, and getBaseUrl then reports it.
		server = ReplacementServer.start(0);
		// These fields are static and outlive a test, so they are set again before each one.
		NetworkFeatures.SEMS_DOMAIN_NAME_R = NetworkFeatures.SEMS_USIM_DOMAIN_NAME_R = NetworkFeatures.OTA_DOMAIN_NAME_R = server.getBaseUrl();
	}

	@After
	public void tearDown() {
		// Stopping the server here frees its port and threads, whatever the outcome of the test.
		server.stop();
	}

	private <T extends AbstractSEM> T init(T component) {
		component.initialize("appKey", "nopKey", connection);
		ShadowLooper.idleMainLooper();
		return component;
	}

	/** The data of the next result, which must be a success of the given type. */
	private Object ok(APITypeCode type) throws Exception {
		SEMResultData r = next();
		// The failure message carries the request type and the server's message, which shows which
		// call failed and why.
		assertEquals(type + " " + r.getResultCode().getMessage(), APIResultCode.SUCCESS, r.getResultCode());
		assertEquals(type, r.getType());
		return r.getData();
	}

	private SEMResultData next() throws Exception {
		// Polls up to 1000 times at 10 ms, about 10 s. It also waits for the worker pool to go
		// idle, so card changes from a request are complete before the assertions, and it idles
		// the looper so posted callbacks run. If no result arrives in time, remove(0) throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < 1000 && (results.isEmpty() || WorkerPoolExecutor.getInstance().isWorking()); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return results.remove(0);
	}

	@Test
	public void transitListLockEnableAndMainPostPayCard() throws Exception {
		Transportation t = init(Transportation.getInstance(ctx));
		t.requestTransportationList();
		List<?> list = (List<?>) ok(APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_LIST);
		assertEquals(5, list.size());
		assertEquals(TMONEY, ((STAppletInfo) list.get(0)).getInstanceAid());
		t.requestLockTransportation(TMONEY);
		ok(APITypeCode.STD_TRP_REQUEST_LOCK_TRANSPORTATION);
		// While locked, the applet cannot be read, and its balance reads as -1.
		assertEquals(-1, t.getBalance(1));
		t.requestEnableTransportation(TMONEY);
		ok(APITypeCode.STD_TRP_REQUEST_ENABLE_TRANSPORTATION);
		assertEquals(15000, t.getBalance(1));
		assertTrue(progress.contains("100"));
		t.requestTransportationEnable(2);
		ok(APITypeCode.STD_TRP_REQUEST_TRANSPORTATION_ENABLE);
		String main = t.getMainPostPayTrans().endsWith("1") ? "D41000003000010002" : "D41000003000010001";
		// Gson's lenient reading accepts the unquoted name and value in this JSON text.
		t.requestSetConfigDF(new Gson().fromJson("{adf_aid:" + main + "}", ConfigDFParamData.class));
		ok(APITypeCode.STD_TRP_REQUEST_SET_CONFIGDF);
		assertEquals(main, t.getMainPostPayTrans());
	}

	@Test
	public void persoDeletesAndIssuesTheTagApplet() throws Exception {
		Perso p = init(Perso.getInstance(ctx));
		// Alternates status checks with delete and issue, so each step's effect is checked against
		// the status the server reports next.
		for (String step : new String[] { "INSTALLED", "delete", "NOT_INSTALLED", "issue", "INSTALLED" }) {
			if (step.equals("delete")) {
				p.requestDeleteApplet(TAG, "100");
				ok(APITypeCode.APPLET_PERSO_REQUEST_DELETE_APPLET);
			} else if (step.equals("issue")) {
				p.requestIssueApplet(TAG, "100");
				ok(APITypeCode.APPLET_PERSO_REQUEST_ISSUE_APPLET);
			} else {
				p.getFirstPersoStatus(TAG);
				assertEquals(step, ok(APITypeCode.APPLET_PERSO_GET_FIRST_PERSO_STATUS));
			}
		}
	}

	@Test
	public void anErrorBlockOfTheServerReachesTheListener() throws Exception {
		init(Perso.getInstance(ctx)).requestIssueApplet(TAG, "100");
		SEMResultData r = next();
		assertEquals(APIResultCode.ERROR_SEMS_INTERACTION_FAIL, r.getResultCode());
		// The server's error code reaches the listener as the result code's message.
		assertEquals("E101", r.getResultCode().getMessage());
	}

	@Test
	public void infoAnswersInfoStatusAndVersion() throws Exception {
		Info info = init(Info.getInstance(ctx));
		info.getAppletInfo(TMONEY);
		STAppletDetailInfo detail = (STAppletDetailInfo) ok(APITypeCode.APPLET_INFO_GET_APPLET_INFO);
		assertEquals("T-money", detail.getAppletName());
		assertEquals(8192, detail.getAppletSize());
		info.getAppletLifeCycle(TMONEY);
		assertEquals("PERSONALIZED", ((STAppletStatus) ok(APITypeCode.APPLET_INFO_GET_APPLET_LIFE_CYCLE)).getAppletLifeCycle());
		info.getAppletVersion(TMONEY);
		assertEquals("1.0", ok(APITypeCode.APPLET_INFO_GET_APPLET_VERSION));
	}

	@Test
	public void usimAnswersInfoAndAppletList() throws Exception {
		USIM usim = init(USIM.getInstance(ctx));
		usim.getUsimInfo();
		STUsimCardInfo card = (STUsimCardInfo) ok(APITypeCode.MGR_USIM_GET_USIM_INFO);
		assertEquals("89820500001234567890", card.getIccid());
		assertEquals("NFC-C02", card.getCardModelName());
		// Free memory must lie strictly between zero and the total size.
		assertTrue(0 < card.getCardFreeMemorySize() && card.getCardFreeMemorySize() < card.getCardTotalMemorySize());
		usim.getAppletListByAll();
		assertEquals(9, ((List<?>) ok(APITypeCode.MGR_USIM_GET_APPLET_LIST_BY_ALL)).size());
	}

	@Test
	public void appletLocksAndUnlocksAnApplet() throws Exception {
		Applet applet = init(Applet.getInstance(ctx));
		Transportation t = init(Transportation.getInstance(ctx));
		applet.requestLockApplet(CASHBEE, "100");
		ok(APITypeCode.MGR_APPLET_REQUEST_LOCK_APPLET);
		// Locking CASHBEE makes the balance of slot 2 read -1, and unlocking it restores 8200.
		assertEquals(-1, t.getBalance(2));
		applet.requestUnLockApplet(CASHBEE, "100");
		ok(APITypeCode.MGR_APPLET_REQUEST_UNLOCK_APPLET);
		assertEquals(8200, t.getBalance(2));
	}

	@Test
	public void authKnowsTheTelcoUser() throws Exception {
		Auth auth = init(Auth.getInstance(ctx));
		auth.authTelcoUser("7001011234567");
		assertEquals(true, ok(APITypeCode.TELCO_AUTH_AUTH_TELCO_USER));
		// A number that differs only in its last digit is not known, and the data is false.
		auth.authTelcoUser("7001011234568");
		assertEquals(false, ok(APITypeCode.TELCO_AUTH_AUTH_TELCO_USER));
	}

	@Test
	public void royaltyDeletesAndIssuesAMembership() throws Exception {
		Royalty royalty = init(Royalty.getInstance(ctx));
		royalty.requestDeleteRoyalty((byte) 3);
		ok(APITypeCode.STD_RYT_REQUEST_DELETE_ROYALTY);
		// After deletion the partner's membership is null, unlike the exception thrown for a
		// partner without permission.
		assertNull(royalty.getRoyaltyByPartner((byte) 3));
		royalty.requestIssueRoyalty(new Gson().fromJson("{ptcode:'03',fsercode:'01',trackinfo:'9410030000123456D2812123FFFFFFFFFFFFFFFF'}",
				MembershipIssueData.class));
		ok(APITypeCode.STD_RYT_REQUEST_ISSUE_ROYALTY);
		assertEquals(3, royalty.getRoyaltyByPartner((byte) 3).getPartnerID());
	}

	@Test
	public void creditSetsTheMainCardThroughThePpse() throws Exception {
		Credit credit = init(Credit.getInstance(ctx));
		String main = credit.getMainCard().equals("A00000000310100100000001000001") ? "A00000000410100100000001000002" : "A00000000310100100000001000001";
		credit.requestSetPPSE(main, "100");
		ok(APITypeCode.STD_CRD_REQUEST_SET_PPSE);
		assertEquals(main, credit.getMainCard());
	}
}
