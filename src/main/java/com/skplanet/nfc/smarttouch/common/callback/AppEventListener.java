package com.skplanet.nfc.smarttouch.common.callback;

import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;

/**
 * Callbacks the SDK delivers to the host for events, errors, image data, removed apps, completion
 * and status.
 */
public interface AppEventListener {

	/**
	 * Application Event
	 */
	public void onAppEvent(BaseData event);
	
	/**
	 * Event 발생시 고려해야할 이벤트 에러
	 */
	public void onErrorEvent(ErrorData error);

	/**
	 * 이미지 Request 이후 호출됩니다. 
	 */
	public void onTagDataEvent(ImageData image);
	
	public void onAppRemoved(BaseData app);

	/**
	 * SmartTouch SDK Finished
	 */
	public void onFinished();
	
	/**
	 * SmartTouch SDK Status
	 */
	public void onStatus(int status);

	
}
