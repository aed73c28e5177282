/*
 * Abstract base for views hosted in the main page. Subclasses build their content in setupLayout,
 * receive resume and pause calls from their host, and act as their own click listener; the base
 * versions here only log.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.view.STHandleView;

public abstract class STView extends STHandleView implements View.OnClickListener
{
    public STView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Logger.formatLog(">> STView::STView(Context, AttributeSet) ");
    }

    public STView(Context context)
    {
        super(context);
        Logger.formatLog(">> STView::STView(Context) ");
    }

    /**
     * Subclasses must supply this. Because init removes all children, any content built before
     * init runs is lost.
     */
    public abstract void setupLayout();


    /**
     * removeAllViews runs after super.init, so any children the superclass adds are removed as
     * well.
     */
    @Override
    public void init(Context context)
    {
        Logger.writeDebugLog(">> STView::init() ");
        super.init(context);

        removeAllViews();
    }



    public void onResumeView()
    {
        Logger.writeDebugLog(">> STView::onResumeView() ");
    }

    public void onPauseView()
    {
        Logger.writeDebugLog(">> STView::onPauseView() ");
    }


    /**
     * Returns null, so callers that need a title must handle null unless a subclass overrides
     * this.
     */
    public String getViewTitle()
    {
        Logger.formatLog(">> STView::getPageTitle()");
        return null;   
    }



    // forced override.. >> onClick Event..
    @Override
    public void onClick(View view)
    {
        Logger.formatLog(">> STView::onClick()");
        
    }




    @Override
    public String toString()
    {
        // Returns an empty string instead of Object's class-and-hash form, so logging a view
        // prints nothing.
        return "";
    }



}
