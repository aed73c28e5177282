/*
 * Introduction section of the app detail page: a horizontal preview image list plus a description
 * that folds to five lines with an expand button. Setting the text fires DescriptionWatcher, and
 * layout changes fire onSizeChanged; both call setDescriptionUI, which clamps the text and shows
 * the button. ExpandToggleListener then flips between folded and full using the shared expanded
 * flag. The view also registers itself as the image list's RangeListener.
 */
package com.skplanet.nfc.smarttouch.page.shown.appdetailpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.core.store.ApplicationData;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.info.ImageData;

public class STAppIntroductionView extends STAppDetailView implements RangeListener {
    /**
     * Shared with ExpandToggleListener; false means the description is folded to five lines.
     */
    boolean expanded = false;
    private Context context = null;

    private STHorizontalImageListView imageList = null;

    /**
     * Package-private so the listeners can reach them.
     */
    TextView descriptionView = null;
    Button expandButton = null;

    public STAppIntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.formatLog(">> STAppIntroductionView::STAppIntroductionView()");
        this.context = context;

        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        infalter.inflate(R.layout.view_app_detail_introduction, this, true);

        try {
            Logger.formatLog(">> STAppIntroductionView::init()");
            imageList = (STHorizontalImageListView) findViewById(R.id.VW_APP_DETAIL_INTRODUCTION_HS_PREVIEW);

            descriptionView = (TextView) findViewById(R.id.VW_APP_DETAIL_INTRODUCTION_TV_DESC);

            expandButton = (Button) findViewById(R.id.VW_APP_DETAIL_INTRODUCTION_BT_EXPAND);
            // The button starts hidden and appears only when setDescriptionUI finds more than five
            // lines.
            expandButton.setVisibility(View.GONE);
            expandButton.setText(getResources().getString(R.string.view_detail_introduction_expand));

            Logger.formatLog(">> STAppIntroductionView::installEvent()");

            descriptionView.addTextChangedListener(new DescriptionWatcher(this));

            expandButton.setOnClickListener(new ExpandToggleListener(this));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * getLineCount is 0 before the text is laid out, so this is also called from onSizeChanged. It
     * acts only while the button is hidden, so later text changes do not re-clamp or hide it.
     */
    final void setDescriptionUI() {
        Logger.formatLog(">> STAppIntroductionView::setDescriptionUI()");

        if (this.descriptionView.getLineCount() > 5 && this.expandButton.getVisibility() == View.GONE) {
            this.descriptionView.setMaxLines(5);

            expandButton.setVisibility(View.VISIBLE);
        }
    }

    public final void recycleView() {
        Logger.formatLog(">> STAppIntroductionView::recycleView()");
        // Delegates bitmap recycling to the image list; call only when the view is being
        // discarded.
        imageList.recycleImages();
    }

    /**
     * Receives preview clicks from the image list and only logs them.
     */
    @Override
    public final void onRangeChanged(int position, int id) {
        Logger.formatLog(">> STApplicationIntroductionView::onItemClick()");
        Logger.formatLog("++ Position= " + position);
        Logger.formatLog("++ Id= " + id);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.formatLog(">> STAppIntroductionView::onSizeChanged()");

        // Runs after layout has line counts, catching text that was set before the first
        // measurement.
        setDescriptionUI();

        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * Setting the text triggers DescriptionWatcher, which may fold the description at once.
     */
    public void setIntroductionData(ApplicationData appData) {
        Logger.formatLog(">> STAppIntroductionView::setIntroductionData()");
        descriptionView.setText(appData.getDesc());
        imageList.setImageList(appData.getPreviewUrls());
        imageList.setItemSelectListener(this);
    }

    /**
     * The image's order picks which preview slot it fills; see setPreview for the bounds.
     */
    public void setPreviewImg(ImageData data) {
        imageList.setPreview(data);
    }
}
