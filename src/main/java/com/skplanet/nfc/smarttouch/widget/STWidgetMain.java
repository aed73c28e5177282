/*
 * Runs a home-screen widget of up to ten shortcut buttons, each backed by a page id, a sub-index
 * and an icon number kept in shared preferences as three "/"-separated lists. setPageIdArray
 * parses those lists into three parallel static arrays, which the drawing code and the click
 * handlers read, so it must run before either. An add-pages broadcast stores new lists through
 * addPageIds, and size changes recompute the cell size, store the cell count and trim the lists.
 * Clicks arrive as broadcasts naming a slot, which onReceive maps to an entry and movePage opens.
 * onUpdate starts UpdateService, which redraws every instance.
 */
package com.skplanet.nfc.smarttouch.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.PageManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.model.WizardEditData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class STWidgetMain extends AppWidgetProvider
{
    /**
     * Widget size in launcher cells, shared by the drawing code, the click mapping and
     * UpdateService. Each size change rewrites them as (dp + 30) / 70, so a minimum width of 250
     * dp gives 280 / 70 = 4 cells; until then the 4x1 starting values apply. The cell count width
     * × height decides how many slots are drawn and is stored as WIDGET_PAGE_LENGTH.
     */
    public static int minWidthCells = 4;
    public static int minHeightCells = 1;
    /**
     * Computed from the maximum-height option with the same cell rule; a bundle without that key,
     * such as the one built for the resize broadcast, yields 30 / 70 = 0.
     */
    public static int maxHeightCells = -1;
    
    /**
     * Action value used by the setting button; movePage matches it without regard to case and
     * opens page 43 for it.
     */
    public final String settingPageId = "SETTING";
    
    /**
     * Offset added to each slot's position when the arrays are read, so slot k shows entry
     * pageStartIndex + k. The largest layouts read up to pageStartIndex + 9, which stays inside
     * the ten-element arrays only when the offset is 0.
     */
    static int pageStartIndex = 0;
    /**
     * Sizes the three arrays and caps how many entries setPageIdArray copies. buildRemoteView also
     * compares the stored cell count against maxPageCount minus a constant, so changing this value
     * shifts which counts those branches match.
     */
    static int maxPageCount = 10;
    
    /**
     * Parallel arrays: position i in pageIds, pageIndexes and pageIcons describes the same button.
     * setPageIdArray resets every position to "" before refilling, and a position whose id is left
     * empty is drawn by getPageImgId as the add icon.
     */
    static String[] pageIds = new String[maxPageCount];
    static String[] pageIndexes = new String[maxPageCount];
    static String[] pageIcons = new String[maxPageCount];
    
    /**
     * Rebuilds the three arrays from the WIDGET_PAGE_ID, WIDGET_PAGE_INDEX and WIDGET_PAGE_ICON
     * preferences. Every position is cleared first, then each list is split on "/" and entry k
     * goes to position k. For "/7/29/46" the split gives ["", "7", "29", "46"], and positions 0, 1
     * and 2 receive "7", "29" and "46" while 3 to 9 stay "". The three lists are copied
     * independently, so lists of different lengths fill different numbers of positions.
     */
    public static void setPageIdArray()
    {
        AppRegistry.getSharedPrefManager();
        // Read only for the log line below; the copy loops read the same preference again.
        int pageable = SharedPrefManager.getSharedInt("WIDGET_PAGE_LENGTH", 0);
        
        Logger.formatLog(">> STWidgetMain::setPageIdArray() -- " +pageable);
        // Clearing comes before the early return below, so a missing preference leaves no entries
        // from an earlier, longer list in the arrays.
        for(int i=0 ;i<pageIds.length ; i++)
            pageIds[i] = "";
        
        for(int i=0 ;i<pageIndexes.length ; i++)
            pageIndexes[i] = "";
        
        for(int i=0 ;i<pageIcons.length ; i++)
            pageIcons[i] = "";
        
        AppRegistry.getSharedPrefManager();
        String strTemp = SharedPrefManager.getSharedString("WIDGET_PAGE_ID", "");
        AppRegistry.getSharedPrefManager();
        String strPageIndex = SharedPrefManager.getSharedString("WIDGET_PAGE_INDEX", "");
        AppRegistry.getSharedPrefManager();
        String strPageIcn = SharedPrefManager.getSharedString("WIDGET_PAGE_ICON", "");
        Logger.formatLog(">> 11111ttt -- " +strTemp);
        Logger.formatLog(">> 11111yyy -- " +strPageIndex);
        Logger.formatLog(">> 11111yyy -- " +strPageIcn);
        // The three lists are needed together: if StringUtil.isNull holds for any one of them, the
        // other two are discarded as well and every position stays empty.
        if((StringUtil.isNull(strTemp)) || (StringUtil.isNull(strPageIndex)) || (StringUtil.isNull(strPageIcn)))
        {
            Logger.formatLog("-- return");
            return;
        }
        
        // stored values are "/"-separated lists with a leading separator
        String[] strPageIds = strTemp.split("/");
        String[] strPageIndexes = strPageIndex.split("/");
        String[] strPageIcns = strPageIcn.split("/");
        if((strPageIds != null) && (strPageIds.length > 0))
        {
            // The bound parts.length - 1 skips part 0, the empty string in front of the leading
            // "/", and the second bound stops at ten positions. With eleven parts, that is ten
            // entries, i runs 0 to 9 and reads parts 1 to 10; entries beyond the tenth are
            // dropped.
            for(int i=0 ;(i<(strPageIds.length-1)) && (i<pageIds.length) ; i++)
            {
                AppRegistry.getSharedPrefManager();
                int maxnum = SharedPrefManager.getSharedInt("WIDGET_PAGE_LENGTH", 0);
                // When the stored cell count is exactly 9 (maxPageCount - 1), the tenth entry is
                // not copied and position 9 stays "". With count 9 and a ten-entry list, positions
                // 0 to 8 are filled; any other stored count lets all ten through.
                if((maxnum == (maxPageCount-1)) && (i == (maxPageCount-1)))
                {
                    break;
                }
                
                pageIds[i] = strPageIds[i + 1];
            }
            
            // Same bounds and the same cut at position 9 for the index list; indexes pair with ids
            // by position only.
            for(int i=0 ;(i<(strPageIndexes.length-1)) && (i<pageIndexes.length) ; i++)
            {
                AppRegistry.getSharedPrefManager();
                int maxnum = SharedPrefManager.getSharedInt("WIDGET_PAGE_LENGTH", 0);
                if((maxnum == (maxPageCount-1)) && (i == (maxPageCount-1)))
                {
                    break;
                }
                
                pageIndexes[i] = strPageIndexes[i + 1];
            }
            // Same again for icon numbers, which getPageImgId later parses and, for entries with
            // page id 46, returns as resource ids.
            for(int i=0 ;(i<(strPageIcns.length-1)) && (i<pageIcons.length) ; i++)
            {
                AppRegistry.getSharedPrefManager();
                int maxnum = SharedPrefManager.getSharedInt("WIDGET_PAGE_LENGTH", 0);
                if((maxnum == (maxPageCount-1)) && (i == (maxPageCount-1)))
                {
                    break;
                }
                
                pageIcons[i] = strPageIcns[i + 1];
            }
            
        }
        else
        {
            Logger.formatLog("no page");
        }
    }
    
    /**
     * Draws the slot images for the given widget ids from the current arrays and size fields,
     * without touching visibility. A new RemoteViews from widget_main is filled, given the click
     * targets and sent to every id in appWidgetIds; because updateAppWidget with an id replaces
     * that widget's views, visibility falls back to what the layout itself declares. The arrays
     * must already be parsed; addPageIds calls setPageIdArray right before this.
     */
    private static void updateButtonImages(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
        Logger.formatLog(">> STWidgetMain::setBtnImg()");
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_main);
        
        Logger.formatLog(">> Stttttttt   = " +pageIds.length);
        Logger.formatLog(">> Stttttttt   = " +pageIndexes.length);
        for(int i=0 ;i<pageIds.length ; i++)
            Logger.formatLog(">> Stttttttt   = " +pageIds[i]);
        for(int i=0 ;i<pageIndexes.length ; i++)
            Logger.formatLog(">> Stttttttt   = " +pageIndexes[i]);
        
        // isEmptyPageId looks only at the array's existence and length, not its contents, so with
        // the ten-element arrays this branch runs even when every position is "" and those slots
        // get the add icon.
        if(!isEmptyPageId())
        {
            Logger.formatLog("++ page id : " +pageIds[pageStartIndex]);
            // Below API 16 the widget size is not looked at; the five first-row slots PAGE1 to
            // PAGE5 are filled from entries 0 to 4 past pageStartIndex.
            if(Build.VERSION.SDK_INT < 16)
            {
                views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                views.setImageViewResource(R.id.WIDGET_BTN_PAGE4, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));
                views.setImageViewResource(R.id.WIDGET_BTN_PAGE5, getPageImgId(pageIds[pageStartIndex + 4], pageIndexes[pageStartIndex + 4], pageIcons[pageStartIndex + 4]));
            }
            else if(Build.VERSION.SDK_INT >= 16)
            {
                // This test is a separate if, not part of the chain below; a 2x1 size matches
                // nothing in that chain, so the result is just PAGE1 and PAGE2.
                if((minWidthCells == 2) && (minHeightCells == 1))
                {
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                }
                // Slots fill row by row: PAGE1 to PAGE5 form the first row and PAGE6 to PAGE10 the
                // second, each row using as many slots as the width. For 4x2 with pageStartIndex
                // 0, entries 0 to 3 go to PAGE1 to PAGE4 and entries 4 to 7 to PAGE6 to PAGE9,
                // leaving PAGE5 and PAGE10 without a set image. A width of 1 or above 5, or a
                // height above 2, matches no branch and sets no image.
                if((minWidthCells == 2) && (minHeightCells == 2))
                {
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE6, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE7, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));
                }            
                else if((minWidthCells == 3) && (minHeightCells == 1))
                {
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                }   
                else if((minWidthCells == 3) && (minHeightCells == 2))
                {
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE6, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE7, getPageImgId(pageIds[pageStartIndex + 4], pageIndexes[pageStartIndex + 4], pageIcons[pageStartIndex + 4]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE8, getPageImgId(pageIds[pageStartIndex + 5], pageIndexes[pageStartIndex + 5], pageIcons[pageStartIndex + 5]));
                }
                else if((minWidthCells == 4) && (minHeightCells == 1))
                {
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE4, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));                                
                }
                else if((minWidthCells == 4) && (minHeightCells == 2))
                {
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE4, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));                    
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE6, getPageImgId(pageIds[pageStartIndex + 4], pageIndexes[pageStartIndex + 4], pageIcons[pageStartIndex + 4]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE7, getPageImgId(pageIds[pageStartIndex + 5], pageIndexes[pageStartIndex + 5], pageIcons[pageStartIndex + 5]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE8, getPageImgId(pageIds[pageStartIndex + 6], pageIndexes[pageStartIndex + 6], pageIcons[pageStartIndex + 6]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE9, getPageImgId(pageIds[pageStartIndex + 7], pageIndexes[pageStartIndex + 7], pageIcons[pageStartIndex + 7]));
                }
                else if((minWidthCells == 5) && (minHeightCells == 1))
                {        
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE4, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE5, getPageImgId(pageIds[pageStartIndex + 4], pageIndexes[pageStartIndex + 4], pageIcons[pageStartIndex + 4]));
                }
                else if((minWidthCells == 5) && (minHeightCells == 2))
                {        
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE4, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE5, getPageImgId(pageIds[pageStartIndex + 4], pageIndexes[pageStartIndex + 4], pageIcons[pageStartIndex + 4]));                    
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE6, getPageImgId(pageIds[pageStartIndex + 5], pageIndexes[pageStartIndex + 5], pageIcons[pageStartIndex + 5]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE7, getPageImgId(pageIds[pageStartIndex + 6], pageIndexes[pageStartIndex + 6], pageIcons[pageStartIndex + 6]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE8, getPageImgId(pageIds[pageStartIndex + 7], pageIndexes[pageStartIndex + 7], pageIcons[pageStartIndex + 7]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE9, getPageImgId(pageIds[pageStartIndex + 8], pageIndexes[pageStartIndex + 8], pageIcons[pageStartIndex + 8]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE10, getPageImgId(pageIds[pageStartIndex + 9], pageIndexes[pageStartIndex + 9], pageIcons[pageStartIndex + 9]));
                }
            }
        }
        else
        {
            Logger.formatLog("++ no page");
        }

        // Click targets are attached to all eleven buttons whatever the size, so a slot that the
        // layout hides still carries its broadcast.
        setClickPendingIntents(context, views);
        // One RemoteViews is shared by all ids, so every instance listed gets the same images; an
        // empty id array sends nothing.
        for (int appWidgetId : appWidgetIds)
        {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
    
    /**
     * Stores newly received page lists and redraws. On API 16 and later it first reads the size of
     * the last widget id, updates the size fields, and if the stored cell count exceeds width ×
     * height drops the final entry from the id and icon lists; the index list is stored as
     * received. It then writes the three lists, re-parses them with setPageIdArray and draws them
     * with updateButtonImages. On API 16 and later appWidgetIds must not be empty, since the
     * options are read from its last element.
     */
    private static void addPageIds(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds, String strPageIds, String strPageIndexes, String strPageIcns)
    {
        Logger.formatLog(">> STWidgetMain::addPageId() :: " +strPageIds);
        Logger.formatLog(">> STWidgetMain::addPageId()11 :: " +strPageIndexes);
        if(Build.VERSION.SDK_INT >= 16)
        {
            // Only the last id's options are used, and the size they give applies to every
            // instance redrawn below.
            Bundle option = appWidgetManager.getAppWidgetOptions(appWidgetIds[appWidgetIds.length-1]);
            // convert the widget size in dp to launcher cells
            STWidgetMain.minWidthCells = (option.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) + 30) / 70;
            // A minimum height of 110 dp gives (110 + 30) / 70 = 2 rows, while 40 dp gives 70 / 70
            // = 1.
            STWidgetMain.minHeightCells = (option.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) + 30) / 70;
            maxHeightCells = (option.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) + 30) / 70;
            AppRegistry.getSharedPrefManager();
            // This is the count last stored by onAppWidgetOptionsChanged, compared against the
            // cell count just derived from this widget's options.
            int pageLength = SharedPrefManager.getSharedInt("WIDGET_PAGE_LENGTH", 0); 
            if(pageLength > (minWidthCells*minHeightCells)) 
            {
                int i = 0;
                String[] idParts = strPageIds.split("/");
                strPageIds = "";
                // Rebuilds the list from parts 1 to length - 2, dropping the last entry and
                // keeping the leading "/". With 2x1 cells (2) and a stored count of 3, "/7/29/6"
                // splits into ["", "7", "29", "6"] and becomes "/7/29". Only one entry is removed
                // per call, however far the list exceeds the cells.
                for(i=1 ;i<(idParts.length-1) ; i++)
                {
                    strPageIds += ("/" + idParts[i]); 
                }
            }
            
            AppRegistry.getSharedPrefManager();
            int iconPageLength = SharedPrefManager.getSharedInt("WIDGET_PAGE_LENGTH", 0);
            // The icon list gets the same single-entry trim under the same test, so ids and icons
            // that arrived with equal lengths are stored with equal lengths.
            if(iconPageLength > (minWidthCells*minHeightCells)) 
            {
                int j = 0;
                String[] iconParts = strPageIcns.split("/");
                strPageIcns = "";
                for(j=1 ;j<(iconParts.length-1) ; j++)
                {
                    strPageIcns += ("/" + iconParts[j]); 
                }
            }
            
        }
        
        Logger.formatLog(">> STWidgetMain::addPageId()11 :: " +strPageIndexes); 
        
        AppRegistry.getSharedPrefManager();
        // The three writes must come before setPageIdArray, which reads them back; parsing first
        // would leave the arrays holding the previous lists.
        SharedPrefManager.setSharedString("WIDGET_PAGE_ID", strPageIds);
        AppRegistry.getSharedPrefManager();
        SharedPrefManager.setSharedString("WIDGET_PAGE_INDEX", strPageIndexes);
        AppRegistry.getSharedPrefManager();
        SharedPrefManager.setSharedString("WIDGET_PAGE_ICON", strPageIcns);
        
        setPageIdArray();
        // Redraws only the ids passed in, which onReceive obtains from AppWidgetManager for this
        // provider.
        updateButtonImages(ctx, appWidgetManager, appWidgetIds);
    }
   
    /**
     * Opens the page a slot points to. The PageManager stack is emptied first in both branches,
     * then a single page is pushed from the widget. An id for which StringUtil.isNull holds, or
     * that equals "SETTING" in any case, opens page 43 with index -1; any other id must be
     * numeric, since Integer.parseInt throws NumberFormatException otherwise.
     */
    private static void movePage(Context context, String strPageId, String strPageIndex)
    {
        Logger.formatLog(">> STWidgetMain::movePage()");
        int nId = -1;
        int nPageIndex = -1;
        Logger.formatLog("++ strPageId=" +strPageId);
        if((StringUtil.isNull(strPageId)) || strPageId.equalsIgnoreCase("SETTING"))
        {
        	AppRegistry.getPageManager().popPageAll();
            // widget settings page
            nId = 43;
            AppRegistry.getPageManager();
            PageManager.pushPageFromWidget(context, nId, -1);            
            return;
        }
        
        else
        {
        	AppRegistry.getPageManager().popPageAll();
            // Lists that arrive by ACTION_BTN_ADD_PAGES are checked with isNumericPageList before
            // being stored, so their entries parse here.
            nId = Integer.parseInt(strPageId);
            // An index that is null or "" leaves -1, the same value the settings branch passes.
            if((strPageIndex != null) && (!strPageIndex.equals("")))
            {
                nPageIndex = Integer.parseInt(strPageIndex);
            }
            
            
            Logger.formatLog("++ pageid : " +nId);
            Logger.formatLog("++ nPageIndex : " +nPageIndex);
            AppRegistry.getPageManager();
            PageManager.pushPageFromWidget(context, nId, nPageIndex);
        }
    }
    
    /**
     * Chooses the image for one slot from its id, index and icon strings. Ids 7, 29, 28 and 6 get
     * fixed selector drawables whatever numeric icon is stored. Id 46 gets the stored icon number
     * as a resource id, but only if the basic mode list holds an item whose index equals the
     * slot's index; otherwise, and for any other id, including one for which StringUtil.isNull
     * holds (nId stays -1), the add drawable is returned.
     */
    static int getPageImgId(String strPageId, String strPageIndex, String strPageIcn)
    {
        Logger.formatLog(">> STWidgetMain::getPageImgId() :: " +strPageId);
        Logger.formatLog(">> STWidgetMain::getPageImgIdx() :: " +strPageIndex);
        int nId = -1;     
        int nImgId = -1;
        int nIdx = -1;
        
        // The index is parsed only alongside an id; without one nIdx stays -1.
        if(!StringUtil.isNull(strPageId))
        {
            nId = Integer.parseInt(strPageId);
            
            if((strPageIndex != null) && (!strPageIndex.equals("")))
            {
                nIdx = Integer.parseInt(strPageIndex);
            }
        }
        
        // The icon is parsed whether or not an id is present, so a non-numeric icon throws
        // NumberFormatException before the switch; only the 46 branch returns the parsed value.
        if((strPageIcn != null) && (!strPageIcn.equals("")))
        {
            nImgId = Integer.parseInt(strPageIcn);
        }
        
        switch (nId) {
        case 7:
            nImgId = R.xml.sel_icn_2dep_obj_appplay;
            return nImgId;
            
        case 29:
            nImgId = R.xml.sel_icn_2dep_obj_drive;
            return nImgId;
            
        case 28:
            nImgId = R.xml.sel_icn_2dep_obj_sleep;
            return nImgId;
            
        case 6:
            nImgId = R.xml.sel_icn_2dep_obj_namecard;
            return nImgId;

        // The basic mode list is read fresh from preferences on every call, so a removed item
        // switches this slot to the add icon on the next redraw. Example: index "2" with an item
        // whose getIndex() is 2 returns the stored icon number; with no such item, the add
        // drawable.
        case 46:
            // keep the stored icon only if the basic mode entry still exists
            ArrayList<WizardEditData> items = loadBasicModeList();
            for(int i=0; i<items.size(); i++)
            {
                WizardEditData item = items.get(i);
                if(item.getIndex() == nIdx)
                {
                    return nImgId;
                }
            }
            
            nImgId = R.drawable.icn_2dep_obj_add_blue;
            return nImgId;

        default:
            nImgId = R.drawable.icn_2dep_obj_add_blue;
            break;
        }
        
        return nImgId;
    }
    
    /**
     * Reports empty only when pageIds is null or has length 0; the contents are not inspected, so
     * positions holding "" still count as present.
     */
    static boolean isEmptyPageId()
    {
        Logger.formatLog(">> STWidgetMain::isEmptyPageId()");
        boolean bReturn = false;
        
        if((pageIds != null) && (pageIds.length > 0))
        {
            bReturn = false;
            Logger.formatLog("-- return (false)");
        }
        else
        {
            bReturn = true;
            Logger.formatLog("-- return (true)");
        }
        
        return bReturn;
    }
    
    /**
     * Reads SHAREKEY_BASIC_MODE_LIST as a JSON array whose elements are strings, each itself a
     * JSON array of five fields. getPageImgId uses the result only to test whether an item with a
     * given index exists. A JSONException at any point ends parsing and returns the items built so
     * far; a NumberFormatException from a numeric field is not caught and reaches the caller.
     */
    private static ArrayList<WizardEditData> loadBasicModeList()
    {
    	Logger.formatLog(">> STWidgetSettingPage::insertNfclEditData()");
        
        ArrayList<WizardEditData> items = new ArrayList<WizardEditData>();
    	try
    	{
    		AppRegistry.getSharedPrefManager();
    		String strJsonCardInfo =  SharedPrefManager.getSharedString("SHAREKEY_BASIC_MODE_LIST", "");
            
            Logger.formatLog("++ m_strJsonDataInfo = " +strJsonCardInfo);
    		// Both the outer string and each inner string go through
    		// SystemUtil.convertEscapedNewlines before parsing.
    		String strJsonCardInfo2 = SystemUtil.convertEscapedNewlines(strJsonCardInfo);
            JSONArray array = new JSONArray(strJsonCardInfo2);
            for (int i = 0; i < array.length(); i++)
            {
            	JSONArray jsonArray = new JSONArray(SystemUtil.convertEscapedNewlines(array.getString(i)));
            	WizardEditData item = new WizardEditData();
            	// Fields are positional: 0 icon, 1 title, 2 feature, 3 index, 4 mode. The numeric
            	// ones are read as strings and parsed, so each must hold an int.
            	item.setIcon(Integer.parseInt(jsonArray.getString(0)));
            	item.setTitle(jsonArray.getString(1));
            	item.setFeature(jsonArray.getString(2));
            	item.setIndex(Integer.parseInt(jsonArray.getString(3)));
            	item.setMode(Integer.parseInt(jsonArray.getString(4)));
            	items.add(item);
            }
        }
        catch (JSONException e)
        {
        	e.printStackTrace();
        }
    	
    	return items;
    }
    
    /**
     * Handles a new widget size for one widget id. It recomputes the size fields; on API 16 and
     * later it stores width × height as WIDGET_PAGE_LENGTH, trims the stored id and icon lists by
     * one entry when they exceed that count, and re-parses the arrays. It then hides every slot
     * and dot line, shows the slots and lines for the width and height with their images, and
     * pushes the views to this id only. The base class is called last.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Bundle newOptions)
    {
        appWidgetManager.getAppWidgetOptions(appWidgetId);
        // convert the widget size in dp to launcher cells
        minWidthCells = (newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) + 30) / 70;
        minHeightCells = (newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) + 30) / 70;
        maxHeightCells = (newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) + 30) / 70;
        Logger.formatLog("++ minWidth=" +minWidthCells);
        Logger.formatLog("++ minHeight=" +minHeightCells);
        if(Build.VERSION.SDK_INT >= 16)
        {        
            AppRegistry.getSharedPrefManager();
            // This stored count is what setPageIdArray, addPageIds and buildRemoteView later
            // compare against; a 4x2 widget stores 8.
            SharedPrefManager.setSharedInt("WIDGET_PAGE_LENGTH", minWidthCells*minHeightCells);
        }
        
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_main);
        
        // The click targets are attached to this RemoteViews before the images, and both go out
        // together when the views are pushed at the end.
        setClickPendingIntents(context, views);
        //4.1 버전 분기
        if(Build.VERSION.SDK_INT >= 16)
        {
            AppRegistry.getSharedPrefManager();
            String strTemp = SharedPrefManager.getSharedString("WIDGET_PAGE_ID", "");
            AppRegistry.getSharedPrefManager();
            String strPageIcn = SharedPrefManager.getSharedString("WIDGET_PAGE_ICON", "");
            // The block runs when either the id or the icon list is present; the index list is
            // neither trimmed nor rewritten here.
            if(!StringUtil.isNull(strTemp) || !StringUtil.isNull(strPageIcn))
            {
                String[] strPageIds = strTemp.split("/");
                String[] strPageIcns = strPageIcn.split("/");
                String strNewPageIds = "";
                String strNewPageIcns = "";
                int j = 0;
                // parts.length - 1 is the number of entries because of the leading "/", so
                // trimming happens only when there are more entries than cells.
                int cellCount = minWidthCells*minHeightCells;
                if(cellCount < (strPageIds.length-1))
                {
                    // Rebuilds the list without its last entry, the same single-entry trim as in
                    // addPageIds: with 2 cells, "/7/29/6" becomes "/7/29", and "/7/29/6/28"
                    // becomes "/7/29/6". The positions written straight into pageIds here are
                    // replaced when setPageIdArray re-parses at the end of this block.
                    for(j=1; j<(strPageIds.length-1); j++)
                    {
                        strNewPageIds += ("/" + strPageIds[j]); 
                        if((j - 1) < pageIds.length)
                        {
                            pageIds[j - 1] = strPageIds[j];
                        }
                    }
                    
                    for(int t=0;t<((cellCount - (strPageIds.length-1)));t++){
                    	pageIds[cellCount-t] = "";
                    	
                    }
                }
                else
                {
                    // A list that fits is written back unchanged.
                    strNewPageIds = strTemp;
                }
                
                // The icon list is measured against the cells on its own, so it is trimmed only if
                // it too exceeds the count.
                if(cellCount < (strPageIcns.length-1))
                {
                    for(j=1; j<(strPageIcns.length-1); j++)
                    {
                        strNewPageIcns += ("/" + strPageIcns[j]); 
                        if((j - 1) < pageIcons.length)
                        {
                            pageIcons[j - 1] = strPageIcns[j];
                        }
                    }
                    
                    for(int t=0;t < (cellCount - (strPageIcns.length-1));t++)
                    {
                    	pageIcons[cellCount-t] = "";
                    }
                }
                else
                {
                	strNewPageIcns = strPageIcn;
                }
                
                AppRegistry.getSharedPrefManager();
                // Writing the trimmed lists before setPageIdArray lets the re-parse see them;
                // setPageIdArray also reads the count stored above for its position-9 cut.
                SharedPrefManager.setSharedString("WIDGET_PAGE_ID", strNewPageIds);
                AppRegistry.getSharedPrefManager();
                SharedPrefManager.setSharedString("WIDGET_PAGE_ICON", strNewPageIcns);
                setPageIdArray();
            }
        }  
        
        
        // The whole view is pushed as a replacement, so every slot and dot line is hidden first
        // and only the set for the current size is made visible; without the reset, any slot the
        // layout declares visible would show beside the chosen ones.
        if(!isEmptyPageId())
        {
        
            views.setViewVisibility(R.id.WIDGET_BTN_PAGE1, View.GONE);
            views.setViewVisibility(R.id.WIDGET_BTN_PAGE2, View.GONE);
            views.setViewVisibility(R.id.WIDGET_BTN_PAGE3, View.GONE); 
            views.setViewVisibility(R.id.WIDGET_BTN_PAGE4, View.GONE);
            views.setViewVisibility(R.id.WIDGET_BTN_PAGE5, View.GONE);
            views.setViewVisibility(R.id.WIDGET_BTN_PAGE6, View.GONE);
            views.setViewVisibility(R.id.WIDGET_BTN_PAGE7, View.GONE);
            views.setViewVisibility(R.id.WIDGET_BTN_PAGE8, View.GONE);
            views.setViewVisibility(R.id.WIDGET_BTN_PAGE9, View.GONE);
            views.setViewVisibility(R.id.WIDGET_BTN_PAGE10, View.GONE);
            views.setViewVisibility(R.id.WIDGET_HOR_DOTLINE, View.GONE);
            views.setViewVisibility(R.id.WIDGET_VER_DOTLINE2, View.GONE);
            views.setViewVisibility(R.id.WIDGET_VER_DOTLINE3, View.GONE);
            views.setViewVisibility(R.id.WIDGET_VER_DOTLINE4, View.GONE);
            views.setViewVisibility(R.id.WIDGET_VER_DOTLINE5, View.GONE);
            views.setViewVisibility(R.id.WIDGET_VER_DOTLINE6, View.GONE);
            views.setViewVisibility(R.id.WIDGET_VER_DOTLINE7, View.GONE);
            views.setViewVisibility(R.id.WIDGET_VER_DOTLINE8, View.GONE);      
            switch(minWidthCells)
            {
                
            case 2:
                if(minHeightCells == 1){
                    	views.setViewVisibility(R.id.WIDGET_BTN_PAGE1, View.VISIBLE);
                        views.setViewVisibility(R.id.WIDGET_BTN_PAGE2, View.VISIBLE);
                        views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                        views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                        views.setImageViewResource(R.id.WIDGET_CONTENTS_BG, R.drawable.widget_bg2);
                }
                else if(minHeightCells >= 2){
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE1, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE2, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE6, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE7, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_HOR_DOTLINE, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE5, View.VISIBLE);
                	
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE6, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE7, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));
                   
                  views.setImageViewResource(R.id.WIDGET_CONTENTS_BG, R.drawable.widget_bg2);
                }
                break;              
            case 3:
                if(minHeightCells == 1){
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE1, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE2, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE3, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE2, View.VISIBLE);
                	views.setImageViewResource(R.id.WIDGET_CONTENTS_BG, R.drawable.widget_bg2);
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                }
                else if(minHeightCells >= 2){
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE1, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE2, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE3, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE6, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE7, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE8, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_HOR_DOTLINE, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE2, View.VISIBLE); 
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE5, View.VISIBLE); 
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE6, View.VISIBLE); 
                	
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                	
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE6, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE7, getPageImgId(pageIds[pageStartIndex + 4], pageIndexes[pageStartIndex + 4], pageIcons[pageStartIndex + 4]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE8, getPageImgId(pageIds[pageStartIndex + 5], pageIndexes[pageStartIndex + 5], pageIcons[pageStartIndex + 5]));
                    
                   views.setImageViewResource(R.id.WIDGET_CONTENTS_BG, R.drawable.widget_bg2);
                }
                break;                
            case 4:
                if(minHeightCells == 1)
                {
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE1, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE2, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE3, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE4, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE2, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE3, View.VISIBLE);
                	
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE4, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));                              
                    views.setImageViewResource(R.id.WIDGET_CONTENTS_BG, R.drawable.widget_bg2);
                }
                else if(minHeightCells >= 2)
                {
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE1, View.VISIBLE);
                    views.setViewVisibility(R.id.WIDGET_BTN_PAGE2, View.VISIBLE);
                    views.setViewVisibility(R.id.WIDGET_BTN_PAGE3, View.VISIBLE);
                    views.setViewVisibility(R.id.WIDGET_BTN_PAGE4, View.VISIBLE);
                    
                    views.setViewVisibility(R.id.WIDGET_BTN_PAGE6, View.VISIBLE);
                    views.setViewVisibility(R.id.WIDGET_BTN_PAGE7, View.VISIBLE);
                    views.setViewVisibility(R.id.WIDGET_BTN_PAGE8, View.VISIBLE);
                    views.setViewVisibility(R.id.WIDGET_BTN_PAGE9, View.VISIBLE);
                    
                    views.setViewVisibility(R.id.WIDGET_HOR_DOTLINE, View.VISIBLE);
                    views.setViewVisibility(R.id.WIDGET_VER_DOTLINE2, View.VISIBLE); 
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE3, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE5, View.VISIBLE); 
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE6, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE7, View.VISIBLE);
                	                  
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE4, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));
                    
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE6, getPageImgId(pageIds[pageStartIndex + 4], pageIndexes[pageStartIndex + 4], pageIcons[pageStartIndex + 4]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE7, getPageImgId(pageIds[pageStartIndex + 5], pageIndexes[pageStartIndex + 5], pageIcons[pageStartIndex + 5]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE8, getPageImgId(pageIds[pageStartIndex + 6], pageIndexes[pageStartIndex + 6], pageIcons[pageStartIndex + 6]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE9, getPageImgId(pageIds[pageStartIndex + 7], pageIndexes[pageStartIndex + 7], pageIcons[pageStartIndex + 7]));
                    
                   views.setImageViewResource(R.id.WIDGET_CONTENTS_BG, R.drawable.widget_bg2);
                }
                break;                
            case 5:
                if(minHeightCells == 1)
                {
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE1, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE2, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE3, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE4, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE5, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE2, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE3, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE4, View.VISIBLE);
                	
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE4, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3])); 
                	views.setImageViewResource(R.id.WIDGET_BTN_PAGE5, getPageImgId(pageIds[pageStartIndex + 4], pageIndexes[pageStartIndex + 4], pageIcons[pageStartIndex + 4])); 
                    views.setImageViewResource(R.id.WIDGET_CONTENTS_BG, R.drawable.widget_bg2);
                }
                else if(minHeightCells >= 2)
                {
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE1, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE2, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE3, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE4, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE5, View.VISIBLE);
                	
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE6, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE7, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE8, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE9, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_BTN_PAGE10, View.VISIBLE);
                	                	                
                	views.setViewVisibility(R.id.WIDGET_HOR_DOTLINE, View.VISIBLE);
                	
                    views.setViewVisibility(R.id.WIDGET_VER_DOTLINE2, View.VISIBLE); 
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE3, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE4, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE5, View.VISIBLE); 
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE6, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE7, View.VISIBLE);
                	views.setViewVisibility(R.id.WIDGET_VER_DOTLINE8, View.VISIBLE);
                	
                	
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE1, getPageImgId(pageIds[pageStartIndex], pageIndexes[pageStartIndex], pageIcons[pageStartIndex]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE2, getPageImgId(pageIds[pageStartIndex + 1], pageIndexes[pageStartIndex + 1], pageIcons[pageStartIndex + 1]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE3, getPageImgId(pageIds[pageStartIndex + 2], pageIndexes[pageStartIndex + 2], pageIcons[pageStartIndex + 2]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE4, getPageImgId(pageIds[pageStartIndex + 3], pageIndexes[pageStartIndex + 3], pageIcons[pageStartIndex + 3]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE5, getPageImgId(pageIds[pageStartIndex + 4], pageIndexes[pageStartIndex + 4], pageIcons[pageStartIndex + 4]));
                    
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE6, getPageImgId(pageIds[pageStartIndex + 5], pageIndexes[pageStartIndex + 5], pageIcons[pageStartIndex + 5]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE7, getPageImgId(pageIds[pageStartIndex + 6], pageIndexes[pageStartIndex + 6], pageIcons[pageStartIndex + 6]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE8, getPageImgId(pageIds[pageStartIndex + 7], pageIndexes[pageStartIndex + 7], pageIcons[pageStartIndex + 7]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE9, getPageImgId(pageIds[pageStartIndex + 8], pageIndexes[pageStartIndex + 8], pageIcons[pageStartIndex + 8]));
                    views.setImageViewResource(R.id.WIDGET_BTN_PAGE10, getPageImgId(pageIds[pageStartIndex + 9], pageIndexes[pageStartIndex + 9], pageIcons[pageStartIndex + 9]));
                    
                   views.setImageViewResource(R.id.WIDGET_CONTENTS_BG, R.drawable.widget_bg2);
                }
                break;
            }
                               
            // Only this id is updated, and only when the arrays exist; pushUpdate in UpdateService
            // instead replaces every instance at once.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }  
        // The base class runs after the redraw.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        
    }
    
    /**
     * Only logs and defers to the base class; the stored lists and static arrays are left as they
     * are when instances are removed.
     */
    @Override
    public void onDeleted(Context ctx, int[] appWidgetIds) 
    {
        Logger.formatLog(">> STWidgetMain::onDeleted()");
        super.onDeleted(ctx, appWidgetIds);
    }
    
    @Override
    public void onDisabled(Context context) 
    {
        Logger.formatLog(">> STWidgetMain::onDisabled()");
        //when not using widget.
    	super.onDisabled(context);
    }
    
    /**
     * Only logs and defers to the base class.
     */
    @Override
    public void onEnabled(Context context) 
    {
        Logger.formatLog(">> STWidgetMain::onEnabled()");
    	super.onEnabled(context);
    }
    
    /**
     * Entry point for every broadcast to the provider. super.onReceive runs first and routes the
     * standard widget broadcasts to onUpdate, onDeleted and the other callbacks. The slot actions
     * map a button to an array position, the resize action feeds onAppWidgetOptionsChanged, and
     * the add-pages action stores new lists.
     */
    @Override
    public void onReceive(Context ctx, Intent intent) 
    {
    	Logger.formatLog(">> STWidgetMain::onReceive()");
    	super.onReceive(ctx, intent);
    	
    	// When AppRegistry reports exit it is initialized with this context before setPageIdArray
    	// reads preferences through SharedPrefManager, so the click handlers below read arrays
    	// refilled from preferences.
    	if(AppRegistry.isExit())
    	{
    		AppRegistry.init(ctx);
    		setPageIdArray();
    	}
    	
        String action = intent.getAction();
        Logger.formatLog("action : " +action);
        if ((AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) || (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) || (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) || 
                (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) || (AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(action)))
        {
            // standard widget broadcasts are dispatched by the base class
        }
        else if("com.sec.android.widgetapp.APPWIDGET_RESIZE".equals(action))
        {
            // Resize broadcast carrying the new span in cells. Only positive widgetId, spanx and
            // spany are acted on; missing extras default to 0 and the broadcast is ignored.
            AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
            
            int nwidgetId = intent.getIntExtra("widgetId", 0);
            int spanx = intent.getIntExtra("widgetspanx", 0);
            int spany = intent.getIntExtra("widgetspany", 0);
            if((nwidgetId > 0) && (spanx > 0) && (spany > 0))
            {
                // Spans are turned back into dp as span × 70 - 30, the inverse of the (dp + 30) /
                // 70 rule, so spanx 4 gives 250 dp and then 280 / 70 = 4 cells again.
                int nMinHeight = (spany * 70) - 30;
                int nMinWidth = (spanx * 70) - 30;

                Bundle bundle = new Bundle();
                bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, nMinHeight);
                bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, nMinWidth); 
                // Called directly, not by the framework; the bundle has no maximum height, so
                // maxHeightCells becomes 0.
                onAppWidgetOptionsChanged(ctx, mgr, nwidgetId, bundle);
            }
        }
        
        else if("smarttouch.appwidget.action.ACTION_BTN_SETTING".equalsIgnoreCase(action))
        {
            // The setting button opens the settings page whatever the arrays hold.
            movePage(ctx, settingPageId, "");
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_PAGE1".equalsIgnoreCase(action))
        {
            // PAGE1 to PAGE5 are first-row slots, so slot n reads position pageStartIndex + n - 1
            // whatever the width. The id and the index come from the same position.
            if(!isEmptyPageId())
            {
                String strPageId = pageIds[pageStartIndex];
                Logger.formatLog("strPageId : " +strPageId);
                String strPageIndex = pageIndexes[pageStartIndex];
                Logger.formatLog("strPageIndex : " +strPageIndex);
                movePage(ctx, strPageId, strPageIndex);
            }
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_PAGE2".equalsIgnoreCase(action))
        {
            if(!isEmptyPageId())
            {
                String strPageId = pageIds[pageStartIndex + 1];
                Logger.formatLog("strPageId : " +strPageId);
                String strPageIndex = pageIndexes[pageStartIndex + 1];
                Logger.formatLog("strPageIndex : " +strPageIndex);
                movePage(ctx, strPageId, strPageIndex);
            }
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_PAGE3".equalsIgnoreCase(action))
        {
            if(!isEmptyPageId())
            {
                String strPageId = pageIds[pageStartIndex + 2];
                Logger.formatLog("strPageId : " +strPageId);
                String strPageIndex = pageIndexes[pageStartIndex + 2];
                Logger.formatLog("strPageIndex : " +strPageIndex);
                movePage(ctx, strPageId, strPageIndex);
            }
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_PAGE4".equalsIgnoreCase(action))
        {
            if(!isEmptyPageId())
            {
                String strPageId = pageIds[pageStartIndex + 3];
                Logger.formatLog("strPageId : " +strPageId);
                String strPageIndex = pageIndexes[pageStartIndex + 3];
                Logger.formatLog("strPageIndex : " +strPageIndex);
                movePage(ctx, strPageId, strPageIndex);
            }
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_PAGE5".equalsIgnoreCase(action))
        {
            if(!isEmptyPageId())
            {
                String strPageId = pageIds[pageStartIndex + 4];
                Logger.formatLog("strPageId : " +strPageId);
                String strPageIndex = pageIndexes[pageStartIndex + 4];
                Logger.formatLog("strPageIndex : " +strPageIndex);
                movePage(ctx, strPageId, strPageIndex);
            }
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_PAGE6".equalsIgnoreCase(action))
        {
            // PAGE6 starts the second row, so its position is pageStartIndex plus the width: +2 at
            // width 2, +3 at width 3, +4 at width 4, and +5 for any other width, which covers 5.
            if(!isEmptyPageId())
            {
            	if(minWidthCells == 2)
            	{
            		String strPageId = pageIds[pageStartIndex + 2];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 2];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            	else if(minWidthCells == 3)
            	{
            		String strPageId = pageIds[pageStartIndex + 3];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 3];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            	else if(minWidthCells == 4)
            	{
            		String strPageId = pageIds[pageStartIndex + 4];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 4];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            	else
            	{
            		String strPageId = pageIds[pageStartIndex + 5];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 5];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
                
            }
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_PAGE7".equalsIgnoreCase(action))
        {
            // PAGE7 is the second slot of the second row, width + 1: +3, +4 or +5 for widths 2, 3
            // and 4, and +6 for any other width.
            if(!isEmptyPageId())
            {
                if(minWidthCells == 2)
            	{
            		String strPageId = pageIds[pageStartIndex + 3];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 3];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}   
            	else if(minWidthCells == 3)
            	{
            		String strPageId = pageIds[pageStartIndex + 4];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 4];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            	else if(minWidthCells == 4)
            	{
            		String strPageId = pageIds[pageStartIndex + 5];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 5];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            	else
            	{
            		String strPageId = pageIds[pageStartIndex + 6];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 6];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            }
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_PAGE8".equalsIgnoreCase(action))
        {
            // PAGE8 is the third second-row slot, width + 2: +5 at width 3, +6 at width 4, +7
            // otherwise. Width 2 falls to +7 too; the 2-wide layouts in onAppWidgetOptionsChanged
            // do not show PAGE8.
            if(!isEmptyPageId())
            {
            	if(minWidthCells == 3)
            	{
            		String strPageId = pageIds[pageStartIndex + 5];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 5];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            	else if(minWidthCells == 4)
            	{
            		String strPageId = pageIds[pageStartIndex + 6];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 6];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            	else
            	{
            		String strPageId = pageIds[pageStartIndex + 7];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 7];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            	
            }
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_PAGE9".equalsIgnoreCase(action))
        {
            // PAGE9 is the fourth second-row slot: +7 at width 4, +8 for any other width.
            if(!isEmptyPageId())
            {
            	if(minWidthCells == 4)
            	{
            		String strPageId = pageIds[pageStartIndex + 7];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 7];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            	else
            	{
            		String strPageId = pageIds[pageStartIndex + 8];
                    Logger.formatLog("strPageId : " +strPageId);
                    String strPageIndex = pageIndexes[pageStartIndex + 8];
                    Logger.formatLog("strPageIndex : " +strPageIndex);
                    movePage(ctx, strPageId, strPageIndex);
            	}
            	
            }
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_PAGE10".equalsIgnoreCase(action))
        {
            // PAGE10 appears only in the 5x2 layouts and reads position pageStartIndex + 9.
            if(!isEmptyPageId())
            {
            	String strPageId = pageIds[pageStartIndex + 9];
                Logger.formatLog("strPageId : " +strPageId);
                String strPageIndex = pageIndexes[pageStartIndex + 9];
                Logger.formatLog("strPageIndex : " +strPageIndex);
                movePage(ctx, strPageId, strPageIndex);
            }
        }
        else if("smarttouch.appwidget.action.ACTION_BTN_ADD_PAGES".equalsIgnoreCase(action))
        {
            // Three parallel lists in the same "/"-separated form as the stored preferences. If
            // any is missing or holds a non-numeric entry, nothing is stored or redrawn.
            String strPageIds = intent.getStringExtra("INTENT_PAGE_IDS");
            String strPageIndexes = intent.getStringExtra("INTENT_PAGE_IDX");
            String strPageIcns = intent.getStringExtra("INTENT_PAGE_ICN");
            if(!isNumericPageList(strPageIds) || !isNumericPageList(strPageIndexes) || !isNumericPageList(strPageIcns))
            {
                Logger.formatLog("-- invalid page list");
                return;
            }
            AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
            // All instances of this provider are looked up and passed on, so every placed widget
            // gets the new lists.
            int[] widgetids = mgr.getAppWidgetIds(new ComponentName(ctx, getClass()));
            addPageIds(ctx, mgr, widgetids, strPageIds, strPageIndexes, strPageIcns);
        }
    }
    
    /**
     * Accepts a list whose non-empty parts all parse as int. null is rejected; empty parts, such
     * as the one before a leading "/" or between "//", are skipped. "/7/29" passes, "/7/x" fails,
     * and "/7/99999999999" fails because it overflows int.
     */
    private static boolean isNumericPageList(String strList)
    {
        if(strList == null)
        {
            return false;
        }
        for(String part : strList.split("/"))
        {
            if(part.length() == 0)
            {
                continue;
            }
            try
            {
                Integer.parseInt(part);
            }
            catch(NumberFormatException e)
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Attaches a click broadcast to the setting button and the ten page slots. viewIds and names
     * are paired by position, so they must keep the same length and order; the action for position
     * i is "smarttouch.appwidget.action.ACTION_BTN_" + names[i], which must equal the strings
     * onReceive compares, so "PAGE6" gives the ACTION_BTN_PAGE6 action.
     */
    private static void setClickPendingIntents(Context context, RemoteViews views)
    {
        int[] viewIds = {R.id.WIDGET_BTN_SETTING, R.id.WIDGET_BTN_PAGE1, R.id.WIDGET_BTN_PAGE2, R.id.WIDGET_BTN_PAGE3,
                R.id.WIDGET_BTN_PAGE4, R.id.WIDGET_BTN_PAGE5, R.id.WIDGET_BTN_PAGE6, R.id.WIDGET_BTN_PAGE7,
                R.id.WIDGET_BTN_PAGE8, R.id.WIDGET_BTN_PAGE9, R.id.WIDGET_BTN_PAGE10};
        String[] names = {"SETTING", "PAGE1", "PAGE2", "PAGE3", "PAGE4", "PAGE5", "PAGE6", "PAGE7", "PAGE8", "PAGE9", "PAGE10"};
        for(int i=0 ;i<viewIds.length ; i++)
        {
            Intent clickIntent = new Intent("smarttouch.appwidget.action.ACTION_BTN_" + names[i]);
            // Request code 0 and flags 0 for each; the PendingIntents differ only by action, which
            // keeps them apart.
            views.setOnClickPendingIntent(viewIds[i], PendingIntent.getBroadcast(context, 0, clickIntent, 0));
        }
    }
    
    /**
     * When AppRegistry reports exit, it is initialized and the arrays re-parsed before the base
     * class runs; then UpdateService is started, and its onStart re-parses and pushes one full
     * view to every instance.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
        Logger.formatLog(">> STWidgetMain::onUpdate()");
        
        if(AppRegistry.isExit())
        {
        	AppRegistry.init(context);
        	setPageIdArray();
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each update starts the service again, and onStart runs once per start.
        context.startService(new Intent(context, UpdateService.class));
    }
    
    /**
     * Static nested service that holds no reference to a provider instance; it reads and calls
     * only the static members of STWidgetMain.
     */
    public static class UpdateService extends Service {
      @Override
      public void onStart(Intent intent, int startId) {
        // On every start, the page arrays are refreshed first and then a full widget update is pushed.
        Logger.formatLog(">> STWidgetMain::UpdateService::onStart()");
      
        super.onStart(intent, startId);

        // The first branch is empty: AppRegistry is initialized, with the application context,
        // only when it reports exit.
        if(!AppRegistry.isExit()) {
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

      /**
       * Shared by onStart and onConfigurationChanged, so both push the same kind of full
       * replacement.
       */
      private void pushUpdate(RemoteViews views) {
        Logger.formatLog(">> STWidgetMain::UpdateService::pushUpdate()");
    
        // updateAppWidget with a ComponentName replaces the views of every placed instance of
        // STWidgetMain at once, not those of a single widget id.
        ComponentName myWidget = new ComponentName(this, STWidgetMain.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        manager.updateAppWidget(myWidget, views);
      }


      /**
       * Builds the full view for all instances in two passes. The first pass sets images from the
       * size fields, guarded by isEmptyPageId; the second, keyed on the stored WIDGET_PAGE_LENGTH,
       * runs without that guard and may change visibility and replace images. Click targets for
       * all eleven buttons are set between them. Anything neither pass touches keeps the layout's
       * own default.
       */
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

        // The setting button gets its target like the page slots; it has no array entry behind it.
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
          // A stored count of 2 hides PAGE3 and PAGE4 and sets entries 0 and 1 on PAGE1 and PAGE2.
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
            // For a 2x2 widget the visible result is entries 0 and 1 on PAGE1 and PAGE2, set by
            // the size-based block, and entries 2 and 3 on PAGE6 and PAGE7 in the second row shown
            // here.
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

          // Filling all ten slots reads position pageStartIndex + 9, so this branch needs the
          // offset to be 0.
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

        // Returned to pushUpdate, which sends it to every instance at once.
        return highlightView;
      }
    }
}
