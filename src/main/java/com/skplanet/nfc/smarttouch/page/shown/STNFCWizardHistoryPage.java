/*
 * Shows the stored NFC history in three tabs (read, write, favorite), each backed by its own
 * HistoryAdapter and database query. startPushPage2 binds the views and builds the adapters, and
 * installEvent2 then wires the page as click, item-click and long-click listener. currentTab
 * selects which query showListData2 runs and which adapter the single ListView shows. onResume
 * requeries, onPause closes the adapters' cursors, and firstVisiblePos carries the scroll position
 * from onSaveInstanceState to the next refresh. A tap opens the detail page for the row id, and a
 * long press records the position and opens a delete dialog whose listener gets this page.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.database.Cursor;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.DBManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.history.HistoryAdapter;

import java.io.UnsupportedEncodingException;

/**
 * <pre>
 * NFC History 페이지
 * </pre>
 */
public class STNFCWizardHistoryPage extends STDetailPage implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Tab IDs run 0 to 2, but the database types below run 1 to 3. Switches map one to the other,
	 * for example tab 0 leads to showReadList, which queries type 1.
	 */
	private static final int TAB_ID_READ = 0;
	private static final int TAB_ID_WRITE = 1;
	private static final int TAB_ID_FAVORITE = 2;

	/**
	 * Values passed to DBManager.selectHistoryCursor and to the deleteHistory helpers to choose a
	 * history category.
	 */
	private static final int DATA_TYPE_READ = 1;
	private static final int DATA_TYPE_WRITE = 2;
	private static final int DATA_TYPE_FAVORITE = 3;

	private ListView listView = null;
	private TextView noDataText = null;

	// Tab
	private LinearLayout readButton = null;
	private LinearLayout writeButton = null;
	private LinearLayout favoriteButton = null;

	/**
	 * One adapter per tab; showListData2 swaps whichever matches currentTab onto listView.
	 */
	HistoryAdapter readAdapter = null;
	HistoryAdapter writeAdapter = null;
	HistoryAdapter favoriteAdapter = null;

	DBManager historyDb = null;

	/**
	 * Written by onClick and startPushPage2 and read by showListData2 and changeTabUI2; values
	 * outside the three tab IDs fall through every switch and change nothing.
	 */
	int currentTab = TAB_ID_READ;
	/**
	 * Set by onItemLongClick to the pressed row; the page holding it is handed to
	 * itemDialogListener.
	 */
	int selectedPosition = -1;
	/**
	 * Scroll position restored by showListData2; onSaveInstanceState saves it and changeTabUI2
	 * resets it to 0.
	 */
	private int firstVisiblePos = 0;

	/**
	 * Created once per page, with this page passed in, and reused for every long-press dialog.
	 */
	private final AdapterView.OnItemClickListener itemDialogListener = new HistoryItemDeleteClickListener(this);

	/**
	 * Deletes all history entries of the given type.
	 */
	static void deleteHistory(STNFCWizardHistoryPage page, int nType) {
		// Deletion runs through the DBManager the page holds, so startPushPage2 must have run
		// first.
		Logger.formatLog(">> STNFCWizardHistoryPage::deleteHistory(nType)");
		page.historyDb.deleteAllHistory(nType);
	}

	/**
	 * Deletes the history entry at the given list position of the given type.
	 */
	static void deleteHistory(STNFCWizardHistoryPage page, int nType, int nPosition) {
		Logger.formatLog(">> STNFCWizardHistoryPage::deleteHistory(nType, nPosition)");
		Logger.formatLog("++ nType=" + nType);
		Logger.formatLog("++ nPosition=" + nPosition);

		// nType picks which tab's adapter cursor is read. An unknown type leaves the cursor null
		// and returns without deleting anything.
		Cursor cursor = null;
		switch (nType) {
		case DATA_TYPE_READ:
			Logger.formatLog("++ STDBConst.DATA_TYPE_READ");
			cursor = page.readAdapter.getCursor();
			break;
		case DATA_TYPE_WRITE:
			Logger.formatLog("++ STDBConst.DATA_TYPE_WRITE");
			cursor = page.writeAdapter.getCursor();
			break;
		case DATA_TYPE_FAVORITE:
			Logger.formatLog("++ STDBConst.DATA_TYPE_FAVORITE");
			cursor = page.favoriteAdapter.getCursor();
			break;
		default:
			break;
		}

		if (cursor == null) {
			Logger.formatLog("-- return");
			return;
		}

		// nPosition is a list position. The row's _id read from that position is the key
		// deleteHistoryInfo uses.
		cursor.moveToPosition(nPosition);
		long lID = cursor.getLong(cursor.getColumnIndex("_id"));
		Logger.formatLog("++ lID=" + lID);
		// This closes the adapter's own cursor, so the list must be requeried through
		// showListData2 before it is read again.
		cursor.close();
		page.historyDb.deleteHistoryInfo(lID);
	}

	/**
	 * 히스토리 데이터를 표시한다.
	 */
	final void showListData2() {
		Logger.formatLog(">> STNFCWizardHistoryPage::showListData()");

		// Each branch requeries the database for its type and replaces that adapter's cursor, so
		// the list always reflects the current rows.
		switch (currentTab) {
		case TAB_ID_READ:
			Logger.formatLog("++ TAB_ID_READ");
			showReadList();
			break;
		case TAB_ID_WRITE:
			Logger.formatLog("++ TAB_ID_WRITE");
			showWriteList();
			break;
		case TAB_ID_FAVORITE:
			Logger.formatLog("++ TAB_ID_FAVORITE");
			showFavoriteList();
			break;
		default:
			break;
		}

		Logger.formatLog("++ m_nFirstVisiblePos= " + firstVisiblePos);
		// Restores the saved scroll position after the adapter is set. It is 0 after a tab switch
		// because changeTabUI2 has reset it.
		listView.setSelection(firstVisiblePos);
	}

	/**
	 * Read List Query & Show UI
	 */
	private void showReadList() {
		Logger.formatLog(">> STNFCWizardHistoryPage::showReadList()");

		// A fresh cursor on every call. The adapter's earlier cursor may already be closed by
		// onPause or deleteHistory.
		Cursor groupCursor = historyDb.selectHistoryCursor(DATA_TYPE_READ);
		readAdapter.changeCursor(groupCursor);
		listView.setAdapter(readAdapter);

		// group count
		int cnt = groupCursor.getCount();
		Logger.formatLog("++ cursor.getCount=" + cnt);
		// With zero rows the list is hidden and the read-specific empty message shows in its
		// place. Otherwise the message is hidden.
		if (cnt <= 0) {
			noDataText.setText(getString(R.string.page_nfcw_history_tv_no_data_read));
			listView.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		}
	}

	/**
	 * Write List Query & Show UI
	 */
	private void showWriteList() {
		Logger.formatLog(">> STNFCWizardHistoryPage::showWriteList()");

		// Same flow as showReadList, for write history and its own empty message.
		Cursor groupCursor = historyDb.selectHistoryCursor(DATA_TYPE_WRITE);
		writeAdapter.changeCursor(groupCursor);
		listView.setAdapter(writeAdapter);

		// group count
		int cnt = groupCursor.getCount();
		Logger.formatLog("++ cursor.getCount=" + cnt);
		if (cnt <= 0) {
			noDataText.setText(getString(R.string.page_nfcw_history_tv_no_data_write));
			listView.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		}
	}

	/**
	 * Favorite List Query & Show UI
	 */
	private void showFavoriteList() {
		Logger.formatLog(">> STNFCWizardHistoryPage::showFavoriteList()");

		// Same flow as showReadList, for favorite history and its own empty message.
		Cursor groupCursor = historyDb.selectHistoryCursor(DATA_TYPE_FAVORITE);
		favoriteAdapter.changeCursor(groupCursor);
		listView.setAdapter(favoriteAdapter);

		// group count
		int cnt = groupCursor.getCount();
		Logger.formatLog("++ cursor.getCount=" + cnt);
		if (cnt <= 0) {
			noDataText.setText(getString(R.string.page_nfcw_history_tv_no_data_favorite));
			listView.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		}
	}

	/**
	 * Tab 선택에 따른 UI 표시
	 */
	private void changeTabUI2() {
		Logger.formatLog(">> STNFCWizardHistoryPage::changeTabUI()");
		// A tab change drops the remembered scroll position, so the next refresh starts at the
		// top.
		firstVisiblePos = 0;

		// Each tab has a plain (_non) and a selected (_sel) view, and exactly one of each pair
		// stays visible. The current tab shows its _sel view and the other two show _non.
		switch (currentTab) {
		case TAB_ID_READ:
			Logger.formatLog("++ TAB_ID_READ");
			findViewById(R.id.tab_bt_read_non).setVisibility(View.GONE);
			findViewById(R.id.tab_bt_read_sel).setVisibility(View.VISIBLE);
			findViewById(R.id.tab_bt_write_non).setVisibility(View.VISIBLE);
			findViewById(R.id.tab_bt_write_sel).setVisibility(View.GONE);
			findViewById(R.id.tab_bt_favorite_non).setVisibility(View.VISIBLE);
			findViewById(R.id.tab_bt_favorite_sel).setVisibility(View.GONE);
			break;
		case TAB_ID_WRITE:
			Logger.formatLog("++ TAB_ID_WRITE");
			findViewById(R.id.tab_bt_read_non).setVisibility(View.VISIBLE);
			findViewById(R.id.tab_bt_read_sel).setVisibility(View.GONE);
			findViewById(R.id.tab_bt_write_non).setVisibility(View.GONE);
			findViewById(R.id.tab_bt_write_sel).setVisibility(View.VISIBLE);
			findViewById(R.id.tab_bt_favorite_non).setVisibility(View.VISIBLE);
			findViewById(R.id.tab_bt_favorite_sel).setVisibility(View.GONE);
			break;
		case TAB_ID_FAVORITE:
			Logger.formatLog("++ TAB_ID_FAVORITE");
			findViewById(R.id.tab_bt_read_non).setVisibility(View.VISIBLE);
			findViewById(R.id.tab_bt_read_sel).setVisibility(View.GONE);
			findViewById(R.id.tab_bt_write_non).setVisibility(View.VISIBLE);
			findViewById(R.id.tab_bt_write_sel).setVisibility(View.GONE);
			findViewById(R.id.tab_bt_favorite_non).setVisibility(View.GONE);
			findViewById(R.id.tab_bt_favorite_sel).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public final String toString() {
		return "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCWizardHistoryPage::onCreate()");

		// pageId and the layout are set before super.onCreate runs.
		pageId = PAGEID_NFCW_HISTORY;
		this.setContentView(R.layout.page_shown_nfcwizard_history);

		super.onCreate(savedInstanceState);

		// installEvent2 needs the views and adapters that startPushPage2 assigns. If
		// startPushPage2 throws, the exception is only logged and no listeners are installed.
		try {
			startPushPage2();
			installEvent2();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	protected void onStart() {
		Logger.formatLog(">> STNFCWizardHistoryPage::onStart()");
		super.onStart();
	}

	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCWizardHistoryPage::onResume()");
		super.onResume();
		// Requeries the current tab each time the page returns, balancing the cursors onPause
		// closes.
		showListData2();
	}

	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCWizardHistoryPage::onRestart()");
		super.onRestart();
	}

	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCWizardHistoryPage::onPause()");
		super.onPause();

		// Closes each adapter's current cursor. The adapters are left holding closed cursors until
		// showListData2 swaps in new ones on resume.
		Cursor readCursor = readAdapter.getCursor();
		if (readCursor != null) {
			readCursor.close();
		}

		Cursor writeCursor = writeAdapter.getCursor();
		if (writeCursor != null) {
			writeCursor.close();
		}

		Cursor favoriteCursor = favoriteAdapter.getCursor();
		if (favoriteCursor != null) {
			favoriteCursor.close();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.formatLog(">> STNFCWizardHistoryPage::onSaveInstanceState()");
		super.onSaveInstanceState(outState);
		// Recorded here and applied by the showListData2 call in the next onResume, so returning
		// from the detail page keeps the scroll position.
		firstVisiblePos = listView.getFirstVisiblePosition();
	}

	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCWizardHistoryPage::onStop()");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNFCWizardHistoryPage::onDestroy()");
		super.onDestroy();
	}

	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNFCWizardHistoryPage::setDetailTitle()");
		// titleView is supplied by the parent page class.
		titleView.setText(getString(R.string.title_text_nfc01));
	}

	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCWizardHistoryPage::init()");

		super.startPushPage2();

		// Subtitle views are null-checked, so the page still builds without them.
		TextView textView = (TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE);
		if (textView != null) {
			textView.setText(getString(R.string.page_nfcw_history_tv_history_title));
		}
		ImageView imageView = (ImageView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON);
		if (imageView != null) {
			imageView.setBackgroundResource(R.drawable.icn_2dep_stitle_history_blue);
		}

		readButton = (LinearLayout) findViewById(R.id.PAGE_NFCW_HISTORY_BTN_READ);
		writeButton = (LinearLayout) findViewById(R.id.PAGE_NFCW_HISTORY_BTN_WRITE);
		favoriteButton = (LinearLayout) findViewById(R.id.PAGE_NFCW_HISTORY_BTN_FAVORITE);

		historyDb = AppRegistry.getDBManager();
		listView = (ListView) findViewById(R.id.PAGE_NFCW_HISTORY_LV_CONTENT);

		// DashArea Divider Drawable
		BitmapDrawable dash = (BitmapDrawable) getResources().getDrawable(R.drawable.list_dotline);
		// Repeats the dotted bitmap horizontally so the divider spans the full row width.
		dash.setTileModeX(Shader.TileMode.REPEAT);
		listView.setDivider(dash);// For ListView divider

		noDataText = (TextView) findViewById(R.id.PAGE_NFCW_HISTORY_TV_NO_DATA);

		// Cursor
		Cursor readCursor = historyDb.selectHistoryCursor(DATA_TYPE_READ);
		// The cursor is closed right after the adapter is built. The adapter only gets a live
		// cursor from showReadList and its siblings.
		readAdapter = new HistoryAdapter(this, readCursor);
		readCursor.close();

		// Same build-then-close pattern as the read adapter, for the write and favorite types.
		Cursor writeCursor = historyDb.selectHistoryCursor(DATA_TYPE_WRITE);
		writeAdapter = new HistoryAdapter(this, writeCursor);
		writeCursor.close();

		Cursor favoriteCursor = historyDb.selectHistoryCursor(DATA_TYPE_FAVORITE);
		favoriteAdapter = new HistoryAdapter(this, favoriteCursor);
		favoriteCursor.close();

		// The page always opens on the read tab. changeTabUI2 sets the tab visuals and resets
		// firstVisiblePos to 0.
		currentTab = TAB_ID_READ;
		changeTabUI2();
	}

	@Override
	public final void installEvent2() {
		Logger.formatLog(">> STNFCWizardHistoryPage::installEvent()");
		// The page handles the three tab buttons in onClick and list taps in onItemClick and
		// onItemLongClick.
		readButton.setOnClickListener(this);
		writeButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Logger.formatLog(">> STNFCWizardHistoryPage::onClick()");
		// The parent class handles the click first. Ids it shares with this page are handled by
		// both.
		super.onClick(view);

		// An id not listed keeps currentTab, but the list is still refreshed below.
		switch (view.getId()) {
		case R.id.PAGE_NFCW_HISTORY_BTN_READ:
			Logger.formatLog("++ PAGE_NFCW_HISTORY_BTN_READ");
			currentTab = TAB_ID_READ;
			break;

		case R.id.PAGE_NFCW_HISTORY_BTN_WRITE:
			Logger.formatLog("++ PAGE_NFCW_HISTORY_BTN_WRITE");
			currentTab = TAB_ID_WRITE;
			break;

		case R.id.PAGE_NFCW_HISTORY_BTN_FAVORITE:
			Logger.formatLog("++ PAGE_NFCW_HISTORY_BTN_FAVORITE");
			currentTab = TAB_ID_FAVORITE;
			break;

		default:
			break;
		}

		// The refresh runs before changeTabUI2 resets firstVisiblePos, so it still scrolls to the
		// previously saved position.
		showListData2();// UI Display
		changeTabUI2();// Change tab UI
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int nPosition, long lId) {
		Logger.formatLog(">> STNFCWizardHistoryPage::onItemClick()");
		Logger.formatLog("++ nPosition=" + nPosition);
		Logger.formatLog("++ lId=" + lId);
		// lId is the row id the adapter reports for the tapped row. The detail page receives it
		// under BUNDLE_KEY_LONG_ID.
		Bundle data = new Bundle();
		data.putLong("BUNDLE_KEY_LONG_ID", lId);
		AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_HISTORY_DETAIL, data);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.formatLog(">> STNFCWizardHistoryPage::onItemLongClick()");
		Logger.formatLog("++ nPosition=" + position);
		Logger.formatLog("++ lId=" + id);
		// Stored before the dialog opens, since the dialog callback does not get the list
		// position.
		selectedPosition = position;
		// Dialog entries in order: index 0 is the select-delete text and index 1 is the delete-all
		// text.
		final String[] item = new String[] { getString(R.string.page_nfcw_history_dialog_select_delete),
				getString(R.string.page_nfcw_history_dialog_all_delete) };
		showMsgListDialog(this, getString(R.string.page_nfcw_history_dialog_delete_title), item, null,
				itemDialogListener);
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}
}
