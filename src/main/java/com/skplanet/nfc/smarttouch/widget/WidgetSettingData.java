/*
 * Holds a widget entry's icon, title, check flag, page id and data index on top of BaseData's own
 * state. The constructor and init set the same defaults: -1, an empty title and false. duplicate
 * copies the base state through copyTo and then each own field into a new instance. describe
 * appends one labelled line per field after the base description.
 */
package com.skplanet.nfc.smarttouch.widget;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class WidgetSettingData extends BaseData
{
	private int icon;
	private String title;
	private boolean checked;
	
	private int pageId;
	private int index;		//data index
	
	public WidgetSettingData()
	{
		icon = -1;
		title = "";
		checked = false;
		
		pageId = -1;
		// -1 marks an index not yet set; the adapter's getView assigns it from the matched item.
		index = -1;
	}
	
	@Override
	public final void init()
	{
		super.init();
		
		Logger.log(">> STWidgetSettingData::init()");
		
		this.icon = -1;
		this.title = "";
		this.checked = false;
		
		this.pageId = -1;
		this.index = -1;
	}
	
	@Override
	protected final void finalize()
	{
		Logger.log(">> STWidgetSettingData::finalize()");
		// Finalization resets the fields through init, which also runs BaseData's init.
		init();
	}
	
	@Override
	public final String describe(String tab)
	{
		Logger.log(">> STWidgetSettingData::toString()");

		StringBuffer buffer = new StringBuffer();
		buffer.append(super.describe(tab));
		buffer.append("++ " + tab + "m_nIcon=" + this.icon + "\r\n");
		buffer.append("++ " + tab + "m_strTitle=" + this.title + "\r\n");
		buffer.append("++ " + tab + "m_bCheck=" + this.checked + "\r\n");
		
		buffer.append("++ " + tab + "m_nPageId=" + this.pageId + "\r\n");
		buffer.append("++ " + tab + "m_nIndex=" + this.index + "\r\n");
		
		return buffer.toString();
	}
	
	@Override
	public final BaseData duplicate()
	{
		Logger.log(">> STWidgetSettingData::clone()");

		WidgetSettingData settingData = new WidgetSettingData();
		
		// Base fields are copied first and the own fields follow, so the copy shares the same
		// title string reference.
		super.copyTo(settingData);
		
		Logger.log(">> STWidgetSettingData::copy()");
		settingData.icon = this.icon;
		settingData.title = this.title;
		settingData.checked = this.checked;
		
		settingData.pageId = this.pageId;
		settingData.index = this.index;
		
		return settingData;
	}
	
	public final void setIcon(int icon)
	{
		this.icon = icon;
	}
	
	public final void setTitle(String title)
	{
		this.title = title;
	}
	
	public final void setPageId(int pageId)
	{
		this.pageId = pageId;
	}
	
	public final void setIndex(int idx)
	{
		this.index = idx;
	}
	
	public final int getPageId()
	{
		return pageId;
	}
	
	public final int getIndex()
	{
		return index;
	}
}
