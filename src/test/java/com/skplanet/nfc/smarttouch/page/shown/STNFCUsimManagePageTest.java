/*
 * Covers the USIM management page and the main card page it leads to, with the applet list and
 * secure element answers coming from the replacement server and SEIO. openUsimPage starts the
 * server and grants the phone-state permission, marks the user as agreed and launches the main
 * page, then picks the USIM menu item. focus() gives the new top page window focus and waits for
 * it to load, since these pages only start loading when they gain focus. settle() is the longer
 * wait the network and card work needs. tearDown quits the host rather than ending the process.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.smarttouch.sem.applet.SEIO;
import com.cysanix.smarttouch.sem.std.Credit;
import com.cysanix.smarttouch.sem.tools.network.NetworkFeatures;
import com.skplanet.nfc.smarttouch.AppHost;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.core.catalog.NfcUsimManageData;
import com.skplanet.nfc.smarttouch.page.shown.creditcard.TrafficCardSettingPageAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import replacement.ReplacementServer;
import sdk.core.util.common.HexFormatter;

/** The USIM page 18 (menu USIM of the main page): memory gauge, installed applets, deleting one through SEMS/OTA; its main-card row opens page 19. */
@RunWith(RobolectricTestRunner.class)
public class STNFCUsimManagePageTest {
	/**
	 * Instance AID of the applet the delete test removes; as 14 hex digits it is 7 bytes long,
	 * which matches the length byte of the SELECT command used below.
	 */
	private static final String SMART_PAY = "D4100000020001";
	private ReplacementServer server;
	private final AppHost host = new AppHost();

	@After
	public void tearDown() throws Exception {
		host.quit();
		server.stop();
	}

	/**
	 * Four rounds, each settling the host and then moving the main looper clock on by one second,
	 * then a final settle: 4 simulated seconds in all, for delayed posts that a single settle
	 * would not reach.
	 */
	private void settle() throws Exception {
		for (int i = 0; i < 4; i++) {
			host.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		host.settle();
	}

	/**
	 * Reads the instance AIDs in adapter order, so indexOf on the result gives the row index to
	 * pass to getChildAt.
	 */
	private static List<String> applets(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((AppletData) list.getAdapter().getItem(i)).getInstanceAid());
		}
		return names;
	}

	/** The USIM page, from the main page's menu (an agreed user with the phone-state permission), once loaded. */
	private Activity openUsimPage() throws Exception {
		server = AppHost.startServer();
		AppHost.preparePhone();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		RuntimeEnvironment.getApplication().getSharedPreferences("com.skplanet.nfc.smarttouch", 0).edit().putBoolean("isAppInfoAgreed", true).commit();
		Activity main = host.launch();
		// Set after launch, so the agreement id holds when the menu item is handled, whatever the
		// launch wrote.
		SharedPrefManager.setSharedInt("SHAREKEY_TERMS_AGREE_ID", 3);
		main.onOptionsItemSelected(new RoboMenuItem(R.id.MENU_COMMON_USIM));
		return focus();
	}

	/** The top page once its window has focus (where these pages start loading) and it has loaded. */
	private Activity focus() throws Exception {
		host.settle();
		Activity page = host.top();
		// The page is told it has window focus, since that is where these pages start loading.
		page.onWindowFocusChanged(true);
		settle();
		return page;
	}

	@Test
	public void showsMemoryAndAppletsAndDeletesOne() throws Exception {
		Activity page = openUsimPage();
		assertTrue(page instanceof STNFCUsimManagePage);
		ListView list = (ListView) page.findViewById(R.id.PAGE_NFC_USIM_MANAGE_LV_APPLETLIST);
		// The memory gauge and applet count must come from the card data the server and SEIO
		// provide: 38% used and 9 applets.
		assertEquals("38%", ((TextView) page.findViewById(R.id.PAGE_NFC_USIM_MANAGE_TV_USED_MEMORY)).getText().toString());
		assertEquals("9\uac1c", ((TextView) page.findViewById(R.id.PAGE_NFC_USIM_MANAGE_TV_INSTALLED_COUNT)).getText().toString());
		View delete = list.getChildAt(applets(list).indexOf(SMART_PAY)).findViewById(R.id.LISTITEM_NFCW_USIM_MANAGE_BT_DELETE);
		// The delete button gets a single ACTION_UP event at (0, 0) with no ACTION_DOWN before it.
		delete.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		AppHost.dialog().findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		settle();
		// After the deletion the count must drop from 9 to 8 and the applet must leave the list.
		assertEquals("8\uac1c", ((TextView) page.findViewById(R.id.PAGE_NFC_USIM_MANAGE_TV_INSTALLED_COUNT)).getText().toString());
		assertFalse(applets(list).contains(SMART_PAY));
		// The server's record for this USIM must no longer have the applet's entry.
		assertFalse(server.state.data.getAsJsonObject("usims").getAsJsonObject("89820500001234567890").getAsJsonObject("applets").has("A0007"));
		SEIO seio = SEIO.getInstance(RuntimeEnvironment.getApplication());
		// 258 bytes hold the longest short response: 256 data bytes plus the two status bytes.
		byte[] r = new byte[258];
		seio.connect();
		// 00A4040007 is an ISO 7816 SELECT by name with a 7-byte AID, so the card is asked for the
		// deleted applet directly.
		int n = seio.transmit(HexFormatter.toBytes("00A4040007" + SMART_PAY), r);
		seio.disconnect();
		// 6A82 is the ISO 7816 status for "application not found", so the applet must be gone from
		// the card as well as from the server.
		assertEquals("6A82", HexFormatter.toHexString(r, 0, n));
	}

	@Test
	public void theMainCardRowOpensTheMainCardPageWhereAnotherCreditCardIsChosenAndTheBrandAppOffered() throws Exception {
		ListView list = (ListView) openUsimPage().findViewById(R.id.PAGE_NFC_USIM_MANAGE_LV_APPLETLIST);
		// The row of this credit applet opens the main card page, which focus() then loads.
		list.getChildAt(applets(list).indexOf("A00000000310100100000001000001")).performClick();
		Activity page = focus();
		assertTrue(String.valueOf(page.getClass()), page instanceof STNFCMainCardSettingPage);
		page.findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_RL_MAIN_CREDIT_CARD).performClick();
		ListView cards = (ListView) page.findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_LV_CREDIT_CARD_LIST);
		// Picks the second credit card, position 1, in the card list.
		cards.performItemClick(null, 1, 1);
		settle();
		// Both the card's stored main card and the row text must switch to the second card.
		assertEquals("A00000000410100100000001000002", Credit.getInstance(RuntimeEnvironment.getApplication()).getMainCard());
		assertEquals("Credit card 2", ((TextView) page.findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_TV_MAIN_CREDIT_CARD)).getText().toString());

		// T-money while Cashbee (the main one) holds a balance: the page offers the Cashbee app, which is installed.
		ComponentName brandApp = new ComponentName("com.ebcard.skcashbee", "com.ebcard.skcashbee.Main");
		// The brand app is registered with a launcher filter so the page can resolve and start it.
		shadowOf(page.getPackageManager()).addActivityIfNotPresent(brandApp);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(page.getPackageManager()).addIntentFilterForActivity(brandApp, launcher);
		page.findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_RL_MAIN_TRAFFIC_CARD).performClick();
		ListView transit = (ListView) page.findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_LV_TRAFFIC_CARD_LIST);
		// Clicks every transit row with the matching name; the loop does not stop at the first
		// match.
		for (int i = 0; i < transit.getAdapter().getCount(); i++) {
			if (((NfcUsimManageData) transit.getAdapter().getItem(i)).getName().equals("T-money")) {
				transit.performItemClick(null, i, i);
			}
		}
		// The dialog's OK button must start the brand app.
		AppHost.dialog().findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		assertEquals(brandApp, shadowOf(page).getNextStartedActivity().getComponent());

		// A post-pay card while both still hold a balance: the T-money prompt alone, no Cashbee prompt over it.
		for (int i = 0; i < transit.getAdapter().getCount(); i++) {
			if (!Arrays.asList("D4100000030001", "D4100000140001").contains(TrafficCardSettingPageAdapter.getAppletAid(i))) {
				transit.performItemClick(null, i, i);
				break;
			}
		}
		// Only the transit prompt may be open, so the dialog's OK button must carry that prompt's
		// button text.
		assertEquals(page.getString(R.string.page_nfcw_maincardsetting_dialog_transportation_alert_tmoney_button),
				((TextView) AppHost.dialog().findViewById(R.id.LAYOUT_DIALOG_BTN_OK)).getText().toString());
	}

	@Test
	public void withoutTheTransitListFromSemsTheMainCardPageListsTMoneyOnce() throws Exception {
		ListView list = (ListView) openUsimPage().findViewById(R.id.PAGE_NFC_USIM_MANAGE_LV_APPLETLIST);
		// Sends the page's SEMS requests to port 1 on the loopback address, where no server is
		// expected, so the transit list has to be built without SEMS.
		NetworkFeatures.SEMS_DOMAIN_NAME_R = "http://127.0.0.1:1";
		list.getChildAt(applets(list).indexOf("A00000000310100100000001000001")).performClick();
		ListView transit = (ListView) focus().findViewById(R.id.PAGE_NFC_MAIN_CARD_SETTING_LV_TRAFFIC_CARD_LIST);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < transit.getAdapter().getCount(); i++) {
			names.add(((NfcUsimManageData) transit.getAdapter().getItem(i)).getName());
		}
		// The names are counted with Collections.frequency: the transit name must appear exactly
		// once, with no duplicate row.
		assertEquals(names.toString(), 1, Collections.frequency(names, "T-money"));
	}
}
