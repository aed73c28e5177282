package com.skplanet.nfc.smarttouch.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.AppHost;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingDriveModePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget as the launcher drives it: placed and updated, its setting button opens page 43, the pages chosen there come back to it. */
@RunWith(RobolectricTestRunner.class)
public class STWidgetMainTest {
	@After
	public void tearDown() throws Exception {
		AppHost.endProcess();
	}

	@Test
	public void settingsChosenOnPage43AreStoredAndShownByTheWidget() throws Exception {
		AppHost.preparePhone();
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		// the launcher places the widget (onUpdate starts UpdateService), then tells it its size: 4 x 1 cells
		int id = shadowOf(widgets).createWidget(STWidgetMain.class, R.layout.widget_main);
		Robolectric.buildService(STWidgetMain.UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		Bundle size = new Bundle();
		size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
		size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 40);
		widgets.updateAppWidgetOptions(id, size);
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setClass(app, STWidgetMain.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, size));
		shadowOf(Looper.getMainLooper()).idle();

		// a tap on a widget button as rebuilt from the last views (a rotation): it sends the PendingIntent the widget set on it
		shadowOf(widgets).reconstructWidgetViewAsIfPhoneWasRotated(id);
		assertTrue(shadowOf(widgets).getViewFor(id).findViewById(R.id.WIDGET_BTN_SETTING).performClick());
		shadowOf(Looper.getMainLooper()).idle();
		AppHost host = new AppHost();
		host.settle();
		assertTrue(String.valueOf(host.top()), host.top() instanceof STWidgetSettingPage);
		ListView list = host.top().findViewById(R.id.WIDGET_LIST_LV_CONTENT);
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(2);
		host.top().findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("/6/29", app.getSharedPreferences("com.skplanet.nfc.smarttouch", 0).getString("WIDGET_PAGE_ID", ""));
		shadowOf(widgets).reconstructWidgetViewAsIfPhoneWasRotated(id);
		ImageView second = shadowOf(widgets).getViewFor(id).findViewById(R.id.WIDGET_BTN_PAGE2);
		assertEquals(R.xml.sel_icn_2dep_obj_drive, shadowOf(second.getDrawable()).getCreatedFromResId());

		assertTrue(second.performClick());
		shadowOf(Looper.getMainLooper()).idle();
		Intent drive = shadowOf(app).getNextStartedActivity();
		assertEquals(STNFCWizardLivingDriveModePage.class.getName(), drive.getComponent().getClassName());
		assertEquals(2, drive.getIntExtra("BUNDLE_KEY_MODE_INDEX", -1));

		// a 2 x 1 widget is placed, then the first is resized to 4 x 1 again: of three pages added the first two are kept
		int narrow = shadowOf(widgets).createWidget(STWidgetMain.class, R.layout.widget_main);
		Bundle small = new Bundle(size);
		small.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 110);
		widgets.updateAppWidgetOptions(narrow, small);
		widgets.updateAppWidgetOptions(id, size);
		app.sendBroadcast(new Intent("smarttouch.appwidget.action.ACTION_BTN_ADD_PAGES").putExtra("INTENT_PAGE_IDS", "/6/29/30")
				.putExtra("INTENT_PAGE_IDX", "/0/2/3").putExtra("INTENT_PAGE_ICN", "/0/2/3"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("/6/29", app.getSharedPreferences("com.skplanet.nfc.smarttouch", 0).getString("WIDGET_PAGE_ID", ""));
	}
}
