/*
 * Supplies the shared options menu with settings, usage guide and USIM info to every page derived
 * from it. The USIM entry is hidden unless the device passes the SKT member check and
 * READ_PHONE_STATE is granted. Picking USIM runs a chain: for members, the stored agreement value
 * must equal 3, otherwise an agreement dialog is shown and its positive button continues the
 * chain. startPushPage2 then checks for the SEIO agent and either opens the USIM page or offers to
 * install the agent. The lifecycle overrides only log and forward to the parent.
 */
package com.skplanet.nfc.smarttouch.page;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.cysanix.smarttouch.sem.telco.SEUtility;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.PageManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;

/**
 *  해당 화면의 메뉴 사항을 처리하는 기능을 가진다.
 *
 */
public abstract class STMenuPage extends STHandlePage {

    /**
     *  Override 메소드
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.formatLog(">> STMenuPage::onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.formatLog(">> STMenuPage::onCreateOptionsMenu()");
        MenuInflater inflater = getMenuInflater();
        // Inflates the common menu first, so the USIM item exists before it may be hidden below;
        // returning true lets the menu be shown.
        inflater.inflate(R.menu.menu_common_info, menu);

        // SKT 가입자가 아니거나 전화 상태 권한이 없으면 USIM 메뉴를 숨긴다.
        if (!SystemUtil.isSktMember(getApplicationContext()) || !SystemUtil.checkPermission2(this, android.Manifest.permission.READ_PHONE_STATE)) {
            // Either failed condition hides the item, for example an SKT member without the phone
            // state permission.
            menu.findItem(R.id.MENU_COMMON_USIM).setVisible(false);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        Logger.formatLog(">> STMenuPage::onDestroy()");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.formatLog(">> STMenuPage::onOptionsItemSelected()");
        Logger.formatLog("++ ItemId= " + item.getItemId());

        // Known items are handled by pushing pages onto the page manager's stack; result stays
        // true for the three known items.
        PageManager dbManager = AppRegistry.getPageManager();
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.MENU_COMMON_SETTING: // 설정
                Logger.formatLog("++ MENU_SETTING");
                dbManager.pushPage(this, STPage.PAGEID_NFC_SETTING);
                break;
            case R.id.MENU_COMMON_USE_GUIDE: // 이용 안내
                Logger.formatLog("++ MENU_USE_GUIDE");
                dbManager.pushPage(this, STPage.PAGEID_NFC_INFORMATION);
                break;
            case R.id.MENU_COMMON_USIM: // USIM 정보
                Logger.formatLog("++ MENU_USE_GUIDE");
                Logger.formatLog(">> STMenuPage::checkAgreement()");
                // Non-members skip the agreement check and go straight to the agent check.
                if (SystemUtil.isSktMember(getApplicationContext())) {
                    AppRegistry.getSharedPrefManager();
                    // Reads the stored agreement value with a default of 0, so an install with
                    // nothing stored reads 0 and takes the dialog path.
                    int nAgreeCnt = SharedPrefManager.getSharedInt("SHAREKEY_TERMS_AGREE_ID", 0);
                    Logger.formatLog("++ STMenuPage - nAgreeCnt[" + nAgreeCnt + "]");
                    // Only exactly 3 counts as agreed; any other value, such as 0 or 2, shows the
                    // agreement dialog instead.
                    if (nAgreeCnt != 3) {
                        // Keeps a second agreement dialog from stacking on one that is already
                        // showing; in that case the pick does nothing more.
                        if (m_dlgAgree == null || !m_dlgAgree.isShowing()) {
                            m_dlgAgree = showMsgAgreementDialog(this, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Logger.formatLog(">> STMenuPage::m_dlgAgree:onClick - positive");
                                    // Runs only when the user accepts, continuing to the same
                                    // agent check that already-agreed members reach directly.
                                    startPushPage2();
                                }
                            }, null);
                        }
                        Logger.formatLog("-- return");
                    } else {
                        startPushPage2();
                    }
                } else {
                    startPushPage2();
                }
                break;
            default:
                // Items not listed return false so Android can pass them on to other handlers.
                result = false;
                break;
        }

        Logger.formatLog("-- return (" + result + ")");
        return result;
    }

    /**
     * 가입동의 Dialog
     */
    private BaseDialog m_dlgAgree = null;

    @Override
    protected void onPause() {

        Logger.formatLog(">> STMenuPage::onPause()");
        super.onPause();
    }

    @Override
    public void onRestart() {

        Logger.formatLog(">> STMenuPage::onRestart()");
        super.onRestart();

    }

    @Override
    protected void onResume() {

        Logger.formatLog(">> STMenuPage::onResume()");

        super.onResume();
    }

    @Override
    protected void onStart() {

        Logger.formatLog(">> STMenuPage::onStart()");

        super.onStart();
    }

    @Override
    protected void onStop() {

        Logger.formatLog(">> STMenuPage::onStop()");
        super.onStop();
    }

    /**
     * SEIOAgent 가 설치되어 있는지 확인하고, 설치되어 있으면 사용하기 페이지로 이동한다. 설치되어 있지않다면 SEIOAgent 설치를 안내한다.
     */
    private void startPushPage2() {
        Logger.formatLog(">> STMenuPage::startPushPage()");
        // The install state is queried on every call, so an agent installed after an earlier pick
        // is seen the next time.
        boolean isSEIOAgentInstalled = SEUtility.isInstalledSeioAgent(getApplicationContext());
        Logger.formatLog("++ SEIOAgent Installed=" + isSEIOAgentInstalled);
        if (!isSEIOAgentInstalled) {
            // 설치되어있지 않다면 설치 안내
            Logger.formatLog(">> STMenuPage::showSEIOAgentInstall()");
            // Offers install or cancel; only the install button gets a listener, and null is
            // passed for the others.
            showMsgDialogWithCancel(this, getString(R.string.dlg_seioagent_install_title), getString(R.string.dlg_seioagent_install_msg), getString(R.string.install), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logger.formatLog(">> STMenuPage::showSEIOAgentInstall::onClick()");
                    // Opens the agent's store install with the fixed arguments 1 and 4; the USIM
                    // page is not pushed from here.
                    SEUtility.installSEIOAgentByStore(getApplicationContext(), 1, 4);
                }
            }, null, null);
            Logger.formatLog("-- return");
        } else {
            // 설치되어 있다면 사용하기 페이지로 이동
            AppRegistry.getPageManager().pushPage(this, STPage.PAGEID_USIM_MANAGE);
        }
    }
}
