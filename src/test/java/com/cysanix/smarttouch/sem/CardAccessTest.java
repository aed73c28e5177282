/*
 * Checks with Robolectric what the SEM components read from and write to the simulated card. Each
 * test initializes a component with fixed keys and a connection that records its state callbacks,
 * runs the main looper, and then compares values such as transit balances, credit cards,
 * membership records and raw APDU answers from SEIO. The @Before installs agent version 1.4 before
 * every test, so a test that deletes or re-versions the agent changes only its own run.
 */
package com.cysanix.smarttouch.sem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.cysanix.smarttouch.sem.applet.SEIO;
import com.cysanix.smarttouch.sem.std.Credit;
import com.cysanix.smarttouch.sem.std.MobileTouch;
import com.cysanix.smarttouch.sem.std.MoblieCredit;
import com.cysanix.smarttouch.sem.std.Royalty;
import com.cysanix.smarttouch.sem.std.Transportation;
import com.cysanix.smarttouch.sem.std.TransportationWithoutRight;
import com.cysanix.smarttouch.sem.telco.SEUtility;
import com.cysanix.smarttouch.sem.tools.common.STIllegarPartnerPermissionException;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.cysanix.smarttouch.sem.tools.dao.mtouch.MobileTouchMembership;
import com.cysanix.smarttouch.sem.tools.dao.mtouch.MobileTouchTicket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sdk.core.util.common.HexFormatter;

/** The components reach the simulated USIM through GlobalRepository and the SEIO agent. */
@RunWith(RobolectricTestRunner.class)
public class CardAccessTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Filled in callback order as "compId state" strings, so connects and disconnects are checked
	 * together as one list.
	 */
	private final List<String> states = new ArrayList<String>();
	private final SEManagerConnection connection = new SEManagerConnection() {
		public void onServiceConnected(String compId) {
			// A connect is recorded with the fixed code 50, so it can sit in the same list as the
			// disconnect codes.
			states.add(compId + " 50");
		}

		public void onServiceDisconnected(String compId, int state) {
			states.add(compId + " " + state);
		}

		public void onResultAPI(SEMResultData data) {
		}

		public void onDispatchAPI(SEMDispatchData data) {
		}
	};

	@Before
	public void installAgent() {
		installAgent("1.4");
	}

	private void installAgent(String version) {
		PackageInfo agent = new PackageInfo();
		agent.packageName = "com.cysanix.seio";
		agent.versionName = version;
		shadowOf(ctx.getPackageManager()).installPackage(agent);
	}

	/**
	 * Runs the main looper's pending tasks before returning, so the assertions see the component
	 * after its initialization has settled.
	 */
	private <T extends AbstractSEM> T init(T component) {
		component.initialize("appKey", "nopKey", connection);
		ShadowLooper.idleMainLooper();
		return component;
	}

	/**
	 * Returns whichever of a and b differs from value: other("X", "X", "Y") is "Y", and any value
	 * not equal to a gives a. The tests use it to set a main card that differs from the current
	 * one, whatever the card starts with.
	 */
	private static String other(String value, String a, String b) {
		return value.equals(a) ? b : a;
	}

	@Test
	public void aComponentConnectsAndIsRefusedAPartnerItLacksOrAMissingAgent() throws Exception {
		init(Royalty.getInstance(ctx));
		assertEquals(3, Royalty.getInstance(ctx).getRoyaltyByPartner((byte) 3).getPartnerID());
		try {
			// Partner 9 is missing from the component's permissions, so the call must throw rather
			// than return null.
			Royalty.getInstance(ctx).getRoyaltyByPartner((byte) 9);
			fail();
		} catch (STIllegarPartnerPermissionException e) {
		}
		// With the agent package removed, the next initialization fails, and Credit reports -30
		// after Royalty's earlier 50.
		shadowOf(ctx.getPackageManager()).deletePackage("com.cysanix.seio");
		init(Credit.getInstance(ctx));
		assertEquals(Arrays.asList("STD_RYT 50", "STD_CRD -30"), states);
	}

	@Test
	public void theStartAsksForAnAgentUpgradeOnlyBelowTheRequired14() {
		installAgent("2.0");
		assertFalse(SEUtility.isNeedUpgradeSEIOAgent(ctx, 1, 4));
		installAgent("1.3");
		assertTrue(SEUtility.isNeedUpgradeSEIOAgent(ctx, 1, 4));
		// A version with no minor part, such as "1", still counts as below 1.4.
		installAgent("1");
		assertTrue(SEUtility.isNeedUpgradeSEIOAgent(ctx, 1, 4));
	}

	@Test
	public void aFreshComponentReportsAMissingNopKeyToTheGivenConnection() {
		// Uses a bare anonymous subclass with the id "SEM". The null and empty nop keys are
		// checked without running the looper, so both callbacks arrive synchronously, with -2 for
		// null and -99 for empty.
		AbstractSEM sem = new AbstractSEM(ctx, "SEM") {};
		sem.initialize("appKey", null, connection);
		sem.initialize("appKey", "", connection);
		assertEquals(Arrays.asList("SEM -2", "SEM -99"), states);
	}

	@Test
	public void transitBalancesAndMainPostPayCard() {
		Transportation t = init(Transportation.getInstance(ctx));
		assertEquals(15000, t.getBalance(1));
		assertEquals(8200, t.getBalance(2));
		assertFalse(t.getTranitpassYn());
		String main = other(t.getMainPostPayTrans(), "D41000003000010001", "D41000003000010002");
		assertTrue(t.setPostPayTransportation(main));
		assertEquals(main, t.getMainPostPayTrans());
		// An AID the card does not hold is refused with false.
		assertFalse(t.setPostPayTransportation("D41000003000010099"));
	}

	@Test
	public void creditCardsAndMainCardOfBothCreditComponents() {
		Credit c = init(Credit.getInstance(ctx));
		MoblieCredit m = init(MoblieCredit.getInstance(ctx));
		String[] cards = { "A00000000310100100000001000001", "A00000000410100100000001000002" };
		assertArrayEquals(cards, c.getCreditCards());
		assertArrayEquals(cards, m.getCreditCards());
		String main = other(c.getMainCard(), cards[0], cards[1]);
		assertTrue(c.setMainCard(main));
		// A main card set through Credit is read back through MoblieCredit, so both components
		// share one card state.
		assertEquals(main, m.getMainCard());
		assertTrue(m.setMainCard(other(main, cards[0], cards[1])));
		assertEquals(other(main, cards[0], cards[1]), c.getMainCard());
	}

	@Test
	public void seioExchangesApdusWithTheTagApplet() {
		SEIO seio = init(SEIO.getInstance(ctx));
		// 257 bytes holds the largest short response, 256 data bytes plus the two status bytes.
		byte[] r = new byte[257];
		assertTrue(seio.connect() > 0);
		// A second connect returns the channel that is already open.
		assertEquals(seio.connect(), seio.getChannel());
		assertTrue(seio.getATR(r) > 0);
		for (String apdu : new String[] { "00A40400" + "07D2760000850101", "00A4000C02E104", "00D6000003000141" }) {
			// transmit returns the response length, so the last two bytes, the status word, start
			// at length - 2.
			assertEquals("9000", HexFormatter.toHexString(r, seio.transmit(HexFormatter.toBytes(apdu), r) - 2, 2));
		}
		// The read returns the three bytes 000141 written by the previous command, followed by
		// 9000.
		assertEquals("0001419000", HexFormatter.toHexString(r, 0, seio.transmit(HexFormatter.toBytes("00B0000003"), r)));
		seio.disconnect();
		assertEquals(-1, seio.getChannel());
	}

	@Test
	public void aMembershipWrittenToTheCardReadsBackWithItsStatusAndName() throws Exception {
		SEIO seio = init(SEIO.getInstance(ctx));
		byte[] r = new byte[257];
		seio.connect();
		seio.transmit(HexFormatter.toBytes("00A40400" + "07D4100000020001"), r);
		// partner 03, affiliate 01, track 2, status 00, the name "CAFE" padded with spaces
		String record = "0301" + "9410030000123456D2812123FFFFFFFFFFFFFFFF" + "00" + "43414645" + "20202020202020202020202020202020" + "00";
		// The final header byte 2C (44) equals the record's length in bytes: 2 + 20 + 1 + 4 + 16 +
		// 1.
		assertEquals("9000", HexFormatter.toHexString(r, 0, seio.transmit(HexFormatter.toBytes("00DC030C2C" + record), r)));
		seio.disconnect();
		MobileTouchMembership m = init(Royalty.getInstance(ctx)).getRoyaltyByPartner((byte) 3);
		assertEquals(0, m.getMembershipStatus());
		// The name comes back without the space padding it was written with.
		assertEquals("CAFE", m.getMemebershipName());
	}

	@Test
	public void recordsOfTheSmartPayAndTransitApplets() {
		MobileTouch mt = init(MobileTouch.getInstance(ctx));
		assertEquals(3, mt.getMembershipByAll().get(0).getPartnerID());
		assertEquals("FREE COFFEE", mt.getCouponByAll().get(0).getCouponName());
		assertEquals("CONCERT", mt.getTicketByAll().get(0).getTicketName());
		byte[] ticket = new byte[93];
		// Only the five bytes at offset 62 are set and the rest stay zero, yet the parsed ticket
		// still has hour 12.
		System.arraycopy(HexFormatter.toBytes("2612241230"), 0, ticket, 62, 5);
		assertEquals(12, MobileTouchTicket.getParsingTicketObject(ticket).getTicketDate().getHours());
		TransportationWithoutRight w = init(TransportationWithoutRight.getInstance(ctx));
		assertEquals(15000, w.getBalance(1));
		assertEquals(28, w.readRecordPurse(1).length);
		assertEquals(54, w.readRecordTrans(1).length);
	}
}
