/*
 * Dialog listing the applets from a DialogBuilder along with their thumbnails. makeContentUI fills
 * an AppletInfoListAdapter from the builder's applet list, closing the dialog if that list is
 * null. It asks the data manager for each non-empty thumbnail URL, passing the applet's index and
 * this dialog as the callback. As images arrive, onChangeImage2 hands those of type 13 to the
 * adapter, which uses each image's order as its row index.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STPage;

import java.util.ArrayList;

public final class STAppletInfoDialog extends HandleDialog implements View.OnClickListener {

	private STPage page = null;
	
	private ListView appletList = null;
	
	private AppletInfoListAdapter adapter = null;
	
	
	/**=============================================================================================
	 *
	 * class constructor
	 *
	 *=============================================================================================*/

	/******************************************
	* Purpose : 생성자
	* @param context
	******************************************/
	public STAppletInfoDialog(final Context context) {
		// The context must be an STPage; any other context throws ClassCastException here.
		super((STPage) context);
		Logger.formatLog(">> STAppletInfoDialog::STAppletInfoDialog(context)");
		this.page = (STPage) context;
    }

	/***************************************************************************
	 * Purpose : makeContentUI Method
	 ******************************************************************************/
	@Override
	final void makeContentUI(View view, DialogBuilder dtData) {
		Logger.formatLog(">> STAppletInfoDialog::makeContentUI()");
		// UI 컨트롤 생성
		this.appletList = (ListView) view.findViewById(R.id.VW_APPLETINFO_LV_RELATIONAPPLET);
		this.appletList.setDivider(null);
		
		// The page serves as the adapter's context for inflating rows and loading the default
		// icon.
		this.adapter = new AppletInfoListAdapter(this.page);
		this.appletList.setAdapter(this.adapter);
		
		ArrayList<AppletData> alsAppletDataList = dtData.getAppletListInfo();
		// With no applet list the dialog closes at once.
		if(alsAppletDataList == null){
			this.dismiss();
			return;
		}
		// The adapter is filled before the requests below, so each row has a slot at its index by
		// the time its image comes back.
		this.adapter.setApplets(alsAppletDataList);
		// request a thumbnail (image type 13) for every applet that has one
		for(int i = 0 ; i < alsAppletDataList.size() ; ++i){
			String thumbUrl = alsAppletDataList.get(i).getThumbnailUrl();
			
			if(StringUtil.isNull(thumbUrl) == false){
				// The loop index i is passed along with the URL, so it matches the row position
				// used by setApplets.
				AppRegistry.getDataManager().postImage(
						13, 
						thumbUrl,
						i,
						this);
			}
		}
	}

	@Override
	public final void onChangeImage2(ImageData dtImage) {
		Logger.formatLog(">> STAppletInfoDialog::onChangeImage()");
		Logger.formatLog("++ dtImage.getImageType()=" + dtImage.getImageType());
		// Images of any other type are ignored by this dialog.
		if(dtImage.getImageType() == 13){
			Logger.formatLog(">> STAppletInfoDialog::setAppletListThumbnail()");
			if(dtImage == null){
				Logger.formatLog("-- return");
				return;
			}
	    	this.adapter.updateItemImage(dtImage);
		}
	}
	
	@Override
	public final void onClick(final View view) {
	}

	@Override
	protected final void onStart() {
		Logger.formatLog(">> STAppletInfoDialog::onStart()");
	}

	@Override
	protected final void onStop() {
		Logger.formatLog(">> STAppletInfoDialog::onStop()");
	}
}
