/*
 * An Android page for editing the user's stored name card: a name, up to two phone numbers, an
 * email, a company, a Twitter handle and up to two SNS entries. onCreate sets the layout, then
 * calls startPushPage2, which fills the fields from the shared ProfileManager, and then
 * installEvent2, which routes the buttons to onClick. onClick shows or hides the second phone and
 * SNS rows. On save it checks the input, writes it back into the same ProfileManager, opens the
 * page whose id came in the launching intent and closes itself. The profile object is read at
 * setup and changed in place on save.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.cache.PageManager;
import com.skplanet.nfc.smarttouch.common.cache.ProfileManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

public class STNFCWizardBasicMyNameScapeEditPage extends STDetailPage {

    /**
     * The shared profile from AppRegistry. It is read to prefill the form, and the save branch of
     * onClick writes the edited values straight back into it.
     */
    private ProfileManager myNameScapeData = null;

    private EditText nameEdit = null;
    private EditText phoneNumberEdit1 = null;
    private EditText phoneNumberEdit2 = null;
    private EditText emailEdit = null;
    private EditText companyEdit = null;
    private EditText twitterEdit = null;
    private EditText snsEdit1 = null;
    private EditText snsEdit2 = null;

    /**
     * The plus button and phoneNumber2Layout are kept mutually exclusive: prefill and the plus
     * click hide the button and show the row, and the minus click does the reverse.
     */
    private Button phoneNumberPlusButton = null;
    private RelativeLayout phoneNumber2Layout = null;

    /**
     * The SNS plus button and sns2Layout follow the same either-or rule as the phone pair, and
     * each switch also swaps the right padding of the SNS fields.
     */
    private Button snsPlusButton = null;
    private RelativeLayout sns2Layout = null;

    /**
     * Looks up the views and fills every field from the profile. It must run after setContentView,
     * because findViewById finds nothing before the layout is set. It then attaches the long-click
     * listeners and the input filter.
     */
    @Override
    public final void startPushPage2() throws UnsupportedEncodingException
            {
        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::init()");
        super.startPushPage2();

        View iconView = findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON);
        iconView.setBackgroundResource(R.drawable.icn_2dep_obj_ncard_blue);

        TextView titleView = (TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE);
        titleView.setText(getString(R.string.page_title_mynamescape_edit));

        TextView descView = (TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION);
        descView.setText(getString(R.string.page_desc_mynamescape));

        myNameScapeData = AppRegistry.getProfileManager();

        nameEdit = (EditText) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_NAME);
        phoneNumberEdit1 = (EditText) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_PHONE_NUMBER_1);
        phoneNumberEdit2 = (EditText) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_PHONE_NUMBER_2);
        emailEdit = (EditText) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_EMAIL);
        companyEdit = (EditText) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_COMPANY);
        twitterEdit = (EditText) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_TWITTER);
        snsEdit1 = (EditText) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_SNS_1);
        // Sets the one-row state: while only the first SNS field shows, it uses the right padding
        // of the field that carries a button. Branch 110 and the SNS plus and minus clicks change
        // this again.
        snsEdit1.setPadding(
                getResources()
                .getDimensionPixelSize(R.dimen.nfcwbview_detailpage_namescape_left_padding_dp), 0,
                getResources().getDimensionPixelSize(
                        R.dimen.nfcwbview_detailpage_namescape_right_btn_padding_dp), 0);
        snsEdit2 = (EditText) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_ET_SNS_2);

        phoneNumberPlusButton = (Button) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_BT_PLUS);
        phoneNumber2Layout = (RelativeLayout) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_RL_PHONE_NUMBER_2);

        snsPlusButton = (Button) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_BT_SNS_PLUS);
        sns2Layout = (RelativeLayout) findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_RL_SNS_2);

        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::insertMyNameScapeEditData()");

        nameEdit.setText(myNameScapeData.getName());
        // Puts the cursor at the end of the prefilled text. Every prefilled field repeats this.
        nameEdit.setSelection(nameEdit.getText().length());

        // Without a stored number, prefill the device's own phone number
        if (StringUtil.isNull(myNameScapeData.getPhoneNumber1())) {
            phoneNumberEdit1.setText(SystemUtil.getPhoneNumber(this));
            phoneNumberEdit1.setSelection(phoneNumberEdit1.getText().length());
        } else {
            phoneNumberEdit1.setText(myNameScapeData.getPhoneNumber1());
            phoneNumberEdit1.setSelection(phoneNumberEdit1.getText().length());
        }

        // A second number is shown only when the profile holds one by StringUtil.isNull. Otherwise
        // the second row is left as the layout defines it and its field stays empty.
        if (!StringUtil.isNull(myNameScapeData.getPhoneNumber2())) {
            phoneNumberPlusButton.setVisibility(View.GONE);
            phoneNumber2Layout.setVisibility(View.VISIBLE);
            phoneNumberEdit2.setText(myNameScapeData.getPhoneNumber2());
            phoneNumberEdit2.setSelection(phoneNumberEdit2.getText().length());
        }

        emailEdit.setText(myNameScapeData.getEmail());
        emailEdit.setSelection(emailEdit.getText().length());
        companyEdit.setText(myNameScapeData.getCompany());
        companyEdit.setSelection(companyEdit.getText().length());
        twitterEdit.setText(myNameScapeData.getTwitter());
        twitterEdit.setSelection(twitterEdit.getText().length());

        snsEdit1.setText(myNameScapeData.getFacebook1());
        snsEdit1.setSelection(snsEdit1.getText().length());

        // With a stored second SNS entry, both rows show. The first field gets the plain right
        // padding and the second gets the button padding, the same as after a SNS plus click.
        if (!StringUtil.isNull(myNameScapeData.getFacebook2())) {
            snsPlusButton.setVisibility(View.GONE);
            sns2Layout.setVisibility(View.VISIBLE);
            snsEdit2.setText(myNameScapeData.getFacebook2());
            snsEdit2.setSelection(snsEdit2.getText().length());
            snsEdit1.setPadding(getResources().getDimensionPixelSize(
                    R.dimen.nfcwbview_detailpage_namescape_left_padding_dp), 0,
                    getResources().getDimensionPixelSize(
                            R.dimen.nfcwbview_detailpage_namescape_right_padding_dp), 0);
            snsEdit2.setPadding(getResources().getDimensionPixelSize(
                    R.dimen.nfcwbview_detailpage_namescape_left_padding_dp), 0,
                    getResources().getDimensionPixelSize(
                            R.dimen.nfcwbview_detailpage_namescape_right_btn_padding_dp), 0);
        }

        // The name and first phone fields get separate long-click listener classes. No other field
        // gets one here.
        nameEdit.setOnLongClickListener(new NameScapeLongClickListener(this));
        phoneNumberEdit1.setOnLongClickListener(new BasicMyNameScapeLongClickListener(this));
        // One filter array is shared by six text fields. The two phone fields are left out.
        // setFilters replaces any filters the layout set on these fields, such as a length limit.
        InputFilter[] inputFilter = {new BasicMyNameScapeEmojiInputFilter(this)};
        nameEdit.setFilters(inputFilter);
        emailEdit.setFilters(inputFilter);
        companyEdit.setFilters(inputFilter);
        twitterEdit.setFilters(inputFilter);
        snsEdit1.setFilters(inputFilter);
        snsEdit2.setFilters(inputFilter);
    }

    /**
     * Routes the four row buttons and the cancel and save buttons to onClick, after the base class
     * has installed its own handlers.
     */
    @Override
    public final void installEvent2() {
        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::installEvent()");
        super.installEvent2();
        findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_BT_PLUS).setOnClickListener(this);
        findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_BT_MINUS).setOnClickListener(this);
        findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_BT_SNS_PLUS).setOnClickListener(this);
        findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_BT_SNS_MINUS).setOnClickListener(this);
        findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_BT_CANCEL).setOnClickListener(this);
        findViewById(R.id.PAGE_MYNAMESCAPE_EDIT_BT_SAVE).setOnClickListener(this);
    }

    @Override
    protected final void setupContent() {
        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::setDetailTitle()");
        // Writes the titleView field inherited from the base class. This is not the local
        // titleView in startPushPage2, which sets the subtitle area.
        titleView.setText(getString(R.string.title_text_nfc01));
    }

    @Override
    public void onClick(View view) {

        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::onClick()");

        int clickViewId = view.getId();
        switch (clickViewId) {
            case R.id.PAGE_MYNAMESCAPE_EDIT_BT_PLUS:
                Logger.formatLog("++ PAGE_MYNAMESCAPE_EDIT_BT_PLUS");
                // Reveals the second phone row and moves the focus into its field.
                phoneNumberPlusButton.setVisibility(View.GONE);
                phoneNumber2Layout.setVisibility(View.VISIBLE);
                phoneNumberEdit2.requestFocus();
                break;
            case R.id.PAGE_MYNAMESCAPE_EDIT_BT_MINUS:
                Logger.formatLog("++ PAGE_MYNAMESCAPE_EDIT_BT_MINUS");
                phoneNumberPlusButton.setVisibility(View.VISIBLE);
                phoneNumber2Layout.setVisibility(View.GONE);
                // The save branch reads phoneNumberEdit2 without checking whether it is visible.
                // Clearing it here keeps a removed number from being saved.
                phoneNumberEdit2.setText(null);
                phoneNumberEdit1.requestFocus();
                break;
            case R.id.PAGE_MYNAMESCAPE_EDIT_BT_SNS_PLUS:
                Logger.formatLog("++ PAGE_MYNAMESCAPE_EDIT_BT_SNS_PLUS");
                snsPlusButton.setVisibility(View.GONE);
                sns2Layout.setVisibility(View.VISIBLE);
                // The SNS rows now work as in two-row mode: the first field gets the plain right
                // padding and the second gets the button padding.
                sns2Layout.requestFocus();
                snsEdit1.setPadding(getResources().getDimensionPixelSize(
                        R.dimen.nfcwbview_detailpage_namescape_left_padding_dp), 0,
                        getResources().getDimensionPixelSize(
                                R.dimen.nfcwbview_detailpage_namescape_right_padding_dp), 0);
                snsEdit2.setPadding(getResources().getDimensionPixelSize(
                        R.dimen.nfcwbview_detailpage_namescape_left_padding_dp), 0,
                        getResources().getDimensionPixelSize(
                                R.dimen.nfcwbview_detailpage_namescape_right_btn_padding_dp), 0);
                break;
            case R.id.PAGE_MYNAMESCAPE_EDIT_BT_SNS_MINUS:
                Logger.formatLog("++ PAGE_MYNAMESCAPE_EDIT_BT_SNS_MINUS");
                snsPlusButton.setVisibility(View.VISIBLE);
                sns2Layout.setVisibility(View.GONE);
                // Clears the hidden second SNS field for the same reason as the phone minus. The
                // first field goes back to the button padding of one-row mode.
                snsEdit2.setText(null);
                snsEdit1.requestFocus();
                snsEdit1.setPadding(getResources().getDimensionPixelSize(
                        R.dimen.nfcwbview_detailpage_namescape_left_padding_dp), 0,
                        getResources().getDimensionPixelSize(
                                R.dimen.nfcwbview_detailpage_namescape_right_btn_padding_dp), 0);
                snsEdit2.setPadding(getResources().getDimensionPixelSize(
                        R.dimen.nfcwbview_detailpage_namescape_left_padding_dp), 0,
                        getResources().getDimensionPixelSize(
                                R.dimen.nfcwbview_detailpage_namescape_right_padding_dp), 0);
                break;
            case R.id.PAGE_MYNAMESCAPE_EDIT_BT_CANCEL:
                Logger.formatLog("++ PAGE_MYNAMESCAPE_EDIT_BT_CANCEL");
                // Cancel closes the page without writing anything to the profile.
                AppRegistry.getPageManager().popPage();
                break;
            case R.id.PAGE_MYNAMESCAPE_EDIT_BT_SAVE:
                Logger.formatLog("++ PAGE_MYNAMESCAPE_EDIT_BT_SAVE");

                // When isEnableClickEvent(1000) returns false, the whole click is dropped,
                // including the super.onClick call at the end.
                if (!isEnableClickEvent(1000)) {
                    Logger.formatLog("-- return");
                    return;
                }

                Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::saveMyNameScape()");

                // Despite its name, this flag becomes true only when the check passes and the
                // profile has been written. It then decides whether the page moves on.
                boolean containInvalidData = false;

                // A name and at least one phone number are required
                if (StringUtil.isNull(nameEdit.getText().toString())
                        || (StringUtil.isNull(phoneNumberEdit1.getText().toString()) && StringUtil
                                .isNull(phoneNumberEdit2.getText().toString()))) {
                    // When the check fails, nothing is written and the page stays open, so the
                    // user can fix the input.
                    logTopActivity(getResources().getString(R.string.page_nfcwb_toast_name_number_is_mandatory));
                    Logger.formatLog("-- name or phonenumber is null");
                } else {
                    containInvalidData = true;
                    myNameScapeData.setName(nameEdit.getText().toString());
                    // Moves a lone second number up. For example, if the first field is empty and
                    // the second holds "0101234", then phone 1 is set to "0101234" and phone 2 to
                    // "". If both fields are filled, both are stored as they are.
                    if (StringUtil.isNull(phoneNumberEdit1.getText().toString())) {
                        myNameScapeData.setPhoneNumber1(phoneNumberEdit2.getText().toString());
                        myNameScapeData.setPhoneNumber2("");

                    } else {
                        myNameScapeData.setPhoneNumber1(phoneNumberEdit1.getText().toString());
                        myNameScapeData.setPhoneNumber2(phoneNumberEdit2.getText().toString());
                    }
                    myNameScapeData.setEmail(emailEdit.getText().toString());
                    myNameScapeData.setCompany(companyEdit.getText().toString());
                    myNameScapeData.setTwitter(twitterEdit.getText().toString());
                    // The SNS entries are moved up the same way, so a single value always ends up
                    // in the first slot.
                    if (StringUtil.isNull(snsEdit1.getText().toString())) {
                        myNameScapeData.setFacebook1(snsEdit2.getText().toString());
                        myNameScapeData.setFacebook2("");
                    } else {
                        myNameScapeData.setFacebook1(snsEdit1.getText().toString());
                        myNameScapeData.setFacebook2(snsEdit2.getText().toString());
                    }
                }

                if (containInvalidData) {

                    Bundle bundle = getIntent().getExtras();
                    // Reads the id of the page to open after a save. It is -1 if the extras lack
                    // the key, and that value is passed on as it stands.
                    int nPageID = bundle.getInt("BUNDLE_KEY_MYNAMESCAPE_PAGEID", -1);
                    Logger.formatLog("++ nPageID=" + nPageID);

                    // When launched with the ACTIVITY_START_WIDGET flag, the page opens the next
                    // page through the static pushPageFromWidget, with -1 as its last argument.
                    // Otherwise it uses the instance pushPage.
                    if (getIntent().getExtras().getBoolean("ACTIVITY_START_WIDGET", false)) {
                        AppRegistry.getPageManager();
                        PageManager.pushPageFromWidget(this, nPageID, -1);
                    } else {
                        AppRegistry.getPageManager().pushPage(this, nPageID);

                    }
                    // Pops this edit page after the next page has been pushed, so going back does
                    // not return to the form.
                    AppRegistry.getPageManager().popPage();
                }

                break;
            default:
                Logger.formatLog("++ default");
                break;
        }

        // Every branch reaches this line except a save dropped by the click gate, so the base
        // class handles the click after this class has.
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::onCreate()");
        // The page id is set before super.onCreate, so it is in place when the base class runs its
        // onCreate.
        pageId = PAGEID_NFCWB_MYNAMESCAPE;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_shown_nfcwizard_basic_mynamescape_edit);
        // Any exception from the two setup steps is logged and not rethrown. If startPushPage2
        // throws, installEvent2 is skipped and the buttons stay unwired.
        try {
            startPushPage2();
            installEvent2();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::onPause()");
        super.onPause();
    }

    @Override
    public void onRestart() {
        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::onRestart()");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::onResume()");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.formatLog(">> STNFCWizardBasicMyNameScapeEditPage::onStop()");
        super.onStop();
    }

    @Override
    public final String toString() {
        return "";
    }

}
