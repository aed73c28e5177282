package com.skplanet.nfc.smarttouch.page.shown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

/** Settings (page 26): a toggle and the history size are stored by SettingManager. */
@RunWith(RobolectricTestRunner.class)
public class STNFCSettingPageTest {
	@After
	public void tearDown() throws Exception {
		AppHost.endProcess();
	}

	static ListView firstList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = firstList(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void togglesAndHistorySizeAreStored() throws Exception {
		AppHost.preparePhone();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.skplanet.nfc.smarttouch", 0);
		STNFCSettingPage page = Robolectric.buildActivity(STNFCSettingPage.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = page.findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		boolean push = prefs.getBoolean("STSettingMgrPushSetting", false);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(!push, prefs.getBoolean("STSettingMgrPushSetting", false));

		list.getChildAt(0).findViewById(R.id.LISTITEM_NFC_SETTING_RL_SPINNER_STYPE).performClick();
		ListView sizes = firstList(AppHost.dialog().getWindow().getDecorView());
		shadowOf(sizes).performItemClick(3);
		assertEquals("200", prefs.getString("STSettingMgrHistory_Size", null));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(!push, ((CheckBox) list.getChildAt(1).findViewById(R.id.LISTITEM_NFCW_SETTING_IV_CHECKBOX_STYLE_CHECK)).isChecked());
	}
}
