/*
 * Animates a two-part pie chart on a background thread that ticks every 3 ms. A first arc from 270
 * degrees grows one degree per tick up to the target angle, then a second arc grows until the two
 * cover 360 degrees, and the thread ends. Each tick's angles go to PieChartHandler, which redraws
 * the chart.
 */
package com.skplanet.nfc.smarttouch.page.shown.usim;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class PieChartThread extends Thread
{
	// Field Member
	Context context							= null;
	FrameLayout chartLayout					= null;

	private volatile boolean running	 	= true;
	private float targetAngle 				= 0;
	private float currentAngle 				= 0;
	private float endAngle 					= 0;

	/**
	 * Created during construction, so it binds to the constructing thread's Looper; build this
	 * thread on the UI thread so the handler can change chartLayout.
	 */
	private Handler handler					= new PieChartHandler(this);

	public PieChartThread(Context context, FrameLayout chartLayout, float pieChartAngle)
	{
		Logger.formatLog(">> STNFCUsimManagePieChartThread::STNFCUsimManagePieChartThread()");
		
		this.context = context;
		this.chartLayout = chartLayout;

		targetAngle = pieChartAngle;
	}

	public void stopThread()
	{
		Logger.formatLog(">> STNFCUsimManagePieChartThread::setThreadState()");

		running = false;
		
		Logger.formatLog("++ bPieChartThreadState=" + running);
	}

	@Override
	public void run()
	{
		Logger.formatLog(">> STNFCUsimManagePieChartThread::run()");

		while (running)
		{
			try
			{
				Thread.sleep(3);
			}
			catch (InterruptedException ie)
			{
				Logger.logException(ie);
			}

			// start of the second arc, set once the first arc is complete
			float startAngle = 0;

			if (currentAngle < targetAngle)
			{
				currentAngle += 1;
			}
			else if (endAngle < 360 - currentAngle)
			{
				// Example: a target of 120 gives 120 ticks for the first arc, then a second arc
				// starting at 390 - 360 = 30 that grows until endAngle reaches 240.
				if (targetAngle + 270 > 360)
				{
					startAngle = (targetAngle + 270) - 360;
				}
				else
				{
					startAngle = (targetAngle + 270);
				}

				endAngle += 1;
			}
			else
			{
				running = false;

				Logger.formatLog("++ m_bPieChartThreadState=" + running);
				
				return;
			}
			
			float[] angle = { 270, currentAngle, startAngle, endAngle };

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putFloatArray("BUNDLE_KEY_ANGLE_VALUES", angle);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
}
