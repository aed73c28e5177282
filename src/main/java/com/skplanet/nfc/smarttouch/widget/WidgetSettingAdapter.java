/*
 * Binds WizardEditData items to widget-setting list rows for an STPage context. getView builds and
 * caches one row per position, fills its title and icon, and wires its checkbox to
 * ItemCheckListener. It then builds a detail line from the item's feature codes and the app name
 * found in the settings' package data. In mode 2 a stored app record replaces that line, and in
 * mode 1 the settings' name and class replace it. Feature labels are joined with "@" and then
 * rendered as HTML, separated by grey bars.
 */
package com.skplanet.nfc.smarttouch.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.cache.ProfileManager;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.core.ndef.records.AppRecordData;
import com.skplanet.nfc.smarttouch.model.AllData;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.STPage;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingRootPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class WidgetSettingAdapter extends ArrayAdapter<WizardEditData>
{
	STPage page = null;
	private LayoutInflater inflater = null;
	
	ArrayList<WizardEditData> items = null;
	private AllData settings = null;
	protected static String appInfo = String.format("[\"%s\",\"%s\",\"%s\",\"%s\"]", "스마트터치", "com.skplanet.nfc.smarttouch", "YOUR_STORE_APP_ID", "");
	
	/**
	 * One cached row view per position, filled with nulls by the constructor so get and set by
	 * index work; positions must stay below the item count given at construction.
	 */
	private ArrayList<View> itemViews = null;
	private ArrayList<WidgetSettingData> itemDataList = null;
	private int cachedIndex = -1;
	/**
	 * Set by the matching loop in getView and kept between calls, so an unmatched position reuses
	 * the previous values.
	 */
	private int selectedPosition = -1;
	private int mode = -1;
	
	private SlidingDrawer slidingDrawer = null;
	
	public SlidingDrawer sharedDrawer = null;
	
	private ProfileManager config = null;
	
	public WidgetSettingAdapter(Context context,
								ArrayList<WizardEditData> items,
			                    AllData settings,
			                    ArrayList<WidgetSettingData> itemDataList)
	{
		super(context, R.layout.listitem_widget_setting, items);
		page = (STPage)context;
		
		itemViews = new ArrayList<View>();
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.settings = settings;
		this.itemDataList = itemDataList;
		for(int i = 0; i < items.size(); i++)
		{
			itemViews.add(null);
		}
	}

	@Override
	public final View getView(int position, final View convertView, ViewGroup parent)
	{
		Logger.log(">> STNFCWizardBasicViewAdapter::getView()");

		WizardEditData item = items.get(position);
		// Rows are cached per position in itemViews rather than taken from convertView, so each
		// position inflates its layout once and keeps its own holder.
		View view = itemViews.get(position);

		ViewHolder holder = null;
		if (view == null)
		{
			holder = new ViewHolder(this);

			view = inflater.inflate(R.layout.listitem_widget_setting, null);
			holder.icon = (ImageView)view.findViewById(R.id.LISTITEM_WIDGET_SETTING_IV_ICON);
			holder.title = (TextView)view.findViewById(R.id.LISTITEM_WIDGET_SETTING_TV_TITLE);
			holder.text = (TextView)view.findViewById(R.id.LISTITEM_WIDGET_SETTING_TV_TEXT);
			holder.checkBox = (CheckBox)view.findViewById(R.id.LISTITEM_WIDGET_SETTING_IV_CHECK);
			
			view.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder)view.getTag();
		}
		
		itemViews.set(position, view);
		
		
		config = AppRegistry.getProfileManager();
		
		holder.title.setText(item.getTitle());
		holder.icon.setBackgroundResource(items.get(position).getIcon());
		
		WidgetSettingData settingData = null;
		int idx = 0;
		String tempItemCount = "";
		// Finds the item whose getIndex equals this position and copies that index into the
		// WidgetSettingData at the same list index.
		for (; idx < items.size(); idx++)
		{
			if (items.get(idx).getIndex() == position)
			{
				selectedPosition = position;
				tempItemCount = items.get(idx).getFeatureJoined();
				mode = items.get(idx).getMode();
				settingData = itemDataList.get(idx);
				settingData.setIndex(items.get(idx).getIndex());
				break;
			}
		}
		
		// The listener is attached before setChecked, so if the restored state differs from the
		// box's current state, the change is recorded for this position and the confirm button is
		// refreshed.
		holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, position));
		holder.checkBox.setChecked(items.get(position).isCheck());
		
		//-----------------------------------------------------------------------------------------
		//  Look up the name of the app registered for this position.
		//-----------------------------------------------------------------------------------------
		String str = "";
		
		try 
		{
			// Package data is an array of strings, each itself a JSON array whose element 3 holds
			// a position and element 0 an app name; on a parse error str stays empty.
			JSONArray array = (JSONArray)settings.getPackageData();
			array = new JSONArray(SystemUtil.convertEscapedNewlines(array.toString()));
			for (int i = 0; i < array.length(); i++)
			{
				String appString = array.getString(i);
				JSONArray appArray = new JSONArray(SystemUtil.convertEscapedNewlines(appString));
				if (Integer.parseInt(appArray.getString(3)) == position)
				{
					str = appArray.get(0).toString();
					break;
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		String itemStr = null;
		String addItemStr = "";
		String[] itemArr = items.get(selectedPosition).getFeatureParts();
		for (int i = 0; i < itemArr.length; i++)
		{
			itemStr = itemArr[i];
			
			// Code "99" ends the list, and code "18" is preceded by the app name found above. For
			// codes ["3","18"] and app name X, the result is label3@X label18 once the trailing @
			// is cut at the last code.
			if ("99".equals(itemStr))
			{
				break;
			}
			
			if (!"18".equals(itemStr))
			{
				addItemStr += String.format("%s%s", page.getString(STNFCWizardLivingRootPage.featureNameIds[Integer.parseInt(itemStr)]), "@");
			}
			else
			{
				addItemStr = String.format("%s%s%s", addItemStr, str, " ");
				addItemStr += String.format("%s%s", page.getString(STNFCWizardLivingRootPage.featureNameIds[Integer.parseInt(itemStr)]), "@");
			}
			if ((i + 1) == itemArr.length)
			{
				addItemStr = addItemStr.substring(0, addItemStr.length() - 1);
			}	
		}
		
		// Shows the detail line only when some label was built and the joined feature string is
		// not "99".
		if (!addItemStr.equals("") && !"99".equals(tempItemCount))
		{
			holder.text.setVisibility(View.VISIBLE);
		}
		
		if(mode == 2)
		{
			// In mode 2, once the preference differs from its default "1", a stored app record
			// supplies the app name that replaces the feature labels.
			if(!AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_APP_DATA", "1").equals("1"))
			{
				
				AppRecordData appRecordData = AppRecordData.parseContent(page, AppRegistry.getSharedPrefManager().getSharedString("SHAREKEY_BASIC_MODE_APP_DATA", ""));
				addItemStr = appRecordData.getAppName();
				holder.text.setVisibility(View.VISIBLE);
			}
			
		}
		
		
		if(addItemStr != null)
		{
		
			// Each @-separated part is followed by a grey bar separator and the last separator is
			// cut off, so A@B renders as A | B; an empty string yields an empty result.
			String templeString[] = addItemStr.split("@");
			String resultString = "";
			for(int k=0; k<templeString.length; k++)
			{
				resultString += templeString[k]+"  <font color=#e0e0e0>|</font>  "; 
			}
			
			// drop the trailing separator (32 characters)
			resultString = resultString.substring(0, resultString.length() - 32);
			
			holder.text.setText(Html.fromHtml(resultString));
			
			
			if(mode == 1)
			{
				// Mode 1 overwrites the HTML text with the settings' name and class name, leaving
				// the class name out when it is null or the literal "null".
				if(settings.getName() != null)
				{
					String tempClassName = "";
			         if(settings.getClassName() != null && !settings.getClassName().equals("null"))
			         {
			        	 tempClassName = settings.getClassName();
			         }
			         tempClassName = settings.getName()+" "+tempClassName;
					holder.text.setText(tempClassName);
					holder.text.setVisibility(View.VISIBLE);
				}
				
			}
			
		
		}
		else
		{
			holder.text.setVisibility(View.GONE);
		}
		

		return view;
	}
}
