/*
 * Exercises the information menu page and the pages it opens against the replacement server's
 * boards data. Each test starts the server and prepares the phone in setUp, then opens the menu
 * with start(). open(row) clicks a row of whatever page is on top of the host's stack and returns
 * the page that ends up on top. Rows 2, 3 and 4 of the menu lead to the notice list, the FAQ list
 * and the terms page. Server data is changed before start() whenever the page must load the
 * changed version.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.skplanet.nfc.smarttouch.AppHost;
import com.skplanet.nfc.smarttouch.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** The information menu (page 21): notices from the server, one opened on page 40, and the terms (page 25). */
@RunWith(RobolectricTestRunner.class)
public class STNFCInformationPageTest {
	private ReplacementServer server;
	/**
	 * One host per test instance; start() and open() both read and push onto its activity stack.
	 */
	private final AppHost host = new AppHost();

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer();
		AppHost.preparePhone();
	}

	/**
	 * The menu is built and set up directly rather than launched, then added to the host so later
	 * clicks and settle calls see it as the top page.
	 */
	private Activity start() throws Exception {
		host.activities.add(Robolectric.buildActivity(STNFCInformationPage.class).setup().get());
		host.settle();
		return host.top();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		AppHost.endProcess();
	}

	/**
	 * Every list page here uses the same list id, so this helper works for the menu, the notice
	 * list and the FAQ list alike.
	 */
	private Activity open(int row) throws Exception {
		ListView list = host.top().findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		shadowOf(list).performItemClick(row);
		host.settle();
		return host.top();
	}

	@Test
	public void noticesComeFromTheServerAndOpenInTheDetailPage() throws Exception {
		// Texts padded past 1 MiB: the list's response is still read whole.
		for (JsonElement notice : server.state.data.getAsJsonObject("boards").getAsJsonArray("N")) {
			// Appends 0x100000 spaces (1,048,576 characters) to each notice body, so every notice
			// in the list response is larger than one MiB.
			notice.getAsJsonObject().addProperty("board_cont", notice.getAsJsonObject().get("board_cont").getAsString() + new String(new char[0x100000]).replace('\0', ' '));
		}
		start();
		assertTrue(open(2) instanceof STNFCInformationNoticePage);
		ListView notices = host.top().findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		// The notice list must show one row per entry in the server's "N" board, even with the
		// oversized bodies.
		assertEquals(server.state.data.getAsJsonObject("boards").getAsJsonArray("N").size(), notices.getAdapter().getCount());
		assertTrue(open(0) instanceof STNFCInformationDetailPage);
		// The detail page must display the text of the first notice.
		assertTrue(AppHost.texts(host.top().getWindow().getDecorView(), new ArrayList<String>()).toString().contains("Cashbee cards can now be issued."));
	}

	@Test
	public void faqComesFromTheServerAndOpensUnderTheFaqTitle() throws Exception {
		start();
		assertTrue(open(3) instanceof STNFCInformationFaqPage);
		ListView faq = host.top().findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		// The FAQ list must show one row per entry in the server's "F" board.
		assertEquals(server.state.data.getAsJsonObject("boards").getAsJsonArray("F").size(), faq.getAdapter().getCount());
		assertTrue(open(0) instanceof STNFCInformationDetailPage);
		assertTrue(AppHost.texts(host.top().getWindow().getDecorView(), new ArrayList<String>()).contains(host.top().getString(R.string.title_text_faq)));
	}

	@Test
	public void termsPageLoadsBothTermsFromTheServer() throws Exception {
		start();
		Activity page = open(4);
		assertTrue(page instanceof STNFCInformationAgreementPage);
		// Each of the two WebViews must have loaded its own terms page from the server's base URL.
		assertEquals(server.getBaseUrl() + "/pages/terms1.htm", shadowOf((WebView) page.findViewById(R.id.PAGE_NFC_INFORMATION_AGREE_WB_TERMS)).getLastLoadedUrl());
		assertEquals(server.getBaseUrl() + "/pages/terms2.htm", shadowOf((WebView) page.findViewById(R.id.PAGE_NFC_INFORMATION_AGREE_WB_PERSONAL)).getLastLoadedUrl());
	}

	@Test
	public void aNoticeOfThisWeekMarksTheMenuUntilItIsRead() throws Exception {
		// Stamps the first notice with today's date in the yyyyMMdd format, which the menu must
		// treat as recent.
		server.state.data.getAsJsonObject("boards").getAsJsonArray("N").get(0).getAsJsonObject().addProperty("register_date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		Activity menu = start();
		ListView list = menu.findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		// Row 2 of the menu must show the new mark once the menu has loaded.
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.LISTITEM_NFCW_INFO_NOTICE_IV_NEW).getVisibility());
		open(2);
		// Captures the intent that opened the notice list, so the same intent can be used to
		// return a result to the menu later.
		Intent noticePage = shadowOf(menu).getNextStartedActivityForResult().intent;
		ListView notices = host.top().findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		// Opens the last notice in the list.
		shadowOf(notices).performItemClick(notices.getCount() - 1);
		// Returns a cancelled result to the menu, as the back key would, to trigger the menu's
		// result handling.
		shadowOf(menu).receiveResult(noticePage, Activity.RESULT_CANCELED, null);
		host.settle();
		// After that result, the new mark on row 2 must be hidden.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.LISTITEM_NFCW_INFO_NOTICE_IV_NEW).getVisibility());
	}
}
