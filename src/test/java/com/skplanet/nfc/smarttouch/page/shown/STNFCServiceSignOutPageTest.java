/*
 * Runs the whole sign-out flow from the settings list and checks both sides. It plants an
 * agreement on the server under the test number and sets the terms-agreement id on the phone. It
 * also adds one read row to the tag history. The test then opens the sign-out page from settings
 * row 4 and confirms the deletion in the dialog. It checks that the server entry, the stored
 * agreement id and the history are all cleared, and that exactly one toast confirms the sign-out.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.AppHost;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** Sign-out (page 42, from the settings row shown to members who agreed): the server forgets the agreement, the app its agreement mark and tag history. */
@RunWith(RobolectricTestRunner.class)
public class STNFCServiceSignOutPageTest {
	private ReplacementServer server;

	@After
	public void tearDown() throws Exception {
		server.stop();
		AppHost.endProcess();
	}

	@Test
	public void signOutDeletesTheAgreementOnTheServerAndOnThePhone() throws Exception {
		server = AppHost.startServer();
		AppHost.preparePhone();
		String mdn = "01012345678";
		// Copies another number's agreement object under the test number; deepCopy keeps the two
		// entries independent, so deleting one does not touch the other.
		server.state.data.getAsJsonObject("agrees").add(mdn, server.state.data.getAsJsonObject("agrees").get("01098765432").deepCopy());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.skplanet.nfc.smarttouch", 0);
		// A non-zero agreement id marks the user as agreed, which the test relies on for the
		// sign-out row to appear at row 4.
		prefs.edit().putInt("SHAREKEY_TERMS_AGREE_ID", 3).commit();
		AppHost host = new AppHost();
		host.activities.add(Robolectric.buildActivity(STNFCSettingPage.class).setup().get());
		// One read row, so the later count of zero proves the history was cleared, not just empty
		// to begin with.
		AppRegistry.getDBManager().insertHistoryInfo(TagPagesTest.historyRow());
		host.settle();
		// Row 4 of the settings list must open the sign-out page.
		shadowOf((ListView) host.top().findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT)).performItemClick(4);
		host.settle();
		assertTrue(String.valueOf(host.top()), host.top() instanceof STNFCServiceSignOutPage);
		host.top().findViewById(R.id.PAGE_SERVICE_SIGN_OUT_BT_DELETE_AGREE).performClick();
		// The delete button only opens a confirmation dialog; the deletion starts on its OK
		// button.
		AppHost.dialog().findViewById(R.id.LAYOUT_DIALOG_BTN_OK).performClick();
		host.settle();
		assertFalse(server.state.data.getAsJsonObject("agrees").has(mdn));
		// The stored id goes back to 0; the default -1 would show if the key had been removed
		// instead.
		assertEquals(0, prefs.getInt("SHAREKEY_TERMS_AGREE_ID", -1));
		// No read rows (type 1) may remain.
		assertEquals(0, TagPagesTest.count(1));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("서비스 탈퇴가 완료되었습니다", ShadowToast.getTextOfLatestToast());
		// The confirmation dialog must be closed once the sign-out is done.
		assertNull(AppHost.dialog());
	}
}
