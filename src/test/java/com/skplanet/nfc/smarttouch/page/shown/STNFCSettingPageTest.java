/*
 * Checks that tapping a settings row flips the stored push setting and that the row's check box
 * follows it. The page is set up directly, without the host or a server. The main looper is idled
 * so the list has laid out its rows before a row is clicked.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.AppHost;
import com.skplanet.nfc.smarttouch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings (page 26): a toggle is stored by SettingManager. */
@RunWith(RobolectricTestRunner.class)
public class STNFCSettingPageTest {
	@After
	public void tearDown() throws Exception {
		AppHost.endProcess();
	}

	@Test
	public void aToggleIsStored() throws Exception {
		AppHost.preparePhone();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.skplanet.nfc.smarttouch", 0);
		STNFCSettingPage page = Robolectric.buildActivity(STNFCSettingPage.class).setup().get();
		// Runs pending main-looper work so the list has created its child rows; getChildAt would
		// return null before that.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = page.findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		// Reads the current value first, so the test holds whether push starts on or off.
		boolean push = prefs.getBoolean("STSettingMgrPushSetting", false);
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The preference must change as soon as the click returns, before the looper is idled
		// again.
		assertEquals(!push, prefs.getBoolean("STSettingMgrPushSetting", false));

		// The check box is only refreshed after the list redraws, so the looper is idled before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(!push, ((CheckBox) list.getChildAt(1).findViewById(R.id.LISTITEM_NFCW_SETTING_IV_CHECKBOX_STYLE_CHECK)).isChecked());
	}
}
