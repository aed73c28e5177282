/*
 * Builds each row of a settings list from a SettingData item, using one inflated layout that holds
 * four alternative sections. getView hides all four sections, then shows the one chosen by the
 * item's list item style (0 normal, 1 checkbox, 2 spinner, 3 version) and fills its name plus that
 * style's extra field. Rows are recycled by the ListView, so every bind resets visibility before
 * filling anything.
 */
package com.skplanet.nfc.smarttouch.page.shown.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.SettingData;

import java.util.ArrayList;

public final class SettingPageAdapter extends ArrayAdapter<SettingData>
{
	private Context context										= null;
	private int layoutResId 									= -1;

	private ArrayList<SettingData> items						= null;
	private LayoutInflater inflater								= null;

	/**
	 * getView reads rows from this same list through items, so a position refers to its order; the
	 * row layout is always listitem_nfc_setting.
	 */
	public SettingPageAdapter(Context context, ArrayList<SettingData> aylsItems)
	{
		super(context, R.layout.listitem_nfc_setting, aylsItems);
		Logger.formatLog(">> STNFCSettingPageAdapter::STNFCSettingPageAdapter(ctx, nResID, aylsItems) ");

		this.context = context;
		this.layoutResId = R.layout.listitem_nfc_setting;

		this.items = aylsItems;

		// One inflater is looked up here and reused for every row that has to be created.
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int nPos, View vwConvertView, ViewGroup vgParent)
	{
		Logger.formatLog(">> STNFCSettingPageAdapter::getView()");
		Logger.formatLog("++ nPos=" + nPos);
		Logger.formatLog("++ vwConvertView=" + vwConvertView);
		Logger.formatLog("++ vgParent=" + vgParent);

		SettingData dtSetting;
		dtSetting = this.items.get(nPos);

		if (vwConvertView == null)
		{
			vwConvertView = this.inflater.inflate(layoutResId, null);
			
			// Wired only when a fresh row is inflated, so recycled rows keep the listener they
			// already have; the context must implement View.OnClickListener or this cast throws
			// ClassCastException.
			vwConvertView.findViewById(R.id.LISTITEM_NFC_SETTING_RL_SPINNER_STYPE).setOnClickListener((View.OnClickListener)context);
		}

		RelativeLayout rlNormal;
		RelativeLayout rlCheckBox;
		RelativeLayout rlSpinner;
		RelativeLayout rlVersion;

		rlNormal = (RelativeLayout) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_RL_NORMAL_STYLE);
		rlCheckBox = (RelativeLayout) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_RL_CHECKBOX_STYLE);
		rlSpinner = (RelativeLayout) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_RL_SPINNER_STYLE);
		rlVersion = (RelativeLayout) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_RL_VERSION_STYLE);

		// All four sections are hidden first because a recycled row may still show the section of
		// the style it held before.
		rlNormal.setVisibility(RelativeLayout.GONE);
		rlCheckBox.setVisibility(RelativeLayout.GONE);
		rlSpinner.setVisibility(RelativeLayout.GONE);
		rlVersion.setVisibility(RelativeLayout.GONE);

		TextView tvName = null;
		TextView tvSpinner = null;
		CheckBox cbChk = null;
		
		// A style outside 0 to 3 matches no case, which leaves every section hidden and the row
		// blank.
		switch(dtSetting.getListItemStyle())
		{
			case 0:
				Logger.formatLog("++ LISTITEM_STYLE_NORMAL");
				rlNormal.setVisibility(RelativeLayout.VISIBLE);
				
				tvName = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_TV_NORMAL_STYLE_NAME);
				
				tvName.setText(dtSetting.getName());
				break;
			case 1:
				Logger.formatLog("++ LISTITEM_STYLE_CHECKBOX");
				rlCheckBox.setVisibility(RelativeLayout.VISIBLE);
				
				tvName = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_TV_CHECKBOX_STYLE_NAME);
				cbChk = (CheckBox) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_IV_CHECKBOX_STYLE_CHECK);
				
				tvName.setText(dtSetting.getName());
				// Set on every bind so a recycled checkbox does not carry over the previous row's
				// checked state.
				cbChk.setChecked(dtSetting.isChecked());
				break;
			case 2:
				Logger.formatLog("++ LISTITEM_STYLE_SPINNER");
				rlSpinner.setVisibility(RelativeLayout.VISIBLE);
				
				tvName = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_TV_SPINNER_STYLE_NAME);
				tvSpinner = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_TV_SPINNER_STYLE_SPINNER);
				
				tvName.setText(dtSetting.getName());
				// Only the spinner style shows the history size; the other styles never read it.
				tvSpinner.setText(dtSetting.getHistorySize());
				break;
			case 3:
				Logger.formatLog("++ LISTITEM_STYLE_VERSION");
				rlVersion.setVisibility(RelativeLayout.VISIBLE);
				
				tvName = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_TV_VERSION_STYLE_NAME);
				TextView tvVersion = (TextView) vwConvertView.findViewById(R.id.LISTITEM_NFCW_SETTING_TV_VERSION_STYLE_DESC);
				
				tvName.setText(dtSetting.getName());
				tvVersion.setText(dtSetting.getVersion());
				break;
		}
		
		Logger.formatLog("-- return( vwConvertView=" + vwConvertView + " )");
		
		return vwConvertView;
	}
}
