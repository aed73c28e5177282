/*
 * Shows a version information screen: debug mode, target server, build time taken from the APK,
 * the installed version, and the latest version reported by a request. onCreate sets the layout
 * and calls super.onCreate, then startPushPage2 fills the labels and posts a version request
 * through the data manager with this page passed along. When onAppRemoved receives a VersionData,
 * it stores the latest name and code in fields, refreshes the row and enables the update button.
 * onClick compares the stored latest code with the installed app and either opens a store product
 * page or shows a dialog. The two latest-version fields are shared by the reply handler and the
 * click handler, so what a click does depends on whether a reply has arrived.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.common.util.TimeUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.VersionData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class STNFCSettingVersionInfoPage extends STDetailPage {

	/**
	 * ----------------------------------------------------------------------
	 * [variable]
	 * ----------------------------------------------------------------------
	 */
    private TextView debugModeText = null;
    
    /**
     * Label for the server configuration; the wording comes from the first AppConfig server flag
     * that is set.
     */
    private TextView serverText = null;
    
    /**
     * Set only when the APK can be opened and its classes.dex entry read; otherwise it keeps
     * whatever the layout gives it.
     */
    private TextView buildDateText = null;
    
    private TextView currentVersionText = null;
    
    /**
     * Written at startup from the stored fields and rewritten on each VersionData reply.
     */
    private TextView lastVersionText = null;
    
    /**
     * Starts as "" and is replaced in onAppRemoved only by a value that StringUtil.isNull does
     * not reject, so it never becomes null there.
     */
    private String lastVersionName = "";
    
    /**
     * Passed as a string to SystemUtil.isUpgradeNeeded and to the up-to-date dialog; until a reply
     * with a non-empty code arrives it holds "".
     */
    private String lastVersionCode = "";
    
    /**
     * ----------------------------------------------------------------------
     * [initialize]
     * ----------------------------------------------------------------------
     */    
    @Override
    public final void startPushPage2() throws UnsupportedEncodingException {
        Logger.formatLog(">> STNFCSettingVersionInfoPage::init()");
        // Base page setup runs before this page looks up its own views.
        super.startPushPage2();

        // These lookups need the layout that onCreate sets before it calls this method.
        debugModeText = (TextView)this.findViewById(R.id.PAGE_SETTING_VERSION_INFO_TV_DEBUG);
        serverText = (TextView)this.findViewById(R.id.PAGE_SETTING_VERSION_INFO_TV_SERVER);
        buildDateText = (TextView)this.findViewById(R.id.PAGE_SETTING_VERSION_INFO_TV_BUILD_DATE);
        currentVersionText = (TextView)this.findViewById(R.id.PAGE_SETTING_VERSION_INFO_TV_CURRENT_VERSION);
        lastVersionText = (TextView)this.findViewById(R.id.PAGE_SETTING_VERSION_INFO_TV_LAST_VERSION);

        Logger.formatLog(">> STNFCSettingVersionInfoPage::insertVersionInfoData()");
        // Stays null unless every step of the zip read below succeeds; it is only used inside that
        // try.
        String buildDate = null;
        
        // -----------------------------------------------------------------------        
        // debug mode
        // -----------------------------------------------------------------------
        if (AppConfig.debugMode) {
        	// Each label is a resource format string whose single placeholder is filled with a
        	// fixed word.
        	debugModeText.setText(String.format(getResources().getString(R.string.page_nfcwsetting_tv_debug_mode), "On"));
        } else {
        	debugModeText.setText(String.format(getResources().getString(R.string.page_nfcwsetting_tv_debug_mode), "Off"));
        }        

        // -----------------------------------------------------------------------        
        // server
        // -----------------------------------------------------------------------
        if (AppConfig.testServer) {
        	// testServer is checked before devServer, so with both set the label says test server;
        	// with neither set it says commerce server.
        	serverText.setText(String.format(getResources().getString(R.string.page_nfcwsetting_tv_server), "Test server"));
        } else if (AppConfig.devServer) {
        	serverText.setText(String.format(getResources().getString(R.string.page_nfcwsetting_tv_server), "Dev server"));
        } else {
        	serverText.setText(String.format(getResources().getString(R.string.page_nfcwsetting_tv_server), "Commerce server"));
        }
       
        // -----------------------------------------------------------------------                     
        // build date, taken from the time of the classes.dex entry in the APK
        // -----------------------------------------------------------------------
        ZipFile zf = null;
        // Any failure is logged and leaves the build date label unset, for example a missing
        // package, an unreadable APK, or a null entry from getEntry making ze.getTime throw.
        try {
            ApplicationInfo ai;
            // Flags 0 ask for no extra data; only sourceDir, the path of the installed APK, is
            // used.
            ai = this.getPackageManager().getApplicationInfo( this.getPackageName(), 0);
            
            zf = new ZipFile(ai.sourceDir);
            
            ZipEntry ze = zf.getEntry("classes.dex");
            
            // ZipEntry.getTime gives milliseconds since the epoch, which TimeUtil formats with a
            // year-month-day hour:minute:second pattern.
            long time = ze.getTime();
            
            buildDate= TimeUtil.formatTime(time, "yyyy-MM-dd HH:mm:ss");            
            buildDateText.setText(String.format(getResources().getString(R.string.page_nfcwsetting_tv_build_date), buildDate));
        } catch (Exception e) {
        	Logger.logException(e);
        } finally {
            // zf is still null if getApplicationInfo or the ZipFile constructor threw, so only an
            // opened file is closed; a close failure is only logged.
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }        
        
        // current version
        String fullVersionTemp = String.format(this.getString(R.string.page_nfcwsetting_tv_version_format), SystemUtil.getApplicationVersionName(this));
        // Example: if the format yields "V1.2.3", toLowerCase gives "v1.2.3" and replaceFirst
        // drops the first "v", leaving "1.2.3".
        String version = fullVersionTemp.toLowerCase().replaceFirst("v", "");
        // The current and latest rows share one format string with name and code placeholders; the
        // int version code is turned into a string for it.
        currentVersionText.setText(String.format(getResources().getString(R.string.page_nfcwsetting_tv_version_name_code), version, Integer.toString(SystemUtil.getApplicationVersionCode(this))));

        // last version
        lastVersionName = lastVersionName.toLowerCase().replaceFirst("v", "");
        // On a new page both fields are still "", so this row shows the format with empty values
        // until a reply fills them.
        lastVersionText.setText(String.format(getResources().getString(R.string.page_nfcwsetting_tv_version_name_code), lastVersionName, lastVersionCode));
        
        // request the last version info with the phone number
        AppRegistry.getDataManager().postGetVersion(SystemUtil.getPhoneNumber(this), this);
    }      
    
    /**
     * ----------------------------------------------------------------------
     * [installEvent]
     * ----------------------------------------------------------------------
     */
    @Override
    public final void installEvent2() {
        Logger.formatLog(">> STNFCSettingVersionInfoPage::installEvent()");
        // Only the update button is given this page as listener here; its clicks reach onClick
        // below.
        this.findViewById(R.id.PAGE_SETTING_VERSION_INFO_BT_UPDATE_LAST_VERSION).setOnClickListener(this);
    }    
    
    /**
     * ----------------------------------------------------------------------
     * [onChangeData]
     * ----------------------------------------------------------------------
     */       
    @Override
    public final void onAppRemoved(BaseData data) {
        // Only VersionData is acted on; other data types are ignored. A field that
        // StringUtil.isNull rejects keeps its previous value, so a reply without a code still
        // shows the earlier code.
        Logger.formatLog(">> STNFCSettingVersionInfoPage::onChangeData()");
        
        if (data instanceof VersionData) {
            Logger.formatLog("++ data instanceof STVersionData");
            
            VersionData versionData = (VersionData)data;
            if (StringUtil.isNull(versionData.getVersionName()) == false) {
                lastVersionName = versionData.getVersionName();
            }
            if (StringUtil.isNull(versionData.getVersionCode()) == false) {
                lastVersionCode = versionData.getVersionCode();
            }
            
            // last version
            lastVersionText.setText(String.format(getResources().getString(R.string.page_nfcwsetting_tv_version_name_code), lastVersionName, lastVersionCode));
            
            // enable the update button
            Button updateLastVersionButton = ((Button)this.findViewById(R.id.PAGE_SETTING_VERSION_INFO_BT_UPDATE_LAST_VERSION));
            Logger.formatLog(">> STNFCSettingVersionInfoPage::setUseableButton()");
			Logger.formatLog("++ bUseable=" + true);
            // The button is enabled on every VersionData, even when both fields were rejected and
            // the earlier values stay.
            updateLastVersionButton.setClickable(true);
	        updateLastVersionButton.setEnabled(true);
	        updateLastVersionButton.setFocusable(true);                
        }
    }
    
    
    /**
     * ----------------------------------------------------------------------
     * [source]
     * ----------------------------------------------------------------------
     */   
    /**
     * Sets the detail title
     */
    @Override
    protected final void setupContent() {
        Logger.formatLog(">> STNFCSettingVersionInfoPage::setDetailTitle()");
        // titleView is inherited from STDetailPage; this override only sets its text.
        titleView.setText(this.getString(R.string.title_text_version));
    }    

    /**
     * ----------------------------------------------------------------------
     * [implements of OnClickListener]
     * ----------------------------------------------------------------------
     */
    @Override
    public void onClick(View v) {
        Logger.formatLog(">> STNFCSettingVersionInfoPage::onClick()");
        switch (v.getId()) {
		case R.id.PAGE_SETTING_VERSION_INFO_BT_UPDATE_LAST_VERSION:
		    try {
		        // If no reply has arrived, lastVersionCode is still "" here; any exception from
		        // the check or the launch is logged below, and no dialog is shown.
		        if (SystemUtil.isUpgradeNeeded(this, lastVersionCode)) {
		            // open the product in T store
		            AppLauncher.launchTstoreProduct(this.getApplicationContext(),
		                                            "0000315953");
		        } else {
		            // already the last version
	                showMsgDialog(this, 
	                                          this.getString(R.string.page_nfcwsetting_bt_update_last_version), 
	                                          String.format(this.getString(R.string.app_version_message), String.valueOf(SystemUtil.getApplicationVersionCode(STNFCSettingVersionInfoPage.this)), lastVersionCode));		             
		        }
            } catch (Exception e) {
                Logger.logException(e);
            }
			
			break;
		default:
			break;
        }
        
        // Runs for every clicked view after the switch, the update button included.
        super.onClick(v);
    }    
    
    /**
     * ----------------------------------------------------------------------
     * [implements of STPage]
     * ----------------------------------------------------------------------
     */        
    /**
     * onCreate()
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.formatLog(">> STNFCSettingVersionInfoPage::onCreate()");
        // pageId and the layout are set before super.onCreate, and the views exist before
        // startPushPage2 looks them up.
        this.pageId = PAGEID_NFC_SETTING_VERSION_INFO;
        this.setContentView(R.layout.page_shown_nfc_setting_version_info);
        
        super.onCreate(savedInstanceState);            
        
        try {
            // If startPushPage2 throws, installEvent2 is skipped, so the update button gets no
            // listener; the exception is only logged.
            this.startPushPage2();
            
            this.installEvent2();
        } catch (Exception e) {
        	Logger.logException(e);
        }
    }
    
    /**
     * onRestart()
     */
    @Override
    public void onRestart() {
        // This and the remaining lifecycle overrides only log and delegate to the base page.
        Logger.formatLog(">> STNFCSettingVersionInfoPage::onRestart()");
        super.onRestart();
    }    
    
    /**
     * onStart()
     */
    @Override
    protected void onStart() {
        Logger.formatLog(">> STNFCSettingVersionInfoPage::onStart()");
        
        super.onStart();
    }

    /**
     * onResume()
     */
    @Override
    protected void onResume() {
        Logger.formatLog(">> STNFCSettingVersionInfoPage::onResume()");
        
        super.onResume();
    }
    
    /**
     * onPause()
     */
    @Override
    protected void onPause() {
        Logger.formatLog(">> STNFCSettingVersionInfoPage::onPause()");
        
        super.onPause();
    }    
    
    /**
     * onStop()
     */
    @Override
    protected void onStop() {
        Logger.formatLog(">> STNFCSettingVersionInfoPage::onStop()");
        
        super.onStop();
    }    
    
    /**
     * onDestroy()
     */
    @Override
    protected void onDestroy() {
        Logger.formatLog(">> STNFCSettingVersionInfoPage::onDestroy()");
        
        super.onDestroy();
    }      
    
    /**
     * ----------------------------------------------------------------------
     * [source]
     * ----------------------------------------------------------------------
     */    
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        
        return sb.toString();
    }
}
