package com.skplanet.nfc.smarttouch.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * This service rebuilds the STWidgetMain home-screen widget from the static page state held in
 * STWidgetMain. It then pushes the result to every placed instance.
 */
public class STWidgetMain$UpdateService extends Service {
  @Override
  public void onStart(Intent intent, int startId) {
    // On every start, the page arrays are refreshed first and then a full widget update is pushed.
    Logger.formatLog(">> STWidgetMain::UpdateService::onStart()");
      
    super.onStart(intent, startId);

    if(!AppRegistry.isInitialized()) {
    } else {
      AppRegistry.init(getApplicationContext());
    }

    // This must run before buildRemoteView, which reads pageIds, pageIndexes, pageIcons and
    // pageStartIndex from STWidgetMain.
    STWidgetMain.setPageIdArray();
    pushUpdate(buildRemoteView(this));
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind to this service. It only runs when started.
    return null;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    Logger.formatLog(">> STWidgetMain::UpdateService::onConfigurationChanged()");
    
    // This rebuilds the view from the page arrays as they already are. Unlike onStart, it does not
    // call setPageIdArray first.
    pushUpdate(buildRemoteView(this));
  }

  private void pushUpdate(RemoteViews views) {
    Logger.formatLog(">> STWidgetMain::UpdateService::pushUpdate()");
    
    // updateAppWidget with a ComponentName replaces the views of every placed instance of
    // STWidgetMain at once, not those of a single widget id.
    ComponentName myWidget = new ComponentName(this, STWidgetMain.class);
    AppWidgetManager manager = AppWidgetManager.getInstance(this);
    manager.updateAppWidget(myWidget, views);
  }


  private static RemoteViews buildRemoteView(Context context) {
    Logger.formatLog(">> STWidgetMain::UpdateService::buildRemoteView()");
    
    int layoutId = R.layout.widget_main;
    // A fresh RemoteViews is built on every call, and the full update replaces the previous views.
    // So each update starts from the layout's own defaults, and no visibility set by an earlier
    // update is carried over.
    RemoteViews highlightView = new RemoteViews(context.getPackageName(), layoutId);

	// Each branch below reads pageIds, pageIndexes and pageIcons from pageStartIndex up to
	// pageStartIndex plus the slot count minus one. All three arrays must hold that many entries
	// past the start, or the read throws ArrayIndexOutOfBoundsException.
	if (!STWidgetMain.isEmptyPageId()) {
		Logger.formatLog("++ page id : " + STWidgetMain.pageIds[STWidgetMain.pageStartIndex]);
		// Below API 16 the widget size is not consulted, and five slots, PAGE1 to PAGE5, are
		// always filled.
		if(Build.VERSION.SDK_INT < 16) {
			highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
			highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
			highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
			highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE4, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
			highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE5, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+4]));
		} else if(Build.VERSION.SDK_INT >= 16) {	// 여러개 그림 표시
			// This test stands outside the else-if chain that follows, so a 2x1 widget also runs
			// through that chain. No later size matches it, so only PAGE1 and PAGE2 are set.
			if (STWidgetMain.minWidthCells == 2 && STWidgetMain.minHeightCells == 1) {
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
			}
			// The number of slots is width times height. The first row uses PAGE1 to PAGE5 and the
			// second row starts at PAGE6. So a 2x2 widget shows entries pageStartIndex to
			// pageStartIndex+3 in PAGE1, PAGE2, PAGE6 and PAGE7. Sizes not listed here, such as
			// one cell wide or three cells tall, set no image at all.
			if (STWidgetMain.minWidthCells == 2 && STWidgetMain.minHeightCells == 2) {
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE6, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE7, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
			} else if (STWidgetMain.minWidthCells == 3 && STWidgetMain.minHeightCells == 1) {
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
			} else if (STWidgetMain.minWidthCells == 3 && STWidgetMain.minHeightCells == 2) {
				// Take a 3x2 widget with pageStartIndex 0 as an example. Entries 0, 1 and 2 go to
				// PAGE1 to PAGE3 on the first row, and entries 3, 4 and 5 go to PAGE6 to PAGE8 on
				// the second.
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE6, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE7, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+4]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE8, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+5]));
			} else if (STWidgetMain.minWidthCells == 4 && STWidgetMain.minHeightCells == 1) {
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE4, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
			} else if (STWidgetMain.minWidthCells == 4 && STWidgetMain.minHeightCells == 2) {
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE4, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE6, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+4]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE7, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+5]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE8, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+6], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+6], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+6]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE9, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+7], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+7], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+7]));
			} else if (STWidgetMain.minWidthCells == 5 && STWidgetMain.minHeightCells == 1) {
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE4, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE5, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+4]));
			} else if (STWidgetMain.minWidthCells == 5 && STWidgetMain.minHeightCells == 2) {
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE4, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE5, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+4]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE6, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+5]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE7, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+6], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+6], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+6]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE8, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+7], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+7], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+7]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE9, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+8], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+8], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+8]));
				highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE10, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+9], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+9], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+9]));
			}
		}
    } else {
		Logger.formatLog("++ no page");
    }

    // These are implicit broadcasts, identified only by their action strings. The receiver that
    // handles widget clicks has to filter on exactly these names. All ten page buttons get a click
    // target whether or not they are visible.
    Intent btn_clickStTaIntent = new Intent("smarttouch.appwidget.action.ACTION_BTN_SETTING");
    Intent btn_clickPage1Intent = new Intent("smarttouch.appwidget.action.ACTION_BTN_PAGE1");
    Intent btn_clickPage2Intent = new Intent("smarttouch.appwidget.action.ACTION_BTN_PAGE2");
    Intent btn_clickPage3Intent = new Intent("smarttouch.appwidget.action.ACTION_BTN_PAGE3");
    Intent btn_clickPage4Intent = new Intent("smarttouch.appwidget.action.ACTION_BTN_PAGE4");
    Intent btn_clickPage5Intent = new Intent("smarttouch.appwidget.action.ACTION_BTN_PAGE5");
    Intent btn_clickPage6Intent = new Intent("smarttouch.appwidget.action.ACTION_BTN_PAGE6");
    Intent btn_clickPage7Intent = new Intent("smarttouch.appwidget.action.ACTION_BTN_PAGE7");
    Intent btn_clickPage8Intent = new Intent("smarttouch.appwidget.action.ACTION_BTN_PAGE8");
    Intent btn_clickPage9Intent = new Intent("smarttouch.appwidget.action.ACTION_BTN_PAGE9");
    Intent btn_clickPage10Intent = new Intent("smarttouch.appwidget.action.ACTION_BTN_PAGE10");

    // All eleven PendingIntents share request code 0 and flags 0. They stay distinct only because
    // each wrapped Intent has its own action, and PendingIntent matching compares actions. If two
    // buttons reused one action string, both would fire the same broadcast.
    PendingIntent btn_clickStTaPendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickStTaIntent, 0);
    PendingIntent btn_clickPage1PendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickPage1Intent, 0);
    PendingIntent btn_clickPage2PendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickPage2Intent, 0);
    PendingIntent btn_clickPage3PendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickPage3Intent, 0);
    PendingIntent btn_clickPage4PendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickPage4Intent, 0);
    PendingIntent btn_clickPage5PendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickPage5Intent, 0);
    PendingIntent btn_clickPage6PendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickPage6Intent, 0);
    PendingIntent btn_clickPage7PendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickPage7Intent, 0);
    PendingIntent btn_clickPage8PendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickPage8Intent, 0);
    PendingIntent btn_clickPage9PendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickPage9Intent, 0);
    PendingIntent btn_clickPage10PendingIntent = PendingIntent.getBroadcast(context, 0, btn_clickPage10Intent, 0);

    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_SETTING, btn_clickStTaPendingIntent);
    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_PAGE1, btn_clickPage1PendingIntent);
    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_PAGE2, btn_clickPage2PendingIntent);
    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_PAGE3, btn_clickPage3PendingIntent);
    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_PAGE4, btn_clickPage4PendingIntent);
    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_PAGE5, btn_clickPage5PendingIntent);
    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_PAGE6, btn_clickPage6PendingIntent);
    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_PAGE7, btn_clickPage7PendingIntent);
    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_PAGE8, btn_clickPage8PendingIntent);
    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_PAGE9, btn_clickPage9PendingIntent);
    highlightView.setOnClickPendingIntent(R.id.WIDGET_BTN_PAGE10, btn_clickPage10PendingIntent);

    //페이지출력제어
    if (AppRegistry.getSharedPrefManager().getSharedInt("WIDGET_PAGE_LENGTH", 0) == STWidgetMain.maxPageCount-8) {
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE3, View.GONE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE4, View.GONE);

      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
    } else if (AppRegistry.getSharedPrefManager().getSharedInt("WIDGET_PAGE_LENGTH", 0) == STWidgetMain.maxPageCount-7) {
      // Three entries are shown in PAGE1 to PAGE3, and PAGE4 is hidden.
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE4, View.GONE);

      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
    } else if (AppRegistry.getSharedPrefManager().getSharedInt("WIDGET_PAGE_LENGTH", 0) == STWidgetMain.maxPageCount-6) {    
      // For this stored length only a two-cell-wide widget is changed. Any other width keeps the
      // images from the size-based block.
      if (STWidgetMain.minWidthCells == 2) {
        highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE3, View.GONE);
        highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE4, View.GONE);

        highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE6, View.VISIBLE);
        highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE7, View.VISIBLE);
        highlightView.setViewVisibility(R.id.WIDGET_HOR_DOTLINE, View.VISIBLE);
        highlightView.setViewVisibility(R.id.WIDGET_VER_DOTLINE5, View.VISIBLE);

        highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
        highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE4, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));

        highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE6, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
        highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE7, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
      }
    } else if (AppRegistry.getSharedPrefManager().getSharedInt("WIDGET_PAGE_LENGTH", 0) == STWidgetMain.maxPageCount-5) {
      // Five entries fill the whole first row, and PAGE5 is made visible for the fifth. The second
      // row is not touched here.
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE5, View.VISIBLE);

      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE4, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE5, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+4]));
    } else if (AppRegistry.getSharedPrefManager().getSharedInt("WIDGET_PAGE_LENGTH", 0) == STWidgetMain.maxPageCount-4) {
      // Six entries are laid out three per row: PAGE1 to PAGE3, then PAGE6 to PAGE8, with PAGE4
      // hidden.
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE4, View.GONE);

      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE6, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE7, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE8, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_HOR_DOTLINE, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_VER_DOTLINE5, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_VER_DOTLINE6, View.VISIBLE);

      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));

      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE6, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE7, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+4]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE8, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+5]));
    } else if (AppRegistry.getSharedPrefManager().getSharedInt("WIDGET_PAGE_LENGTH", 0) == STWidgetMain.maxPageCount-2) {

      // Eight entries are laid out four per row, in PAGE1 to PAGE4 and PAGE6 to PAGE9. The dot
      // lines that belong to the second row are shown with them.
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE6, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE7, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE8, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE9, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_HOR_DOTLINE, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_VER_DOTLINE5, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_VER_DOTLINE6, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_VER_DOTLINE7, View.VISIBLE);

      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE4, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));

      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE6, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+4]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE7, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+5]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE8, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+6], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+6], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+6]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE9, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+7], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+7], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+7]));

    } else if (AppRegistry.getSharedPrefManager().getSharedInt("WIDGET_PAGE_LENGTH", 0) == STWidgetMain.maxPageCount) {

      // At the full length, all ten slots and every dot line are made visible. They are filled
      // with entries pageStartIndex to pageStartIndex+9.
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE5, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE6, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE7, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE8, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE9, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_BTN_PAGE10, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_HOR_DOTLINE, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_VER_DOTLINE5, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_VER_DOTLINE6, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_VER_DOTLINE7, View.VISIBLE);
      highlightView.setViewVisibility(R.id.WIDGET_VER_DOTLINE8, View.VISIBLE);

      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE1, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE2, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+1], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+1]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE3, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+2], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+2]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE4, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+3], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+3]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE5, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+4], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+4]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE6, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+5], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+5]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE7, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+6], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+6], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+6]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE8, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+7], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+7], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+7]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE9, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+8], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+8], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+8]));
      highlightView.setImageViewResource(R.id.WIDGET_BTN_PAGE10, STWidgetMain.getPageImgId(STWidgetMain.pageIds[STWidgetMain.pageStartIndex+9], STWidgetMain.pageIndexes[STWidgetMain.pageStartIndex+9], STWidgetMain.pageIcons[STWidgetMain.pageStartIndex+9]));

    }

    return highlightView;
  }
}
