/*
 * Draws two filled wedges in one oval sized from dimension resources, each from a start and sweep
 * pair given at construction.
 */
package com.skplanet.nfc.smarttouch.page.shown.usim.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.skplanet.nfc.smarttouch.R;

public final class PieChartView extends View {
	
	/**
	 * Read as pairs: indices 0 and 1 for the first wedge, 2 and 3 for the second, so it needs at
	 * least four values.
	 */
	private float [] angle = null; 
	
	public PieChartView(Context context, float [] angle) {
		super(context);
		this.angle = angle;
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
    
    	super.onDraw(canvas);
    	
        final Paint paint = new Paint();
         
        paint.setColor(getResources().getColor(R.color.rgb_00a5f2));
        paint.setAntiAlias(true);
        
        RectF oval = new RectF(0, 0, 
        		getResources().getDimensionPixelSize(R.dimen.nfcwview_usimmanagepage_graph_fl_width_dp),
        		getResources().getDimensionPixelSize(R.dimen.nfcwview_usimmanagepage_graph_fl_height_dp)
        		);
        
        // Angles are degrees, 0 at three o'clock, clockwise; useCenter true closes the arc to the
        // centre, e.g. start -90, sweep 90 fills the top right quarter.
        canvas.drawArc (oval, this.angle[0], this.angle[1], true, paint);
        
        paint.setColor(getResources().getColor(R.color.rgb_036d79));
        canvas.drawArc (oval, this.angle[2], this.angle[3], true, paint);
        
    }
}
