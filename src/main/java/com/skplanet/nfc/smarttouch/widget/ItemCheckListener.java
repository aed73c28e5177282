/*
 * Listens to one list row's checkbox. It records the new state on that row's WizardEditData in the
 * adapter's shared items list, then recounts every checked item. The page's confirm button is
 * enabled, with the matching background, only while at least one item is checked.
 */
package com.skplanet.nfc.smarttouch.widget;

import android.widget.CompoundButton;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditData;

/**
 * Stores an item's check state and enables the confirm button while any item is checked.
 */
final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * Row index into adapter.items, fixed when getView attaches the listener.
	 */
	private final int position;
	final WidgetSettingAdapter adapter;
	
	ItemCheckListener(WidgetSettingAdapter adapter,int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked)
	{
		WizardEditData item = adapter.items.get(this.position);
		item.setCheck(checked);
		
		Logger.log(">> STWidgetSettingPage::getCheckSize()");

		//-----------------------------------------------------------------------------------------
		//  아이템의 check 상태값을 총 합산한다.
		//-----------------------------------------------------------------------------------------
		int total = 0;
		for (int i =0; i < adapter.items.size(); i++)
		{
			item = adapter.items.get(i);
			if(item.isCheck())
			{
				total++;
			}
		}
		
		// A checked item in any row keeps the button enabled; unchecking the last one disables it.
		if(total > 0)
		{
			adapter.page.findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setEnabled(true);
			adapter.page.findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setBackgroundResource(R.xml.sel_btn_ty02);
		}
		else
		{
			adapter.page.findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setEnabled(false);
			adapter.page.findViewById(R.id.WIDGET_LIST_BTN_CONFIRM).setBackgroundResource(R.drawable.btn_ty02_act);
		}
		
	} 
}
