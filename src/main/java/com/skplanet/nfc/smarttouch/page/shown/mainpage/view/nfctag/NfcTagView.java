/*
 * Drives the USIM NFC tag screen: it inflates its layout, routes clicks for applet issue and
 * delete, USIM tag read, delete and write, and the sliding menu's read, delete and history
 * entries, and pushes the matching pages through the page manager. Each resume runs a chain of
 * checks (carrier membership, terms agreement count, SEIO agent install, READ_PHONE_STATE
 * permission) into state, which changeUI maps to button and text visibility. Issue and delete go
 * through a Perso instance, sent at once when it reports state 50 and otherwise preceded by
 * initialization with persoConnection. Progress dialogs are opened, counted and dismissed through
 * updateProgress.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfctag;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.applet.Perso;
import com.cysanix.smarttouch.sem.telco.SEUtility;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.dialog.ProgressDialog;
import com.skplanet.nfc.smarttouch.common.config.ClientIds;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.page.STAlertPage;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.STMainPage;
import com.skplanet.nfc.smarttouch.page.shown.TagMode;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.STView;

public final class NfcTagView extends STView
{
    /**
     * Hosting context, which must also be an STMainPage, STAlertPage and STPage, because init and
     * the dialog helpers cast it to each of those types.
     */
    Context context = null;

    private STMainPage mainPage = null;

    /**
     * Created lazily by initPerso and cleared by setupLayout; issue and delete send their request
     * directly only when this object reports state 50.
     */
    Perso perso = null;

    /** 획득해야할 Perso 정보 */
    byte persoState = 0;

    /** UI 초기화 Flag */
    boolean m_bInitUI = false;

    /** 표시할 화면 */
    int state = -5;

    /**
     * Dialog opened by updateProgress mode 1; mode 3 casts it to ProgressDialog to set the count,
     * and mode 2 dismisses and clears it.
     */
    private BaseDialog progressDialog = null;

    /**
     * init must run first, because it inflates view_nfctag into this view and every findViewById
     * below depends on that layout. m_bInitUI is set to true only after the wiring, and while it
     * is true a passing state in onResumeView initializes Perso instead of reading the stored
     * issue flag.
     */
    public NfcTagView(Context context)
    {
        super(context);
        Logger.writeDebugLog(">> STNFCTagView::STNFCTagView(ctx) ");

        init(context);

        Logger.writeDebugLog(">> STNFCTagView::installEvent() ");
        // The dotted-line bitmap is tiled horizontally so it repeats across the menu divider
        // instead of being drawn once.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.list_dotline);
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        View name_view = findViewById(R.id.VW_NFCWIZARD_SLIDING_MENU_DOTLINE);
        name_view.setBackgroundDrawable(drawable);

        // The nine controls wired here all use this view as their listener; onClick tells them
        // apart by view id.
        name_view = findViewById(R.id.VW_NFCTAG_APPLET_DELETE);
        name_view.setOnClickListener(this);

        name_view = findViewById(R.id.VW_NFCTAG_APPLET_ISSUE);
        name_view.setOnClickListener(this);

        name_view = findViewById(R.id.VW_NFCTAG_APPLET_ISSUE_2);
        name_view.setOnClickListener(this);

        name_view = findViewById(R.id.VW_NFCTAG_USIM_TAG_READ);
        name_view.setOnClickListener(this);

        name_view = findViewById(R.id.VW_NFCTAG_USIM_TAG_DELETE);
        name_view.setOnClickListener(this);

        name_view = findViewById(R.id.VW_NFCTAG_USIM_TAG_WRITE);
        name_view.setOnClickListener(this);

        name_view = findViewById(R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_READTAG);
        name_view.setOnClickListener(this);

        name_view = findViewById(R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_DELETETAG);
        name_view.setOnClickListener(this);

        name_view = findViewById(R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_HISTORY);
        name_view.setOnClickListener(this);
        m_bInitUI = true;
    }

    /**
     * persoState is set before initialize, so the requested step is already stored when
     * persoConnection is handed to Perso. The instance is fetched only while the field is null and
     * is reused until setupLayout clears it. Callers pass 48 from onResumeView, 49 from
     * issueUsimTag and 50 from deleteUsimTag.
     */
    private void initPerso(byte perso_state)
    {
        persoState = perso_state;
        if (perso == null)
            perso = Perso.getInstance(context.getApplicationContext());
        perso.initialize(ClientIds.deviceUuid, ClientIds.deviceToken, persoConnection);
    }

    /**
     * Connection handed to Perso.initialize; it is built with a reference to this view.
     */
    private final SEManagerConnection persoConnection = new UsimAppletConnection(this);

    /**
     * Mode 1 opens a progress dialog showing message, mode 2 dismisses and clears an open one, and
     * mode 3 passes message as the count text; any other mode does nothing. Mode 3 relies on an
     * earlier mode 1 having left a ProgressDialog open, which is why issue and delete call mode 1
     * and then mode 3 with "0".
     */
    final void updateProgress(final int mode, final String message)
    {
        Logger.formatLog(">> STNFCCardManageView::setProgressBar(mode[" + mode + "] message[" + message + "] )");
        switch (mode)
        {
            case 1:
                Logger.logVerbose(">> STNFCTagView::showProgress");

                if (progressDialog != null)
                    progressDialog = null;
                progressDialog = ((STAlertPage) context).showMsgProgressDialog((STPage) context, "", message);
                break;
            case 2:
                Logger.logVerbose(">> STNFCTagView::dismissProgress");
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                break;
            case 3:

                setProgressCount(message);

                break;
            default:
                break;
        }
    }

    /**
     * Shorthand for modes that take no message, such as 2 to dismiss.
     */
    final void setProgressBar(final int mode)
    {
        updateProgress(mode, "");
    }

    private void setProgressCount(final String strProgress)
    {
        final ProgressDialog countDialog = (ProgressDialog) progressDialog;
        countDialog.setCount(strProgress);
    }

    /**
     * Drops the view's Perso reference, so the next initPerso obtains an instance through
     * Perso.getInstance again.
     */
    @Override
    public final void setupLayout()
    {
        Logger.writeDebugLog(">> STNFCTagView::exit() ");

        // Object 소멸
        if (perso != null)
        {
            Perso perso = this.perso;
            this.perso = null;
        }
    }

    /**
     * Keeps the context, casts it to STMainPage for the activation logs, and inflates view_nfctag
     * attached to this view so the layout's widgets become its children.
     */
    @Override
    public final void init(Context context)
    {
        Logger.writeDebugLog(">> STNFCTagView::init(ctx) ");

        super.init(context);

        this.context = context;
        mainPage = (STMainPage) this.context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_nfctag, this, true);
    }

    /**
     * Works in two independent parts. bIssued picks whether the applet delete button and the
     * issued layout or the issue layout are shown. state picks the issue button's visibility and
     * enabled flag and the description text. For example, state -3 leaves the button visible but
     * disabled with desc_2, state 0 enables it with desc_4, and state -5 hides both the button and
     * the text.
     */
    public final void changeUI(final boolean bIssued)
    {
        Logger.formatLog(">> STNFCTagView::changeUI - bIssued[" + bIssued + "]");

        int nVisibility = View.GONE;
        int nTextVisibility = View.VISIBLE;
        int nMsgId = -1;
        boolean bButton = false;

        if (bIssued)
        {
            // 발급되었다면..
            findViewById(R.id.VW_NFCTAG_APPLET_DELETE).setVisibility(View.VISIBLE);

            findViewById(R.id.PAGE_NFCTAG_ISSUE_LY).setVisibility(View.GONE);
            findViewById(R.id.PAGE_NFCTAG_ISSUED_LY).setVisibility(View.VISIBLE);
        }
        else
        {
            // 발급되지 않았다면..
            findViewById(R.id.VW_NFCTAG_APPLET_DELETE).setVisibility(View.GONE);

            findViewById(R.id.PAGE_NFCTAG_ISSUE_LY).setVisibility(View.VISIBLE);
            findViewById(R.id.PAGE_NFCTAG_ISSUED_LY).setVisibility(View.GONE);

        }

        Button nfcApplietIssueBtn = (Button) findViewById(R.id.VW_NFCTAG_APPLET_ISSUE);
        TextView tvView = (TextView) findViewById(R.id.VW_NFCTAG_DESCRIPTION_2);

        Logger.formatLog(">> STNFCTagView::changeUI - m_nState[" + state + "]");
        // 조건에 따라서 변화..
        switch (state)
        {
            case -1:
                // Permission Denied
                nVisibility = View.VISIBLE;
                bButton = false;

                nMsgId = R.string.view_nfc_tag_btn_usim_tag_desc_6;
                break;
            case -2:
                // SEIO Agent >> not install
                nVisibility = View.VISIBLE;
                bButton = false;

                nMsgId = R.string.view_nfc_tag_btn_usim_tag_desc_3;
                break;
            case -3:
                // 약관동의 필요.
                nVisibility = View.VISIBLE;
                bButton = false;

                nMsgId = R.string.view_nfc_tag_btn_usim_tag_desc_2;
                break;
            case -4:
                // 예외 상황임 메시지 표시.
                nVisibility = View.GONE;
                bButton = false;

                nMsgId = R.string.view_nfc_tag_btn_usim_tag_desc_1;
                break;
            // -5 is the value onResumeView resets to before running its checks.
            case -5:
                // 초기상태.
                nVisibility = View.GONE;
                nTextVisibility = View.GONE;
                bButton = false;
                nMsgId = -1;
                break;
            case 0:
                // 정상
                nVisibility = View.VISIBLE;
                bButton = true;

                nMsgId = R.string.view_nfc_tag_btn_usim_tag_desc_4;
                break;
            case 1:
                nVisibility = View.VISIBLE;
                bButton = true;

                nMsgId = R.string.view_nfc_tag_btn_usim_tag_desc_5;
                break;
            // Any other state hides the button and the text; nMsgId stays -1, so the earlier text
            // is kept.
            default:
                nVisibility = View.GONE;
                nTextVisibility = View.GONE;
                bButton = false;
                break;
        }

        nfcApplietIssueBtn.setVisibility(nVisibility);
        nfcApplietIssueBtn.setEnabled(bButton);
        tvView.setVisibility(nTextVisibility);

        // -1 means no message, so only the visibility changes and the previous text stays.
        if (nMsgId != -1)
            tvView.setText(nMsgId);
    }

    /**
     * With bShowDialog set, this only asks for confirmation and hands the OK action to
     * DeleteUsimTagClickListener. Without it, a Perso in state 50 gets the delete request right
     * after a progress dialog with count 0. In every other case the progress dialog opens and
     * Perso is initialized with 50; no delete request is sent from here.
     */
    public final void deleteUsimTag(final boolean bShowDialog)
    {
        Logger.formatLog(">> STNFCTagView::deleteUsimTag - checkDialog[" + bShowDialog + "]");

        if (bShowDialog)
        {
            ((STAlertPage) context).showMsgDialogWithCancel((STPage) context, context.getString(R.string.info_title),
                    context.getString(R.string.view_nfc_tag_dialog_message_applet_delete), context.getString(R.string.ok), context.getString(R.string.cancel),
                    new DeleteUsimTagClickListener(this), null, null);
        }
        else if (perso != null && perso.getState() == 50)
        {
            Logger.formatLog("++ STNFCTagView::deleteUsimTag - requestDeleteApplet");

            updateProgress(1, "Applet 삭제중");
            updateProgress(3, "0");
            perso.requestDeleteApplet("D2760000850101", "100");
        }
        else
        {
            updateProgress(1, "Applet 삭제중");
            initPerso((byte)50);
            
            Logger.logVerbose("-- returned : m_objPerso is invalidate");
        }
    }

    /**
     * Follows the same three paths as deleteUsimTag: the issue confirmation text,
     * requestIssueApplet on a state-50 Perso, and initialization with 49 otherwise.
     */
    public final void issueUsimTag(final boolean bShowDialog)
    {
        Logger.formatLog(">> STNFCTagView::issueUsimTag - checkDialog[" + bShowDialog + "]");

        if (bShowDialog)
        {
            ((STAlertPage) context).showMsgDialogWithCancel((STPage) context, context.getString(R.string.info_title),
                    context.getString(R.string.view_nfc_tag_dialog_message_applet_issue), context.getString(R.string.ok), context.getString(R.string.cancel),
                    new IssueUsimTagClickListener(this), null, null);
        }
        else if (perso != null && perso.getState() == 50)
        {
            Logger.formatLog("++ STNFCTagView::issueUsimTag - requestDeleteApplet");

            updateProgress(1, "Applet 발급중");
            updateProgress(3, "0");
            perso.requestIssueApplet("D2760000850101", "100");
        }
        else
        {
            updateProgress(1, "Applet 발급중");
            initPerso((byte)49);

            Logger.logVerbose("-- returned : m_objPerso is invalidate");
        }
    }

    /**
     * Unlike the applet issue and delete, this never touches Perso. After confirmation through
     * RequestUsimTagDeleteClickListener, or directly when no dialog is asked for, it opens the
     * tag-ready page in MODE_USIM_DELETE.
     */
    public final void requestUsimTagDelete(final boolean bShowDialog)
    {
        Logger.formatLog(">> STNFCTagView::onUsimTagDelete - checkDialog[" + bShowDialog + "]");

        if (bShowDialog)
        {
            ((STAlertPage) context).showMsgDialogWithCancel((STPage) context, context.getString(R.string.info_title),
                    context.getString(R.string.view_nfc_tag_dialog_message_usim_tag_delete), context.getString(R.string.ok), context.getString(R.string.cancel),
                    new RequestUsimTagDeleteClickListener(this), null, null);
        }
        else
        {
            // Delete Tag
            final Bundle data = new Bundle();
            data.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_USIM_DELETE);
            AppRegistry.getPageManager().pushPage((STPage) getContext(), STPage.PAGEID_NFCW_TAG_READY, data);
        }
    }

    /**
     * Recomputes state from scratch on every resume. The checks run in a fixed order and the first
     * one to fail decides the state: non-member -4, agreement count other than 3 gives -3, SEIO
     * agent missing -2, READ_PHONE_STATE not granted -1, otherwise 0. For example, a member with
     * an agreement count of 2 gets -3 and changeUI(false), which leaves the issue button visible
     * but disabled.
     */
    @Override
    public final void onResumeView()
    {
        super.onResumeView();

        Logger.writeDebugLog(">> STNFCTagView::onResumeView() - m_pMain.isActivation[" + mainPage.isActivated() + "]");

        Logger.formatLog(">> STNFCTagView::checkUSIMTagState");
        Logger.formatLog(">> STNFCTagView::checkState - state[" + state + "]");
        state = -5;

        final boolean bSKTMember = SystemUtil.isSktMember(context);
        Logger.formatLog("++ STNFCTagView::checkState - bSKTMember[" + bSKTMember + "]");

        if (!bSKTMember)
        {
            // SKT 고객이 아닌 경우.
            state = -4;
        }
        else
        {

            // 약관에 동의 안했다면..
            final int nAgreeCnt = AppRegistry.getSharedPrefManager().getSharedInt("SHAREKEY_TERMS_AGREE_ID", 0);
            Logger.formatLog("++ STNFCTagView::checkState - nAgreeCnt[" + nAgreeCnt + "]");

            if (nAgreeCnt != 3)
            {
                // SKT 약관 동의가 되어있지 않은 경우..
                state = -3;
            }
            else
            {
                // 정상임 한번 더 체크. SEIO Agent
                final boolean bInstall = SEUtility.isInstalledSeioAgent(context);
                Logger.formatLog("++ STNFCTagView::checkUSIMTagState - SEIOAgent Installed=" + bInstall);
                if (!bInstall)
                {
                    state = -2;
                }
                else
                {
                    final boolean bPermission = SystemUtil.checkPermission2(context, android.Manifest.permission.READ_PHONE_STATE);
                    if (!bPermission)
                    {
                        state = -1;
                    }
                    else
                    {
                        // 정상임.
                        state = 0;
                    }
                }
            }
        }

        Logger.formatLog("-- STNFCTagView::checkState - state[" + state + "]");

        boolean bIssued = false;
        // Only a passing state reaches Perso. While m_bInitUI is set, Perso is initialized with 48
        // and changeUI is not called on this path; otherwise the stored SHAREKEY_EXIST_USIM_TAG
        // flag picks the layout.
        if (state >= 0)
        {
            Logger.formatLog("++ m_bNeedInit[" + m_bInitUI + "]");

            // Permission OK. Perso Initialize.
            if (m_bInitUI)
            {
                Logger.formatLog("++ m_objPerso[" + perso + "]");
                initPerso((byte)48);
            }
            else
            {
                bIssued = AppRegistry.getSharedPrefManager().getSharedBoolean("SHAREKEY_EXIST_USIM_TAG", false);
                changeUI(bIssued);
            }
        }
        else
        {
            // A failed check always shows the not-issued layout, because bIssued is still false
            // here.
            changeUI(bIssued);
        }

        Logger.writeDebugLog("-- STNFCTagView::onResumeView() ");
    }

    /**
     * Closes the sliding menu so it is closed when the view is shown again.
     */
    @Override
    public final void onPauseView()
    {
        super.onPauseView();
        Logger.writeDebugLog(">> STNFCTagView::onPauseView() - m_pMain.isActivation[" + mainPage.isActivated() + "]");

        SlidingDrawer etcListDrawer = (SlidingDrawer) findViewById(R.id.VW_NFCWIZARD_SLIDING_MENU);
        etcListDrawer.close();

        Logger.writeDebugLog("-- STNFCTagView::onPauseView() ");
    }

    @Override
    public final String getViewTitle()
    {
        Logger.formatLog(">> STNFCTagView::getViewTitle()");

        final String strTitle = getContext().getString(R.string.view_title_nfc_wizard_living);

        Logger.formatLog("-- return( strTitle=" + strTitle + " )");

        return strTitle;
    }

    /**
     * Applet issue and delete and USIM tag delete go through their confirmation dialogs. USIM tag
     * read and write and the sliding-menu read, delete and history entries push pages directly,
     * and the tag-ready page receives a TagMode in its bundle. super.onClick runs afterwards for
     * every click, including ids that match no case.
     */
    @Override
    public final void onClick(final View v)
    {
        Logger.formatLog(">> STNFCTagView::onClick()");

        switch (v.getId())
        {
            case R.id.VW_NFCTAG_APPLET_DELETE:
                deleteUsimTag(true);
                break;
            case R.id.VW_NFCTAG_APPLET_ISSUE:
            case R.id.VW_NFCTAG_APPLET_ISSUE_2:
                issueUsimTag(true);
                break;
            case R.id.VW_NFCTAG_USIM_TAG_READ:
                Logger.formatLog(">> STNFCTagView::onUsimTagRead");
                final Bundle data = new Bundle();
                data.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_USIM_READ);
                AppRegistry.getPageManager().pushPage((STPage) getContext(), STPage.PAGEID_NFCW_TAG_READY, data);
                break;
            case R.id.VW_NFCTAG_USIM_TAG_DELETE:
                requestUsimTagDelete(true);
                break;
            case R.id.VW_NFCTAG_USIM_TAG_WRITE:
                AppRegistry.getPageManager().pushPage((STPage) getContext(), STPage.PAGEID_NFC_TAG_WRITE);
                break;

            case R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_READTAG:
            {
                final Bundle dataTag = new Bundle();
                Logger.formatLog("++ VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_READTAG");

                dataTag.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_READ);
                AppRegistry.getPageManager().pushPage((STPage) getContext(), STPage.PAGEID_NFCW_TAG_READY, dataTag);
            }
                break;
            case R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_DELETETAG:
            {
                final Bundle dataTag = new Bundle();
                Logger.formatLog("++ VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_DELETETAG");

                dataTag.putSerializable("BUNDLE_KEY_TAGMODE", TagMode.MODE_DELETE);
                AppRegistry.getPageManager().pushPage((STPage) getContext(), STPage.PAGEID_NFCW_TAG_READY, dataTag);
            }
                break;
            case R.id.VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_HISTORY:
                Logger.formatLog("++ VW_NFCWIZARD_SLIDING_MENU_BT_ETCLIST_HISTORY");
                AppRegistry.getPageManager().pushPage((STPage) getContext(), STPage.PAGEID_NFCW_HISTORY);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public final String toString()
    {
        return "";
    }

}
