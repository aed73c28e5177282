/*
 * Helpers for view animations, phone-number formatting, image cross-fades and sizing list and grid
 * views to fit their content. The two height methods take each row's view from the adapter,
 * measure it without constraints, and write the summed height plus gaps into the view's layout
 * params, so the view is tall enough for all its items. They do nothing when no adapter is set and
 * need the view to already have layout params. The fade helpers use the app's fade-in, fade-out
 * and hold animation resources.
 */
package com.skplanet.nfc.smarttouch.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UiUtil {

    /** Translate Animation 가져오기 */
    public final static Animation makeTranslateAnimation(final float fXDelta) {

        Logger.formatLog(">> STUtilUi::makeTransAnimation()");
        Logger.formatLog("++ fXDelta=" + fXDelta);
        Logger.formatLog("++ fYDelta=0.0");

        // Moves the view horizontally by fXDelta pixels from where it is drawn, with no vertical
        // movement.
        Animation animRefresh = new TranslateAnimation(
                0.0f, fXDelta,
                0.0f, 0.0f);

        // Each pass lasts 2.5 s after a 0.5 s delay; with infinite repeat in the default restart
        // mode, the view jumps back and slides again until the animation is cancelled.
        animRefresh.setDuration(2500);
        animRefresh.setStartOffset(500);
        animRefresh.setFillAfter(true);
        animRefresh.setRepeatCount(Animation.INFINITE);
        return animRefresh;
    }

    /** 휴대폰 번호 포맷 적용 */
    public final static String formatPhoneNumber(final String strPhoneNumber) {
        Logger.formatLog(">> STUtilUi::convertPhoneNumberFormat()");

        String strConvert = "";
        // Null, blank text or the word null gives an empty string.
        if (StringUtil.isNull(strPhoneNumber)) {
            Logger.formatLog("-- return; null");
            return strConvert;
        }

        Logger.formatLog("++ strConvert=" + strPhoneNumber);
        // Dashes are removed first, so the input's own grouping is ignored and the optional '-?'
        // parts only ever see digits.
        strConvert = strPhoneNumber.replace("-", "").trim();
        // Matches an area or country prefix (02, + and one or two digits, or a three-digit code
        // starting with 0), then 2 to 4 digits, then at least 4 digits; 01012345678 becomes
        // 010-1234-5678.
        Pattern psPhone = Pattern.compile("^(02|\\+\\d{1,2}|0\\d{2})-?(\\d{2,4})-?(\\d{4,})");
        Matcher mcPhone = psPhone.matcher(strConvert);
        String strResult = "";
        if (mcPhone.matches()) {
            Logger.formatLog("-- return; first match");
            strResult = mcPhone.group(1) + "-" + mcPhone.group(2) + "-" + mcPhone.group(3);
        } else {
            // Without such a prefix, a 3 to 4 digit group followed by at least 4 digits splits in
            // two: 15881234 becomes 1588-1234.
            Pattern psPhone1 = Pattern.compile("^(\\d{3,4})-?(\\d{4,})");
            Matcher mcPhone1 = psPhone1.matcher(strConvert);
            if (mcPhone1.matches()) {
                Logger.formatLog("-- return; second match");
                strResult = mcPhone1.group(1) + "-" + mcPhone1.group(2);
            } else {
                // The last pattern splits a prefix from any remaining digits, catching short
                // numbers such as 02123, which becomes 02-123.
                Pattern psPhone2 = Pattern.compile("^(02|\\+\\d{1,2}|\\d{3})-?(\\d{1,})");
                Matcher mcPhone2 = psPhone2.matcher(strConvert);
                if (mcPhone2.matches()) {
                    Logger.formatLog("-- return; third match");
                    strResult = mcPhone2.group(1) + "-" + mcPhone2.group(2);
                } else {
                    Logger.formatLog("-- return; match failed");
                    // Anything else, such as text containing letters, comes back trimmed and
                    // without dashes but otherwise unchanged.
                    return strConvert;
                }
            }
        }

        return strResult;
    }

    /** 부드러운 화면 전환 */
    public final static void setActivityAlphaAnimation(final Activity activity, final boolean isStart) {
        Logger.formatLog(">> STUtilUi::setActivityAlphaAnimation()");

        // overridePendingTransition only affects a transition that has just been started or
        // finished, so it takes effect only when called right after startActivity or finish.
        if (isStart)
            activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_hold);
        else // isStart==false
            activity.overridePendingTransition(R.anim.anim_hold, R.anim.anim_fade_out);
    }

    /** 부드러운 화면 전환 */
    public final static void setAlphaAnimation(final Context context, final View view, final boolean isStart) {
        Logger.formatLog(">> STUtilUi::setAlphaAnimation()");

        if (isStart)
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in));
        else
            // isStart==false
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_out));
    }

    /**
     * 해당 그리드 뷰의 높이를 자식 아이템 검색을 통해 설정한다.</p>
     *
     * @param gridView
     *            높이를 설정할 그리드 뷰
     * @param nHorizontalSpacing
     *            Gridview의 가로 간격
     */
    public final static void setGridViewHeightBasedOnChildren(final GridView gridView, int nHorizontalSpacing) {
        Logger.formatLog(">> STUtilUi::setGridViewHeightBasedOnChildren()");

        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            Logger.formatLog("-- return");
            return;
        }
        int nCount = listAdapter.getCount();
        int nTotalHeight = 0;
        // The column count is fixed at 4 rather than read from the grid, so items are grouped into
        // rows of four.
        int nColumnCount = 4;

        for (int i = 0; i < nCount; i++) {
            // Only the first item of each row is measured and taken as that row's height; 9 items
            // measure items 0, 4 and 8 as three rows.
            if (i % nColumnCount == 0) {
                View listItem = listAdapter.getView(i, null, gridView);
                if (listItem != null) {
                    // A ViewGroup item is given wrap-content params so that measuring has params
                    // to work from.
                    if (listItem instanceof ViewGroup)
                        listItem.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    // measure(0, 0) passes UNSPECIFIED for both sides, so the item reports its
                    // natural size.
                    listItem.measure(0, 0);
                    nTotalHeight += listItem.getMeasuredHeight();
                }
            }
        }
        // A non-zero vertical fading edge length replaces the passed value, which is then used as
        // the gap between rows.
        nHorizontalSpacing = gridView.getVerticalFadingEdgeLength() != 0 ? gridView.getVerticalFadingEdgeLength() : nHorizontalSpacing;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // There is one gap fewer than rows: 9 items give (9-1)/4 = 2 gaps, while an empty adapter
        // gives (0-1)/4 = 0 in integer division and a height of 0.
        params.height = nTotalHeight + ((listAdapter.getCount() - 1) / nColumnCount) * nHorizontalSpacing;
        gridView.setLayoutParams(params);
    }

    /**
     * ImageView 에 이미지 변경 시 Fade 형태로 적용
     *
     * @param imageView
     *            적용할 ImageView
     * @param drawable
     *            ImageView 에 적용할 Drawable
     */
    public final static void setImageDrawableWithFade(final ImageView imageView, final Drawable drawable) {
        Logger.formatLog(">> STUtilUi::setImageDrawableWithFade(ImageView, Drawable)");
        Logger.formatLog(">> STUtilUi::setImageDrawableWithFade(ImageView, Drawable, int)");

        Drawable drawBeforeDrawable = imageView.getDrawable();
        // A cross-fade needs an earlier image; with none, or when the same drawable is set again,
        // the new one is set directly.
        if (drawBeforeDrawable != null && drawBeforeDrawable != drawable) {
            Drawable[] drawBeforeAfter = { drawBeforeDrawable, drawable };
            TransitionDrawable drawTransitionDrawable = new TransitionDrawable(drawBeforeAfter);

            // Cross-fade also fades out the first layer, so the old image does not show through a
            // partly transparent new one.
            drawTransitionDrawable.setCrossFadeEnabled(true);
            imageView.setImageDrawable(drawTransitionDrawable);
            // After the 1000 ms transition the ImageView still holds the TransitionDrawable, so a
            // later call fades out from that whole layered drawable.
            drawTransitionDrawable.startTransition(1000);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * 해당 리스트 뷰의 높이를 자식 아이템 검색을 통해 설정한다.</p>
     *
     * @param listView
     *            높이를 설정할 리스트 뷰
     */
    public final static void setListViewHeightBasedOnChildren(final ListView listView) {
        Logger.formatLog(">> STUtilUi::setListViewHeightBasedOnChildren()");

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            Logger.formatLog("-- return");
            return;
        }

        int nCount = listAdapter.getCount();
        int nTotalHeight = 0;
        // Every item is measured here, unlike the grid version, which measures only one item per
        // row.
        for (int i = 0; i < nCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem != null) {
                if (listItem instanceof ViewGroup)
                    listItem.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                listItem.measure(0, 0);
                nTotalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider fewer than items, and Math.max keeps an empty list from subtracting
        // one; 3 items of 50 px with 2 px dividers give 154.
        params.height = nTotalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
