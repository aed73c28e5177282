/*
 * Contact section of the app detail page showing company, email and phone text set by the caller.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STDetailPage;

public class STAppQuestionView extends STAppDetailView {

    private STDetailPage detailPage = null;

    private TextView companyView = null;
    private TextView emailView = null;
    private TextView phoneView = null;

    public STAppQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.formatLog(">> STAppQuestionView::STAppQuestionView()");

        // The context must be an STDetailPage, or the cast throws.
        detailPage = (STDetailPage) context;
        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        infalter.inflate(R.layout.view_app_detail_question, this, true);

        // Lookup failures are only logged, leaving fields null for setQuestionData.
        try {
            Logger.formatLog(">> STAppQuestionView::init()");
            companyView = (TextView) findViewById(R.id.VW_APP_DETAIL_QUESTION_TV_COMPANY);
            emailView = (TextView) findViewById(R.id.VW_APP_DETAIL_QUESTION_TV_EMAIL);
            phoneView = (TextView) findViewById(R.id.VW_APP_DETAIL_QUESTION_TV_PHONENUM);

            Logger.formatLog(">> STAppQuestionView::installEvent()");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Values are shown as passed; nothing is formatted or checked for null.
     */
    public final void setQuestionData(String company, String email, String phone) {
        Logger.formatLog(">> STAppQuestionView::setQuestionData()");

        companyView.setText(company);
        emailView.setText(email);
        phoneView.setText(phone);
    }
}
