/*
 * Runs on its Looper's thread and turns each message whose what is 0 into a fresh PieChartView
 * built from the angle array, making it the only child of the thread's chart layout.
 */
package com.skplanet.nfc.smarttouch.page.shown.usim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.skplanet.nfc.smarttouch.page.shown.usim.graph.PieChartView;

final class PieChartHandler extends Handler
{
	final PieChartThread pieChartThread;
	
	PieChartHandler(PieChartThread _parent)
	{
		pieChartThread = _parent;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		int i = msg.what;
		
		if(i == 0)
		{
			Bundle bundle = msg.getData();
			float[] angle = bundle.getFloatArray("BUNDLE_KEY_ANGLE_VALUES");
			PieChartView pieChartView = new PieChartView(pieChartThread.context, angle);
			pieChartThread.chartLayout.removeAllViews();
			pieChartThread.chartLayout.addView(pieChartView);
		}
		
		super.handleMessage(msg);
	}
}
