/*
 * Shows the user's stored card profile (name, company, phones, email, twitter, two facebook
 * fields) from the shared ProfileManager, and lets the user edit it, reset it, or send it by Beam,
 * tag write or USIM tag write. onCreate sets the layout, then startPushPage2 caches the profile
 * and views and fills them through showMyNameData, and installEvent2 routes clicks to onClick. For
 * the three sending actions, makeBundle5 packs the profile as a VCardBuilder string into a bundle
 * for the tag-ready page. onNewIntent refills the views from the profile.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.ProfileManager;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.common.vcard.VCardBuilder;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

import java.io.UnsupportedEncodingException;

/**
 * <pre>
 * Smart Touch
 * Class STNFCWizardBasicMyNameScapePage()
 * </pre>
 */
public class STNFCWizardBasicMyNameScapePage extends STDetailPage {
	/** Global member variable : 마이네임스케이프 정보를 가진 ProfileManager를 선언한다. */
	ProfileManager profile = null;

	/**
	 * Views looked up in startPushPage2 and written by showMyNameData; they are null until
	 * startPushPage2 runs, so showMyNameData must not be called earlier.
	 */
	private TextView nameText = null;
	private TextView companyText = null;
	private TextView phoneText = null;
	private TextView emailText = null;
	private TextView twitterText = null;
	private TextView facebook1Text = null;
	private TextView facebook2Text = null;
	private ImageView facebook2Icon = null;
	/**
	 * Its checked state becomes BUNDLE_KEY_READ_ONLY in every bundle built by makeBundle5.
	 */
	private CheckBox readOnlyCheck = null;
	/**
	 * Relabeled as the reset button; its clicks reach onClick under
	 * VW_NFCW_DETAIL_SUBTITLE_BT_TITLE and open the reset confirmation.
	 */
	private Button titleButton = null;

	/**
	 * <pre>
	 * Overrding Method : 실제 xml에 있는 인터페이스를 초기화 하는 단계.
	 * </pre>
	 * @throws UnsupportedEncodingException
	 */
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::init()");
		super.startPushPage2();

		/** 페이지 상세화면 상단에 아이콘을 보여주기 위해 아이콘 대입 */
		((View) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_IV_MAIN_ICON)).setBackgroundResource(R.drawable.icn_2dep_obj_ncard_blue);
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_TITLE)).setText(this.getString(R.string.page_title_mynamescape));
		((TextView) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_TV_DESCRIPTION)).setText(this.getString(R.string.page_desc_mynamescape));

		// The cast requires list_dotline to be a bitmap resource, otherwise ClassCastException
		// ends setup in onCreate's catch; REPEAT on X tiles the dot pattern across the divider
		// width instead of stretching one copy.
		BitmapDrawable d = (BitmapDrawable) this.getResources().getDrawable(R.drawable.list_dotline);
		d.setTileModeX(Shader.TileMode.REPEAT);
		((ImageView) findViewById(R.id.PAGE_MYNAMESCAPE_IV_DOTLINE)).setBackgroundDrawable(d);

		/** ProfileManager Instance를 할당받아 대입한다.*/
		profile = AppRegistry.getProfileManager();

		// Profile has been assigned just above; together with these views it is everything
		// showMyNameData reads.
		nameText = (TextView) findViewById(R.id.PAGE_MYNAMESCAPE_TV_NAME);
		companyText = (TextView) findViewById(R.id.PAGE_MYNAMESCAPE_TV_COMPANY_NAME);
		phoneText = (TextView) findViewById(R.id.PAGE_MYNAMESCAPE_TV_PHONE_NUMBER);
		emailText = (TextView) findViewById(R.id.PAGE_MYNAMESCAPE_TV_EMAIL);
		twitterText = (TextView) findViewById(R.id.PAGE_MYNAMESCAPE_TV_TWITTER);
		facebook1Text = (TextView) findViewById(R.id.PAGE_MYNAMESCAPE_TV_FACEBOOK1);
		facebook2Text = (TextView) findViewById(R.id.PAGE_MYNAMESCAPE_TV_FACEBOOK2);
		facebook2Icon = (ImageView) findViewById(R.id.PAGE_MYNAMESCAPE_IV_FACEBOOK2);

		readOnlyCheck = (CheckBox) findViewById(R.id.VW_NFCL_DETAIL_CB_READ_ONLY);

		titleButton = (Button) findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_BT_TITLE);
		titleButton.setText(this.getString(R.string.page_desc_btn_init));

	
		// Runs last because it needs both the profile and every field view assigned above.
		showMyNameData();
	}

	/**
	 * <pre>
	 * Overriding Method : 실제 xml에 있는 인터페이스에 버튼등 이벤트를 적용 하는 단계.
	 * </pre>
	 */
	@Override
	public final void installEvent2() {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::installEvent()");
		super.installEvent2();

		/* 수정하기 */
		findViewById(R.id.PAGE_MYNAMESCAPE_TAG_WRITE_BT_MODIFY).setOnClickListener(this);

		/* 초기화하기 */
		findViewById(R.id.VW_NFCW_DETAIL_SUBTITLE_BT_TITLE).setOnClickListener(this);

		// The bottom bar buttons are only wired when the layout contains them; findViewById yields
		// null otherwise.
		RelativeLayout beamBtn = (RelativeLayout)findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM);
		if(beamBtn != null) {
			beamBtn.setOnClickListener(this);
		}

		RelativeLayout writeBtn = (RelativeLayout)findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG);
		if(writeBtn != null) {
			writeBtn.setOnClickListener(this);
		}
		
		SharedPrefManager sharedPref = AppRegistry.getSharedPrefManager();
		// Defaults to false when the key was never stored, which leaves the USIM write button
		// disabled, so Android delivers no clicks from it.
		boolean exist_usim = sharedPref.getSharedBoolean("SHAREKEY_EXIST_USIM_TAG", false);
		
		RelativeLayout usimWriteBtn = (RelativeLayout)findViewById(R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_USIM_WRITE_TAG);
		if(usimWriteBtn != null) {
			usimWriteBtn.setOnClickListener(this);
			usimWriteBtn.setEnabled(exist_usim);
		}
	}

	@Override
	protected void onResume() {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::onResume()");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::onPause()");
		super.onPause();
	}

	@Override
	public final String toString() {
		// The buffer is never filled, so this always returns an empty string.
		StringBuffer str = new StringBuffer();

		return str.toString();
	}

	@Override
	protected final void setupContent() {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::setDetailTitle()");
		titleView.setText(this.getString(R.string.title_text_nfc01));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::onCreate()");
		/** 숫자(6)는 페이지 전환을 하기 위한 이 페이지의 번호 값이다. */
		pageId = PAGEID_NFCWB_MYNAMESCAPE;

		// Setting the layout before super.onCreate means any view lookup made during the base
		// onCreate already finds this page's views.
		setContentView(R.layout.page_shown_nfcwizard_basic_mynamescape);

		super.onCreate(savedInstanceState);

		// Any setup failure, including UnsupportedEncodingException, is logged and swallowed; the
		// page stays open with whatever was initialized before the throw.
		try {
			startPushPage2();
			installEvent2();
		}
		catch (Exception ex) {
			Logger.logException(ex);
		}
	}

	@Override
	public void onRestart() {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::onRestart()");
		super.onRestart();
	}

	@Override
	protected void onStart() {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::onStart()");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::onStop()");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::onNewIntent()");
		super.onNewIntent(intent);
		
		// Redraws from the profile's current values whenever this existing page receives a new
		// intent; the views were already cached in onCreate.
		showMyNameData();
	}

	private void showMyNameData() {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::insertMyNameScapeData()");

		nameText.setText(profile.getName());

		companyText.setText(profile.getCompany());
		
		// With no second number only the formatted first number appears; with both, the text is
		// built as "first / second", e.g. two numbers A and B show as "A / B".
		if (StringUtil.isNull(profile.getPhoneNumber2())) {
			phoneText.setText(null);
			phoneText.setText(UiUtil.formatPhoneNumber(profile.getPhoneNumber1()));
		}
		else {
			// Clearing first matters here because the following appends would otherwise add to the
			// previous text.
			phoneText.setText(null);
			phoneText.append(UiUtil.formatPhoneNumber(profile.getPhoneNumber1()));
			phoneText.append(" / ");
			phoneText.append(UiUtil.formatPhoneNumber(profile.getPhoneNumber2()));
		}

		emailText.setText(profile.getEmail());

		twitterText.setText(profile.getTwitter());

		// When the second facebook value is blank only its icon and text are hidden; the
		// PAGE_MYNAMESCAPE_LO_FACEBOOK2 container is touched only in the else branch, where it is
		// made visible.
		if(StringUtil.isNull(profile.getFacebook2()))
		{
			facebook1Text.setText(profile.getFacebook1());

			facebook2Icon.setVisibility(View.GONE);
			facebook2Text.setVisibility(View.GONE);
		}
		else{
			facebook1Text.setText(profile.getFacebook1());

			facebook2Text.setText(profile.getFacebook2());

			facebook2Icon.setVisibility(View.VISIBLE);
			facebook2Text.setVisibility(View.VISIBLE);
			this.findViewById(R.id.PAGE_MYNAMESCAPE_LO_FACEBOOK2).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Name, first phone and an SEP node "M" are always added in that order, then each optional
	 * field only when non-blank: second phone as another TEL, company as ORG, email, twitter under
	 * TITLE, and FB1, FB2. A profile with only a name and one phone gives three nodes.
	 */
	private Bundle makeBundle5(TagMode oTagType) {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapeBeamPage::makeBundle()");
		Logger.formatLog("++ oTagType=" + oTagType);

		String strDataForSend = null;

		VCardBuilder vCardBuilder = new VCardBuilder();

		vCardBuilder.addNode("N", profile.getName());
		vCardBuilder.addNode("TEL", profile.getPhoneNumber1());
		vCardBuilder.addNode("SEP", "M");
		
		if (!StringUtil.isNull(profile.getPhoneNumber2())) {
			vCardBuilder.addNode("TEL", profile.getPhoneNumber2());
		}
		if (!StringUtil.isNull(profile.getCompany())) {
			vCardBuilder.addNode("ORG", profile.getCompany());
		}
		if (!StringUtil.isNull(profile.getEmail())) {
			vCardBuilder.addNode("EMAIL", profile.getEmail());
		}
		if (!StringUtil.isNull(profile.getTwitter())) {
			vCardBuilder.addNode("TITLE", profile.getTwitter());
		}
		if (!StringUtil.isNull(profile.getFacebook1())) {
			vCardBuilder.addNode("FB1", profile.getFacebook1());
		}
		if (!StringUtil.isNull(profile.getFacebook2())) {
			vCardBuilder.addNode("FB2", profile.getFacebook2());
		}

		strDataForSend = vCardBuilder.toString();

		/** 전달할 Bundle을 생성한다. */
		Bundle bundle = new Bundle();
		/** 전달 받을때 NFC Tag 모드 값을 확인하기 위해 번들에 담는다 */
		bundle.putSerializable("BUNDLE_KEY_TAGMODE", oTagType);
		// The fixed type value for this page's data; the URL page sends 2 under the same key.
		bundle.putInt("BUNDLE_KEY_INT_TAGTYPE", 4);
		bundle.putBoolean("BUNDLE_KEY_READ_ONLY", readOnlyCheck.isChecked());
		bundle.putString("BUNDLE_KEY_STR_DATA", strDataForSend);

		/**
		 * 위젯 관련 번들 데이터를 넣어줌
		 */
		bundle.putBoolean("ACTIVITY_START_WIDGET", this.getIntent().getExtras().getBoolean("ACTIVITY_START_WIDGET", false));

		return bundle;
	}

	/** 마이네임스케이프 정보를 모두 지운다. */
	static void clearMyNameData(STNFCWizardBasicMyNameScapePage page) {
		// Nulls all eight profile fields through the page's profile but does not redraw the views;
		// showMyNameData must run again for the screen to reflect the reset.
		page.profile.setName(null);
		page.profile.setPhoneNumber1(null);
		page.profile.setPhoneNumber2(null);
		page.profile.setEmail(null);
		page.profile.setCompany(null);
		page.profile.setTwitter(null);
		page.profile.setFacebook1(null);
		page.profile.setFacebook2(null);
	}

	@Override
	public void onClick(View v) {
		Logger.formatLog(">> STNFCWizardBasicMyNameScapePage::onClick()");

		// A click rejected by isEnableClickEvent(1000) returns here, before the switch and before
		// super.onClick.
		if (!isEnableClickEvent(1000)) {
			Logger.formatLog("-- return");
			return;
		}

		Bundle bundle = null;

		switch (v.getId()) {

			case R.id.PAGE_MYNAMESCAPE_TAG_WRITE_BT_MODIFY:
				/* 마이네임스케이프 수정하기. */
				Logger.formatLog("++ PAGE_MYNAMESCAPE_TAG_WRITE_BT_MODIFY");

				bundle = new Bundle();
				// The edit page receives this page's id and the widget flag; the widget flag is
				// read from the launching intent's extras, which must exist, and defaults to false
				// when the key is missing.
				bundle.putInt("BUNDLE_KEY_MYNAMESCAPE_PAGEID", this.pageId);
				bundle.putBoolean("ACTIVITY_START_WIDGET", this.getIntent().getExtras().getBoolean("ACTIVITY_START_WIDGET", false));
				AppRegistry.getPageManager().pushPage(this, PAGEID_NFCWB_MYNAMESCAPE_EDIT, bundle);
				break;

			case R.id.VW_NFCW_DETAIL_SUBTITLE_BT_TITLE:
				/* 마이네임스케이프 초기화 */
				Logger.formatLog("++ VW_NFCW_DETAIL_SUBTITLE_BT_TITLE");
				// The confirmation listener is given this page as a reference; no profile data
				// changes until the dialog's OK handler acts.
				showMsgDialogWithCancel(this, getString(R.string.page_desc_popup_init_title), getString(R.string.page_desc_mynamescape_popup_init_msg), getString(R.string.ok), getString(R.string.cancel), new BasicMyNameScapeDialogClickListener(this), null, null);
				break;
			case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM:
				/* 주고받기 */
				Logger.formatLog("++ VW_NFCWB_DETAIL_BOTTOM_BAR_RL_BEAM");

				// Beam, tag write and USIM write share makeBundle5 and the tag-ready page; only
				// the TagMode passed in differs between them.
				bundle = makeBundle5(TagMode.MODE_BEAM);

				AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, bundle);
				break;

			case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG:
				/* 태그기록 */
				Logger.formatLog("++ VW_NFCWB_DETAIL_BOTTOM_BAR_RL_WRITE_TAG");

				bundle = makeBundle5(TagMode.MODE_WRITE);

				AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, bundle);
				break;

            // Reached only while the button is enabled, that is, when the USIM-tag flag was true
            // at installEvent2.
            case R.id.VW_NFCWB_DETAIL_BOTTOM_BAR_RL_USIM_WRITE_TAG:
				/* Go to Usim Tag Write Page */
				bundle = makeBundle5(TagMode.MODE_USIM_WRITE);
				AppRegistry.getPageManager().pushPage(this, PAGEID_NFCW_TAG_READY, bundle);
                break;

			default:
				Logger.formatLog("++ default");
				break;
		}

		// Runs after every case including default, but not for clicks rejected at the top.
		super.onClick(v);
	}
}
