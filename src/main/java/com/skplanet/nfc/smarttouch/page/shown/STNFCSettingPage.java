/*
 * Builds and handles the settings list: an NFC settings entry, three toggles (push, tag sound, tag
 * command), an optional service sign-out row and version info. startPushPage2 fills items with
 * SettingData rows, each carrying a selectedIndex that onItemClick switches on, so behavior
 * follows a row's index rather than its list position. installEvent2 then attaches the item click
 * listener. Both run in onCreate and again in onRestart, which rebuilds the list and adapter from
 * the current settings. Toggle rows flip the checkbox, the stored setting and the item's checked
 * flag together; other rows open NFC settings or push further pages, and onClick separately opens
 * a history-size dialog.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.SharedPrefManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.AppLauncher;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.model.SettingData;
import com.skplanet.nfc.smarttouch.page.STDetailPage;
import com.skplanet.nfc.smarttouch.page.shown.setting.SettingPageAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class STNFCSettingPage extends STDetailPage implements AdapterView.OnItemClickListener
{
	/**
	 * Rows in display order. A new list is built by each startPushPage2 call, and onItemClick
	 * reads it to turn a clicked position into a selectedIndex.
	 */
	ArrayList<SettingData> items = null;
	SettingPageAdapter adapter = null;
	
	private ListView listView = null;
	
	@Override
	public final void startPushPage2() throws UnsupportedEncodingException
	{
		Logger.log(">> STNFCSettingPage::init()");
		
		super.startPushPage2();

		listView = (ListView) findViewById(R.id.PAGE_COMMON_LIST_LV_CONTENT);
		
		//List 그리기 위한 Drawable
		BitmapDrawable bmpDividerDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.list_dotline);		
		// Tiling on X makes the dotted bitmap repeat across the row width for the list divider.
		bmpDividerDrawable.setTileModeX(Shader.TileMode.REPEAT);
		listView.setDivider(bmpDividerDrawable);	
		
	
		items = new ArrayList<SettingData>();
		
		items.clear();
		SettingData item = null;
		boolean checked = false;
		
		// NFC 설정
		item = new SettingData();
		// selectedIndex is the key onItemClick switches on. This row is style 0 and sets no
		// checked flag, unlike the toggle rows.
		item.setSelectedIndex(0);
		item.setListItemStyle(0);
		item.setName(getResources().getString(R.string.page_nfcwsetting_tv_nfc_setting));
		items.add(item);
		
		// Push 설정
		item = new SettingData();
		// Each toggle row starts from its stored setting and shares style 1 with the other
		// toggles.
		checked = AppRegistry.getSettingManager().isPushSetting();
		item.setSelectedIndex(1);
		item.setListItemStyle(1);
		item.setName(getResources().getString(R.string.page_nfcwsetting_tv_push_setting));
		item.setChecked(checked);
		items.add(item);
		
		// 태깅 시 효과음 사용
		item = new SettingData();
		checked = AppRegistry.getSettingManager().isSoundEffect();
		item.setSelectedIndex(2);
		item.setListItemStyle(1);
		item.setName(getResources().getString(R.string.page_nfcwsetting_tv_tagging_sound_effect));
		item.setChecked(checked);
		items.add(item);
		
		// 태그 실행 명령 사용
		item = new SettingData();
		checked = AppRegistry.getSettingManager().isRunTagCommand();
		item.setSelectedIndex( 3 );
		item.setListItemStyle(1);
		item.setName(getResources().getString(R.string.page_nfcwsetting_tv_tagging_run_tag_command));
		item.setChecked(checked);
		items.add(item);
		
		// 서비스 탈퇴
		AppRegistry.getSharedPrefManager();
		// The stored value defaults to 0 when the key is missing, and only a value of 3 adds the
		// sign-out row. Index 4 is never given to any row.
		int agree = SharedPrefManager.getSharedInt("SHAREKEY_TERMS_AGREE_ID", 0);

		if (agree == 3)
		{
			item = new SettingData();		
			item.setSelectedIndex(5);
			item.setListItemStyle(0);
			item.setName(getResources().getString(R.string.page_nfcwsetting_tv_service_sign_out));
			items.add(item);
		}

		// 버전 정보
		item = new SettingData();		
		// The index stays 6 while the position shifts: with the sign-out row present this is
		// position 5 of 6, without it position 4 of 5. onItemClick reaches case 6 either way.
		item.setSelectedIndex(6);
		item.setListItemStyle(3);
		item.setName(getResources().getString(R.string.page_nfcwsetting_tv_version_info));
		String versionName = SystemUtil.getApplicationVersionName(this);
		item.setVersion(versionName);
		items.add(item);
		
		
		// A new adapter replaces any earlier one, so a rebuild from onRestart shows the settings
		// as currently stored.
		adapter = new SettingPageAdapter(this,items);
		listView.setAdapter(adapter);
	}

	@Override
	public final void installEvent2()
	{
		Logger.log(">> STNFCSettingPage::installEvent()");
		
		super.installEvent2();
		
		// Uses the listView found by startPushPage2. onCreate and onRestart call the two methods
		// in that order inside one try, so a failure in startPushPage2 skips this call.
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected final void setupContent()
	{
		Logger.log(">> STNFCSettingPage::setDetailTitle()");
		titleView.setText(getString(R.string.title_text_setting));
	}

	@Override
	public final String toString()
	{
		return "";
	}

	
	/**
	 * 버튼이 눌렸을 때 수행한다
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v)
	{
		Logger.log(">> STNFCSettingPage::onClick()");
		
		switch (v.getId())
		{
			case R.id.LISTITEM_NFC_SETTING_RL_SPINNER_STYPE:
				Logger.log("++ LISTITEM_NFC_SETTING_RL_SPINNER_STYPE");
				
				String size = AppRegistry.getSettingManager().getHistorySize();
				// Unmatched sizes fall back to 1, the same choice as "50". For example, a stored
				// "100" gives 2, which is used as the checked position in list_history_size.
				int choiceIdx = 1;
				if( size.equals("20") )
					choiceIdx = 0;
				else if( size.equals("50") )
					choiceIdx = 1;
				else if( size.equals("100") )
					choiceIdx = 2;
				else if( size.equals("200") )
					choiceIdx = 3;
				
				
				Resources res = getResources();
				final String[] hitory_Sizes = res.getStringArray(R.array.list_history_size);
				
				SettingSpinnerItemListener historySizeItemslistener = new SettingSpinnerItemListener( this );
				
				showMsgRadioListDialog(
						this
						, getResources().getString(R.string.page_nfcwsetting_tv_history_size) 
						, hitory_Sizes
						, choiceIdx
						, historySizeItemslistener
				);
				
				break;
					
		}

		// Every click, matched or not, is also passed to the base class.
		super.onClick(v);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.log(">> STNFCSettingPage::onCreate()");

		pageId = PAGEID_NFC_SETTING;

		setContentView(R.layout.page_shown_nfcwizard_common_list);	
		super.onCreate(savedInstanceState);

		try
		{
			startPushPage2();
			installEvent2();
		} catch (Exception e)
		{
			Logger.logException(e);
		}
	}

	@Override
	protected void onDestroy()
	{
		Logger.log(">> STNFCSettingPage::onDestroy()");
		
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		Logger.log(">> STNFCSettingPage::onPause()");

		super.onPause();
	}

	@Override
	public void onRestart()
	{
		Logger.log(">> STNFCSettingPage::onRestart()");

		// Rebuilding before super.onRestart means a returning page shows fresh values, such as the
		// sign-out row appearing once the terms value becomes 3.
		try
		{
			startPushPage2();
			installEvent2();
		} catch (Exception e)
		{
			Logger.logException(e);
		}
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		Logger.log(">> STNFCSettingPage::onResume()");

		super.onResume();
	}

	@Override
	protected void onStart()
	{
		Logger.log(">> STNFCSettingPage::onStart()");

		super.onStart();
	}

	@Override
	protected void onStop()
	{
		Logger.log(">> STNFCSettingPage::onStop()");

		super.onStop();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Logger.log(">> STNFCSettingPage::onItemClick()");
		
		// Maps the clicked position to the row's own index, so the cases below stay correct
		// whether or not the sign-out row is present.
		int index = items.get(position).getSelectedIndex();
		
		switch (index)
		{
			case 0:
				Logger.log("++ LISTITEM_NFC_SETTING");
				
				try
				{
					// If opening NFC settings throws, the error is logged and a not-supported
					// dialog is shown instead.
					AppLauncher.openNfcSettings(this);
				} catch (Exception e)
				{
					Logger.logException(e);
					showMsgDialog(
						this
						, getString(R.string.info_title)
						, getString(R.string.not_supported_nfc)
					);
				}
				break;

			case 1:
				Logger.log("++ LISTITEM_PUSH_SETTING");
				boolean checked = false;				
				CheckBox cb = (CheckBox)view.findViewById(R.id.LISTITEM_NFCW_SETTING_IV_CHECKBOX_STYLE_CHECK);
				// The checkbox read from the clicked row view decides the new state. For example,
				// if it is checked, the item becomes unchecked, push is stored as off and the box
				// is cleared.
				checked = cb.isChecked();
				items.get(position).setChecked(!checked);
				
				if(checked)
				{
					// checked일 경우 푸쉬 설정 해제 시킨다.
					AppRegistry.getSettingManager().setPushSetting(false);
					cb.setChecked(false);
				}
				else
				{
					// unChecked일 경우 푸쉬 설정 되도록 시킨다.
					AppRegistry.getSettingManager().setPushSetting(true);
					cb.setChecked(true);
				}
								
				break;

			// Same three-way flip as case 1, applied to the tagging sound setting.
			case 2:
				Logger.log("++ LISTITEM_TAGGING_SOUND_EFFECT");
				boolean checked2 = false;
				CheckBox cb2 = (CheckBox)view.findViewById(R.id.LISTITEM_NFCW_SETTING_IV_CHECKBOX_STYLE_CHECK);
				checked2 = cb2.isChecked();
				items.get(position).setChecked(!checked2);
				
				if(checked2)
				{
					// checked일 경우 태깅 시 사운드 효과 비활성
					AppRegistry.getSettingManager().setSoundEffect(false);
					cb2.setChecked(false);
				}
				else
				{
					// unChecked일 경우 태깅 시 사운드 효과 활성
					AppRegistry.getSettingManager().setSoundEffect(true);
					cb2.setChecked(true);
					
				}
				break;
				
			// Same flip again, applied to the run-tag-command setting.
			case 3:
				Logger.log("++ LISTITEM_TAGGING_RUN_TAG_COMMAND");
				boolean checked3 = false;
				CheckBox cb3 = (CheckBox)view.findViewById(R.id.LISTITEM_NFCW_SETTING_IV_CHECKBOX_STYLE_CHECK);
				checked3 = cb3.isChecked();
				items.get(position).setChecked(!checked3);
				
				if(checked3)
				{
					// checked일 경우 태그 실행 명령 비활성
					AppRegistry.getSettingManager().setRunTagCommand(false);
					cb3.setChecked(false);
				}
				else
				{
					// unChecked일 경우 태그 실행 명령 활성
					AppRegistry.getSettingManager().setRunTagCommand(true);
					cb3.setChecked(true);
				}
				
				break;
				
			case 4:
				// This case only logs, since startPushPage2 builds no row with index 4.
				Logger.log("++ LISTITEM_HISTORY_SIZE");
				break;
				
			case 5:
				Logger.log("++ LISTITEM_SERVICE_SIGN_OUT");
				// Opens the sign-out confirmation page, which is reachable only when the sign-out
				// row was added.
				AppRegistry.getPageManager().pushPage(this, PAGEID_NFC_SERVICE_SIGN_OUT);
				break;
				
			case 6:
				Logger.log("++ LISTITEM_VERSION_INFO");
				AppRegistry.getPageManager().pushPage( this, PAGEID_NFC_SETTING_VERSION_INFO );
				break;
			
			default:
				Logger.log("++ default");
				break;
		}
		Logger.log("-- STNFCSettingPage");
	}

}
