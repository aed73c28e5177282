/*
 * Drives the tag pages with the NFC adapter turned on and fake NDEF tags whose service records
 * what is written to them. writeFrom and writeUrl press a wizard page's write button, build the
 * tag-ready page from the intent it started, and hand it a tag through touch(). dispatch builds
 * the intent the phone would send for a message and checks that it resolves to the read page.
 * count reads the history table, so tests can check which reads and writes were recorded.
 * historyRow is static because the sign-out test uses it too.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.skplanet.nfc.smarttouch.AppHost;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.view.STClearableEditText;
import com.skplanet.nfc.smarttouch.history.HistoryInfoData;
import com.skplanet.nfc.smarttouch.history.RecordData;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Tag pages: write a tag from a wizard page, read one from an NFC intent, the history, the USIM tag. */
@RunWith(RobolectricTestRunner.class)
public class TagPagesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppHost.preparePhone();
		// The adapter shadow only exists and can be enabled once the NFC feature is declared.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@After
	public void tearDown() throws Exception {
		AppHost.endProcess();
	}

	/** An NDEF tag as the NFC service hands it over (card state 2 writable, 1 read-only): its service keeps what is written in onTag[0]. */
	private static Tag ndefTag(final NdefMessage[] onTag, int state, int maxSize) {
		// The Bundle is the Ndef extras entry for the tag; its keys carry the maximum size and
		// card state that the tests vary.
		Bundle ndef = new Bundle();
		ndef.putInt("ndefmaxlength", maxSize);
		ndef.putInt("ndefcardstate", state);
		ndef.putInt("ndeftype", 2);
		// A dynamic proxy stands in for every method of the tag service, so no real NFC service is
		// needed.
		INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] { INfcTag.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						// ndefWrite carries the message as its second argument; the caller's array
						// keeps it so the test can read what was written.
						if (m.getName().equals("ndefWrite")) {
							onTag[0] = (NdefMessage) args[1];
						}
						Class<?> r = m.getReturnType();
						// Every boolean method answers true and every int method 0; methods with
						// other return types get null.
						return r == boolean.class ? Boolean.TRUE : r == int.class ? 0 : null;
					}
				});
		// Handle 1 is used with the proxy service; the single tech entry lines up with the single
		// extras Bundle.
		Tag tag = new Tag(new byte[] { 1, 2, 3, 4 }, new int[] { 6 }, new Bundle[] { ndef }, 1, 0, service);
		tag.setConnectedTechnology(6); // Robolectric's Ndef.connect() leaves this to the NFC service
		return tag;
	}

	/** Starts a page the way PageManager.pushPage does. */
	private <T extends Activity> ActivityController<T> open(Class<T> page, Bundle extras) {
		// setup() takes the page through create, start and resume, so its views are ready when
		// this returns.
		return Robolectric.buildActivity(page, new Intent(app, page).putExtras(extras)).setup();
	}

	/** The number of history rows of a data type (1 read, 2 write, 3 favorite). */
	static int count(int type) {
		// The cursor is closed after counting so it is not left open across tests.
		Cursor rows = AppRegistry.getDBManager().selectHistoryCursor(type);
		int n = rows.getCount();
		rows.close();
		return n;
	}

	/** The URL page's "write tag" click: the tag-ready page it starts. */
	private ActivityController<STNFCWizardTagReadyPage> writeUrl(String address) {
		STNFCWizardBasicUrlPage url = open(STNFCWizardBasicUrlPage.class, new Bundle()).get();
		((STClearableEditText) url.findViewById(R.id.PAGE_URL_TAG_WRITE_ET_ADDRESS)).setText(address);
		url.findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG).performClick();
		// The page's write click only starts the tag-ready page; this builds that page from the
		// intent it started.
		return Robolectric.buildActivity(STNFCWizardTagReadyPage.class, shadowOf(url).getNextStartedActivity()).setup();
	}

	/** A tag touches the phone: the NFC service fills the page's foreground-dispatch intent with it. */
	private void touch(ActivityController<STNFCWizardTagReadyPage> page, Tag tag) throws Exception {
		// Fires the page's foreground-dispatch PendingIntent with the tag added, as the NFC
		// service would.
		shadowOf(NfcAdapter.getDefaultAdapter(app)).getIntent().send(app, 0,
				new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
		// The intent lands as a started activity on the application, so it is delivered with a
		// pause, newIntent and resume cycle.
		page.pause().newIntent(shadowOf(app).getNextStartedActivity()).resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone's NDEF dispatch of a tag: an intent for its first record, which must resolve to the read page. */
	private Intent dispatch(NdefMessage message) {
		NdefRecord first = message.getRecords()[0];
		Intent nfc = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.getPackageName());
		// A MIME record sets the intent type; any other record is dispatched by its URI.
		nfc = first.toMimeType() != null ? nfc.setType(first.toMimeType()) : nfc.setData(first.toUri());
		ResolveInfo page = app.getPackageManager().resolveActivity(nfc, 0);
		// The manifest's filters must route this message to the read page.
		assertEquals(STNFCReadActionPage.class.getName(), page.activityInfo.name);
		// Adds a separate writable 716-byte tag; what is read comes from the NDEF messages extra.
		return nfc.setClass(app, STNFCReadActionPage.class).putExtra(NfcAdapter.EXTRA_TAG, ndefTag(new NdefMessage[1], 2, 716))
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { message });
	}

	/** Writes what a wizard page's "write tag" click sends to a tag. */
	private NdefMessage writeFrom(Activity wizard) throws Exception {
		NdefMessage[] onTag = new NdefMessage[1];
		wizard.findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG).performClick();
		touch(Robolectric.buildActivity(STNFCWizardTagReadyPage.class, shadowOf(wizard).getNextStartedActivity()).setup(), ndefTag(onTag, 2, 716));
		// Null if the page wrote nothing to the tag.
		return onTag[0];
	}

	@Test
	public void securedWifiTagOpensTheReadPageAndJoinsWithItsPassword() throws Exception {
		WifiManager wifiManager = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
		// An empty scan list, so the network being joined is not one the phone can see.
		shadowOf(wifiManager).setScanResults(new ArrayList<ScanResult>()); // a phone in range of no network
		STNFCWizardBasicWifiPage wifi = open(STNFCWizardBasicWifiPage.class, new Bundle()).get();
		((EditText) wifi.findViewById(R.id.PAGE_WIFI_TAG_WRITE_ET_NETWORKSSID)).setText("home");
		wifi.findViewById(R.id.PAGE_WIFI_TAG_WRITET_RL_SECURITY).performClick();
		// Picks security entry 2 in the dialog's first list; the test then expects WPA_PSK.
		shadowOf(AppHost.firstList(AppHost.dialog().getWindow().getDecorView())).performItemClick(2);
		((EditText) wifi.findViewById(R.id.PAGE_WIFI_TAG_WRITE_ET_PASSWORD)).setText("password1");
		Thread.sleep(1001); // the page refuses a second tap within a second
		Robolectric.buildActivity(STNFCReadActionPage.class, dispatch(writeFrom(wifi))).setup();
		// The read page must have added a configured network with the quoted SSID, WPA-PSK key
		// management and the quoted password.
		WifiConfiguration joined = wifiManager.getConfiguredNetworks().get(0);
		assertEquals("\"home\"", joined.SSID);
		assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertEquals("\"password1\"", joined.preSharedKey);
		// The toast's text is the retry string resource with all periods removed.
		assertEquals(app.getString(R.string.page_nfc_read_action_retry_wifi_connection).replace(".", ""), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nameCardReadsBackWithEachFieldInItsPlace() throws Exception {
		STNFCWizardBasicMyNameScapeEditPage edit = open(STNFCWizardBasicMyNameScapeEditPage.class, new Bundle()).get();
		((EditText) edit.findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_NAME)).setText("Hong");
		((EditText) edit.findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_PHONE_NUMBER_1)).setText("01012345678");
		((EditText) edit.findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_TWITTER)).setText("@hong");
		((EditText) edit.findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_SNS_1)).setText("facebook.com/hong");
		edit.findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_BT_SAVE).performClick();
		NdefMessage card = writeFrom(open(STNFCWizardBasicMyNameScapePage.class, new Bundle()).get());
		// With tag commands off, the read page opens the result page instead of acting on the tag,
		// as the memo test shows.
		AppRegistry.getSettingManager().setRunTagCommand(false);
		Intent resultPage = shadowOf(Robolectric.buildActivity(STNFCReadActionPage.class, dispatch(card)).setup().get()).getNextStartedActivity();
		Activity shown = Robolectric.buildActivity(STNFCWizardTagReadResultPage.class, resultPage).setup().get();
		assertTrue(AppHost.texts(shown.getWindow().getDecorView(), new ArrayList<String>())
				.contains("명함\n-이름 : Hong\n-전화번호 : 01012345678\n@hong\nfacebook.com/hong"));
	}

	@Test
	public void urlPageWritesItsUrlToATag() throws Exception {
		NdefMessage[] onTag = new NdefMessage[1];
		touch(writeUrl("http://www.example.com/"), ndefTag(onTag, 2, 716));
		// The first record must hold the URL, and one write (type 2) must be in the history.
		assertEquals("http://www.example.com/", onTag[0].getRecords()[0].toUri().toString());
		assertEquals(1, count(2));
	}

	@Test
	public void readOnlyOrFullTagIsNotWrittenAndSaysWhy() throws Exception {
		NdefMessage[] onTag = new NdefMessage[1];
		ActivityController<STNFCWizardTagReadyPage> ready = writeUrl("http://www.example.com/");
		// Card state 1 makes the tag read-only.
		touch(ready, ndefTag(onTag, 1, 716));
		assertTrue(dialogTexts().contains(app.getString(R.string.page_nfcw_ready_dlg_read_only_tag_write_error_msg)));
		// A 10-byte maximum is smaller than the URL message, so the capacity error must appear.
		touch(ready, ndefTag(onTag, 2, 10));
		assertTrue(dialogTexts().contains(app.getString(R.string.page_nfcw_ready_dlg_retry_excess_capacity_error_msg)));
		// Neither tag may have received a message, and no write may be recorded.
		assertNull(onTag[0]);
		assertEquals(0, count(2));
	}

	private static List<String> dialogTexts() {
		return AppHost.texts(AppHost.dialog().getWindow().getDecorView(), new ArrayList<String>());
	}

	@Test
	public void readTagRunsItsMemoOrShowsTheResultPage() throws Exception {
		NdefMessage memo = new NdefMessage(NdefRecord.createMime("text/plain", "hello tag".getBytes()));
		Intent nfc = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(app, STNFCReadActionPage.class).setType("text/plain")
				.putExtra(NfcAdapter.EXTRA_TAG, ndefTag(new NdefMessage[1], 2, 716)).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { memo });
		// With tag commands on, a text/plain memo opens the memo page.
		Intent memoPage = shadowOf(Robolectric.buildActivity(STNFCReadActionPage.class, nfc).setup().get()).getNextStartedActivity();
		Activity shown = Robolectric.buildActivity(STNFCMemoReadActionPage.class, memoPage).setup().get();
		assertTrue(AppHost.texts(shown.getWindow().getDecorView(), new ArrayList<String>()).contains("hello tag"));
		assertEquals(1, count(1));

		// Turned off, the same intent opens the result page instead.
		AppRegistry.getSettingManager().setRunTagCommand(false);
		Intent resultPage = shadowOf(Robolectric.buildActivity(STNFCReadActionPage.class, nfc).setup().get()).getNextStartedActivity();
		shown = Robolectric.buildActivity(STNFCWizardTagReadResultPage.class, resultPage).setup().get();
		assertTrue(AppHost.texts(shown.getWindow().getDecorView(), new ArrayList<String>()).contains("hello tag"));
		// Each read adds a history row, so two reads give 2.
		assertEquals(2, count(1));
	}

	@Test
	public void historyListsAReadKeepsAFavoriteDeletesAndTrims() throws Exception {
		Bundle read = new Bundle();
		read.putParcelable("BUNDLE_KEY_NDEF_MESSAGE", new NdefMessage(NdefRecord.createMime("text/plain", "hello tag".getBytes())));
		// Opening the result page with a message records it as a read.
		open(STNFCWizardTagReadResultPage.class, read);
		STNFCWizardHistoryPage history = open(STNFCWizardHistoryPage.class, new Bundle()).get();
		ListView list = (ListView) history.findViewById(R.id.PAGE_NFCW_HISTORY_LV_CONTENT);
		assertEquals(1, list.getAdapter().getCount());
		// Passes the row's own item id, so the page looks up the row the click is for.
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));

		Intent toDetail = shadowOf(history).getNextStartedActivity();
		ActivityController<STNFCWizardHistoryDetailPage> detail = Robolectric.buildActivity(STNFCWizardHistoryDetailPage.class, toDetail).setup();
		assertTrue(AppHost.texts(detail.get().getWindow().getDecorView(), new ArrayList<String>()).contains("hello tag"));
		((ToggleButton) detail.get().findViewById(R.id.PAGE_NFCW_DETAIL_TOGGLEBTN_FAVORITE)).setChecked(true);
		// Destroying the detail page is when the favorite toggle takes effect; the favorite filter
		// is only applied after it.
		detail.pause().stop().destroy();
		history.findViewById(R.id.PAGE_NFCW_HISTORY_BTN_FAVORITE).performClick();
		// The favorite filter must still list the one row.
		assertEquals(1, list.getAdapter().getCount());

		detail = Robolectric.buildActivity(STNFCWizardHistoryDetailPage.class, toDetail).setup();
		// The subtitle's title button deletes the entry, so no read rows may remain.
		detail.get().findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_BT_TITLE).performClick();
		assertEquals(0, count(1));

		// With the limit at 20, inserting 25 rows with times 0 to 24 must leave exactly 20.
		AppRegistry.getSettingManager().setHistorySize("20");
		HistoryInfoData info = historyRow();
		for (int i = 0; i < 25; i++) {
			info.setTime(i);
			AppRegistry.getDBManager().insertHistoryInfo(info);
		}
		assertEquals(20, count(1));
	}

	/** A read memo as the history keeps it. */
	static HistoryInfoData historyRow() {
		HistoryInfoData info = new HistoryInfoData();
		info.setDataType(1);
		info.setTag("memo");
		// One record with "memo" as its contents.
		info.addRecord(new RecordData());
		info.getRecords().get(0).setContents("memo");
		return info;
	}

	@Test
	public void usimTagIsWrittenAndReadThroughSeio() throws Exception {
		Bundle write = new Bundle();
		// USIM mode writes to the card through SEIO instead of waiting for a tag.
		write.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_USIM_WRITE);
		write.putInt("BUNDLE_KEY_INT_TAGTYPE", 2);
		write.putString("BUNDLE_KEY_STR_DATA", "http://www.example.com/");
		open(STNFCWizardTagReadyPage.class, write);
		// idleFor moves the looper on 100 ms, past the delay the page waits before it reaches the
		// card.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the page waits 100 ms before it reaches the card
		StringBuilder card = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\nN:Hong\n");
		// The card is padded with NOTE lines until it is at least 300 characters long, before
		// END:VCARD is appended.
		while (card.length() < 300) {
			card.append("NOTE:a name card with every field filled\n");
		}
		write.putInt("BUNDLE_KEY_INT_TAGTYPE", 4);
		write.putString("BUNDLE_KEY_STR_DATA", card.append("END:VCARD").toString());
		open(STNFCWizardTagReadyPage.class, write);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // longer than one UPDATE BINARY can carry: it is not written
		// The failure toast is the string resource with all periods removed.
		assertEquals(app.getString(R.string.page_nfcw_ready_toast_usim_write_tag_failed).replace(".", ""), ShadowToast.getTextOfLatestToast());
		Bundle read = new Bundle();
		read.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_USIM_READ);
		open(STNFCWizardTagReadyPage.class, read);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Skips started activities until the result page, since the write pages may have started
		// others first.
		Intent next = shadowOf(app).getNextStartedActivity();
		while (!next.getComponent().getClassName().equals(STNFCWizardTagReadResultPage.class.getName())) {
			next = shadowOf(app).getNextStartedActivity();
		}
		NdefMessage onCard = next.getParcelableExtra("BUNDLE_KEY_NDEF_MESSAGE");
		assertEquals("http://www.example.com/", onCard.getRecords()[0].toUri().toString());
		// Only the URL write was recorded; the vCard was never written.
		assertEquals(1, count(2));
	}
}
