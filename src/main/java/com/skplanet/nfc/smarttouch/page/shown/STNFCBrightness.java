package com.skplanet.nfc.smarttouch.page.shown;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 
 * 빈공간이지만 Activity이기 때문에 밝기 적용 시 전체화면 적용이 되는 Activity를 위한 화면
 *
 */
public class STNFCBrightness extends Activity {
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new BrightnessHandler(this);

		// Expected as 0 to 100; when absent it defaults to 100.
		float brightness = getIntent().getFloatExtra("brightness", 100);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// screenBrightness is set to 0.0~1.0
		// 사용자가 보기 편한 밝기 범위로 (8%부터 100%까지)설정
		lp.screenBrightness = ((brightness * 92) / 100f + 8) / 100f;

		// Maps 0..100 onto 8%..100%: 50 gives (46 + 8) / 100 = 0.54, 0 gives 0.08.
		this.getWindow().setAttributes(lp);

		// Same percent scaled to 0..255 and truncated: 50 gives 54 × 2.55 = 137, 100 gives 255.
		Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
				(int) (((brightness * 92) / 100f + 8) * 2.55));

		// Message 1 reaches BrightnessHandler after 100 ms.
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 100);
	}
}
