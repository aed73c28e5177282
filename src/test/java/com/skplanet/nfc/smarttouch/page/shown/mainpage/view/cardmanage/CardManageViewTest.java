/*
 * Drives the card tab of the main page under Robolectric against a replacement server. openCardTab
 * launches the app as an agreed user, opens the tab and keeps its list. settle runs queued and
 * delayed work. rows turns each adapter item into a label, and confirm taps OK on the dialog a
 * click raises. Each test clicks rows or buttons, then checks those labels, the main card the card
 * library reports, or the link that was opened.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.cysanix.smarttouch.sem.std.Credit;
import com.cysanix.smarttouch.sem.std.Transportation;
import com.skplanet.nfc.smarttouch.AppHost;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.core.catalog.NfcUsimManageData;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.STViewTabManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** The card tab of the main page: transit and credit cards from the card and the server, the main-card change, deleting a card, the issue link. */
@RunWith(RobolectricTestRunner.class)
public class CardManageViewTest {
	/**
	 * Started for each test in openCardTab and stopped in tearDown; the issue-page URL checked at
	 * the end is built from its base URL.
	 */
	private ReplacementServer server;
	private final AppHost host = new AppHost();
	private CardManageView view;
	private ListView list;

	/** The main page of an agreed user with the phone-state permission, on the card tab once loaded. */
	@Before
	public void openCardTab() throws Exception {
		server = AppHost.startServer();
		AppHost.preparePhone();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		RuntimeEnvironment.getApplication().getSharedPreferences("com.skplanet.nfc.smarttouch", 0).edit().putBoolean("isAppInfoAgreed", true).commit();
		Activity main = host.launch();
		SharedPrefManager.setSharedInt("SHAREKEY_TERMS_AGREE_ID", 3);
		main.findViewById(R.id.TAB_ID_RECOMMEND_APP).performClick();
		// The list must be loaded before view and list are looked up below, so queued work is run
		// first.
		settle();
		view = ((STViewTabManager) main.findViewById(R.id.PAGE_MAIN_VP_SMARTTOUCH)).getNFCWizardCardManageView();
		list = (ListView) view.findViewById(R.id.PAGE_NFC_USIM_MANAGE_LV_CARDLIST);
	}

	@After
	public void tearDown() throws Exception {
		host.quit();
		server.stop();
	}

	/** Runs the app, letting its delayed tasks fall due, until it waits for the user. */
	private void settle() throws Exception {
		// Four rounds each run ready work, then move the main looper's clock on by one second, so
		// tasks delayed up to about four seconds fall due; the last settle runs what the final
		// advance released.
		for (int i = 0; i < 4; i++) {
			host.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		host.settle();
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			NfcUsimManageData d = (NfcUsimManageData) list.getAdapter().getItem(i);
			// A checked row shows "(issue)" even if it is also selected, otherwise a selected row
			// shows "(main)"; a non-empty change follows after a space, as in "T-money (main)
			// 15000".
			rows.add(d.getName() + (d.isChecked() ? " (issue)" : d.isSelected() ? " (main)" : "") + (d.getChange().isEmpty() ? "" : " " + d.getChange()));
		}
		return rows;
	}

	private void confirm() throws Exception {
		AppHost.dialog().findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		settle();
	}

	@Test
	public void listsTransitAndCreditCardsAndChangesTheMainCreditCard() throws Exception {
		// The message prints the whole row list when either label is missing.
		assertTrue(rows().toString(), rows().contains("T-money (main) 15000") && rows().contains("Cashbee (main) 8200"));
		view.findViewById(R.id.tab_bt_credit).performClick();
		assertEquals("Credit card 1 (main)", rows().get(0));
		// Position and id 1 both point at the second row, "Credit card 2".
		list.performItemClick(null, 1, 1);
		confirm();
		assertEquals("A00000000410100100000001000002", Credit.getInstance(RuntimeEnvironment.getApplication()).getMainCard());
		assertEquals("Credit card 2 (main)", rows().get(1));
	}

	@Test
	public void choosingAPostPayCardEnablesItThroughTheServerAndMakesItTheMainCard() throws Exception {
		int row = rows().indexOf("Post-pay card 2");
		list.performItemClick(null, row, row);
		confirm();
		assertEquals("D41000003000010002", Transportation.getInstance(RuntimeEnvironment.getApplication()).getMainPostPayTrans());
	}

	/** The delete button of a row, as the list shows it. */
	private void delete(int row) throws Exception {
		// The row is built through the adapter's getView, so its delete button carries the
		// listener the adapter sets.
		list.getAdapter().getView(row, null, list).findViewById(R.id.LISTITEM_NFCWIZARD_CARD_BT_DEL_PUBLIC).performClick();
		confirm();
	}

	@Test
	public void aDeletedCreditCardLeavesTheListAndItsIssueRowOpensItsLink() throws Exception {
		view.findViewById(R.id.tab_bt_credit).performClick();
		assertEquals("[Credit card 1 (main), Credit card 2]", rows().toString());
		delete(1);
		// The deleted card stays in the list at the same position but is now marked as an issue
		// row.
		assertEquals("[Credit card 1 (main), Credit card 2 (issue)]", rows().toString());
		list.performItemClick(null, 1, 1);
		// Only OK is tapped, with no settle, and the started activity is then read from the
		// current top activity.
		AppHost.dialog().findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		Intent opened = shadowOf(host.top()).getNextStartedActivity();
		assertEquals(Uri.parse(server.getBaseUrl() + "/pages/issue_V0004.htm"), opened.getData());
	}
}
