/*
 * Header view for a ViewPager whose pages wrap around in a loop: it listens to the pager, picks
 * the centre, left and right title images and the lit bar dot for the page in view, and fades and
 * shifts the centre title while a swipe is in progress. The first and last positions are dummy
 * pages. When either one is selected, a posted JumpToLastPageTask or JumpToFirstPageTask moves the
 * pager, without animation, to the real page that the dummy mirrors. setViewPager must be called
 * first: it registers this view as the pager's listener and records the adapter's page count,
 * which the jump to the last page depends on. Every pager event is also passed on to an optional
 * outside listener.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;

public class STTitleViewPagerIndicator extends RelativeLayout 
	implements PageChangeListener {
	/**
	 * Bound pager; null until setViewPager accepts one, and setCurrentItem throws while it is
	 * null.
	 */
	private ViewPager viewPager = null;
	/**
	 * Outside listener that gets each pager event after this view has handled it; may be null.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = null;
	
	private ImageView prevImage = null;
	private ImageView curImage = null;
	private ImageView nextImage = null;
	/**
	 * Dots 3 and 4 are hidden outside extended mode, and updateBarDotImg only touches dots 1 and 2
	 * in that mode.
	 */
	private ImageView barDot1 = null;
	private ImageView barDot2 = null;
	private ImageView barDot3 = null;
	private ImageView barDot4 = null;
	
	/**
	 * Adapter page count read once in setViewPager, dummies included; the position switches below
	 * expect positions 0 to 5 in extended mode and 0 to 3 otherwise.
	 */
	private int totalCount = 0;
	/**
	 * Last selected or set position; -1 until the first selection, and carried across
	 * instance-state save and restore.
	 */
	private int currentPage = -1;
	
	/**
	 * dotSpacing and dotDrawable are only stored by their setters and returned by their getters;
	 * each change requests a layout pass.
	 */
	private int dotSpacing = 0;
	
	private Drawable dotDrawable = null;
	
	public STTitleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		Logger.formatLog(">> STTitleViewPageIndicator::STTitleViewPagerIndicator(ctx, attrs)");
		addContent(context, attrs);
	}
	
	/**
	 * Inflates the indicator layout with this view as parent for layout params, attaches it
	 * separately with addView, then caches the three title images and the four dots.
	 */
	private void addContent(Context ctx, AttributeSet attrs) {
		Logger.formatLog(">> STTitleViewPagerIndicator::addContent()");
		LayoutInflater inflater =
				(LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vContent =
				inflater.inflate(R.layout.view_pager_indicator, this, false);
		addView(vContent);
		
		prevImage = (ImageView) vContent.findViewById(R.id.VIEW_PAGER_INDICATOR_IV_PREV);
		curImage = (ImageView) vContent.findViewById(R.id.VIEW_PAGER_INDICATOR_IV_CUR);
		nextImage = (ImageView) vContent.findViewById(R.id.VIEW_PAGER_INDICATOR_IV_NEXT);
		barDot1 = (ImageView) vContent.findViewById(R.id.VIEW_PAGER_INDICATOR_IV_BAR_DOT1);
		barDot2 = (ImageView) vContent.findViewById(R.id.VIEW_PAGER_INDICATOR_IV_BAR_DOT2);
		barDot3 = (ImageView) vContent.findViewById(R.id.VIEW_PAGER_INDICATOR_IV_BAR_DOT3);
		barDot4 = (ImageView) vContent.findViewById(R.id.VIEW_PAGER_INDICATOR_IV_BAR_DOT4);
		
		// Extended mode is read here only for dot visibility; the update methods query it again on
		// every call.
		if (!SystemUtil.isExtendedModeEnabled(getContext())) {
			barDot3.setVisibility(View.GONE);
			barDot4.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fades the centre title by how far the swipe is from the nearest whole page. Offset 0.3 keeps
	 * 0.7 of the full alpha. Offset 0.8 is 0.2 from the next page, so it keeps 0.8. Offset 0.5 is
	 * the faintest, at half.
	 */
	private void updateTitleAlpha(float fPageOffset) {
		Logger.formatLog(">> STTitleViewPagerIndicator::updateTitleAlpha()");
		Logger.formatLog("++ fPageOffset= " + fPageOffset);
		
		float fNextOffsetPercentage = 0;
		if (fPageOffset <= 0.5) {
			fNextOffsetPercentage = fPageOffset;
		} else {
			fNextOffsetPercentage = 1.0F - fPageOffset;
		}
		
		// The full alpha for the scale is the value in the top 8 bits of the drawable's
		// getOpacity() result.
		int nTotalAlphaVal = curImage.getDrawable().getOpacity() >>> 24;
		int nTitleAlphaVal = (int) ((1.0F - fNextOffsetPercentage) / 1.0F * nTotalAlphaVal);
		Logger.formatLog("++ nTitleAlphaVal= " + nTitleAlphaVal);
		
		curImage.setAlpha(Math.max(0, nTitleAlphaVal));
	}
	
	/**
	 * Moves the centre title with padding that follows the drag, clamped by nStartPos, and pads
	 * the neighbour image so the two stay apart. Example: with width 480, title width 200 and no
	 * own padding, nStartPos is 130; an offset of 300 is clamped to 129, so the title gets right
	 * padding 258.
	 */
	private void updateTitlePosition(int nPositionPixels) {
		Logger.formatLog(">> STTitleViewPagerIndicator::updateTitlePosition()");
		Logger.formatLog("++ nPositionPixels= " + nPositionPixels);
		
		int nTitleWidth = curImage.getWidth() - curImage.getPaddingLeft() - curImage.getPaddingRight();
		int nStartPos = getWidth() / 2 - nTitleWidth / 2 - 10;
		if (0 < nPositionPixels) {
			int nPadding = Math.min(nPositionPixels, nStartPos - getPaddingLeft() - 1);
			curImage.setPadding(0, 0, nPadding * 2, 0);
			
			// The gap is measured from the last layout's positions; when it is under 1 pixel, the
			// left image gets right padding of 1 - gap.
			int nRightSpace = curImage.getLeft() - prevImage.getRight();	
			prevImage.setPadding(0, 0, Math.max(0, 1 - nRightSpace), 0);
			nextImage.setPadding(0, 0, 0, 0);
		} else if (nPositionPixels < 0) {
			// Mirror case for a leftward drag: clamped to -(nStartPos - right padding) and applied
			// as left padding of twice the magnitude.
			int nPadding = Math.max(nPositionPixels, -(nStartPos - getPaddingRight()));
			curImage.setPadding(nPadding * (-2), 0, 0, 0);
			
			// Positive when the title's right edge overlaps the right image; that overlap becomes
			// the right image's left padding.
			int nLeftSpace = curImage.getRight() - nextImage.getLeft();
			nextImage.setPadding(Math.max(0, nLeftSpace), 0, 0, 0);
			prevImage.setPadding(0, 0, 0, 0);
		} else {
			curImage.setPadding(0, 0, 0, 0);
			nextImage.setPadding(0, 0, 0, 0);
			prevImage.setPadding(0, 0, 0, 0);
		}
	}
	
	/**
	 * A dummy position reuses the images of the real page it mirrors, so the later jump does not
	 * change what is on screen; positions outside the switch leave the images unchanged.
	 */
	private void updateTitleImg(int nPosition) {
		Logger.formatLog(">> STTitleViewPagerIndicator::updateTitleImg()");
		Logger.formatLog("++ Position= " + nPosition);
		
		boolean bExtendedMode = SystemUtil.isExtendedModeEnabled(getContext());
		if (bExtendedMode) {
			// positions 0 and 5 are the wrap-around dummy pages
			switch (nPosition) {
			case 0:
			case 4:
				Logger.formatLog("++ POSITION_MY_APP");
				curImage.setImageResource(R.drawable.c_myapp);
				prevImage.setImageResource(R.drawable.l_recommend);
				nextImage.setImageResource(R.drawable.r_nfc01);
				break;
			case 1:
			case 5:
				Logger.formatLog("++ POSITION_NFC_WIZARD_FUNC");
				curImage.setImageResource(R.drawable.c_nfc01);
				prevImage.setImageResource(R.drawable.l_myapp);
				nextImage.setImageResource(R.drawable.r_nfc02);
				break;
			case 2:
				Logger.formatLog("++ POSITION_NFC_WIZARD_STATE");
				curImage.setImageResource(R.drawable.c_nfc02);
				prevImage.setImageResource(R.drawable.l_nfc01);
				nextImage.setImageResource(R.drawable.r_recommend);
				break;
			case 3:
				Logger.formatLog("++ POSITION_RECOMMEND_APP");
				curImage.setImageResource(R.drawable.c_recommend);
				prevImage.setImageResource(R.drawable.l_nfc02);
				nextImage.setImageResource(R.drawable.r_myapp);
				break;
			default:
				break;
			}
		} else {
			// positions 0 and 3 are the wrap-around dummy pages
			switch (nPosition) {
			case 1:
			case 3:
				Logger.formatLog("++ POSITION_NFC_WIZARD_FUNC");
				curImage.setImageResource(R.drawable.c_nfc01);
				prevImage.setImageResource(R.drawable.l_nfc02);
				nextImage.setImageResource(R.drawable.l_nfc02);
				break;
			case 0:
			case 2:
				Logger.formatLog("++ POSITION_NFC_WIZARD_STATE");
				curImage.setImageResource(R.drawable.c_nfc02);
				prevImage.setImageResource(R.drawable.l_nfc01);
				nextImage.setImageResource(R.drawable.l_nfc01);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Lights the dot of the real page for a position, mapping dummies the same way as
	 * updateTitleImg. In extended mode, positions 1 to 4 light dots 1 to 4 in turn, 0 behaves as 4
	 * and 5 behaves as 1. Otherwise only dots 1 and 2 change.
	 */
	private void updateBarDotImg(int nPosition) {
		Logger.formatLog(">> STTitleViewPagerIndicator::updateBarDotImg()");
		Logger.formatLog("++ nPosition= " + nPosition);
		
		boolean bExtendedMode = SystemUtil.isExtendedModeEnabled(getContext());
		if (bExtendedMode) {
			switch (nPosition) {
			case 0:
			case 4:
				Logger.formatLog("++ POSITION_MY_APP");
				barDot1.setBackgroundResource(R.drawable.bar_dot_bg);
				barDot2.setBackgroundResource(R.drawable.bar_dot_bg);
				barDot3.setBackgroundResource(R.drawable.bar_dot_bg);
				barDot4.setBackgroundResource(R.drawable.bar_03);
				break;
			case 1:
			case 5:
				Logger.formatLog("++ POSITION_NFC_WIZARD_FUNC");
				barDot1.setBackgroundResource(R.drawable.bar_01);
				barDot2.setBackgroundResource(R.drawable.bar_dot_bg);
				barDot3.setBackgroundResource(R.drawable.bar_dot_bg);
				barDot4.setBackgroundResource(R.drawable.bar_dot_bg);
				break;
			case 2:
				Logger.formatLog("++ POSITION_NFC_WIZARD_STATE");
				barDot1.setBackgroundResource(R.drawable.bar_dot_bg);
				barDot2.setBackgroundResource(R.drawable.bar_01);
				barDot3.setBackgroundResource(R.drawable.bar_dot_bg);
				barDot4.setBackgroundResource(R.drawable.bar_dot_bg);
				break;
			case 3:
				Logger.formatLog("++ POSITION_RECOMMEND_APP");
				barDot1.setBackgroundResource(R.drawable.bar_dot_bg);
				barDot2.setBackgroundResource(R.drawable.bar_dot_bg);
				barDot3.setBackgroundResource(R.drawable.bar_02);
				barDot4.setBackgroundResource(R.drawable.bar_dot_bg);
				break;
			default:
				break;
			}
		} else {
			switch (nPosition) {
			case 1:
			case 3:
				Logger.formatLog("++ POSITION_NFC_WIZARD_FUNC");
				barDot1.setBackgroundResource(R.drawable.bar_01);
				barDot2.setBackgroundResource(R.drawable.bar_dot_bg);
				break;
			case 0:
			case 2:
				Logger.formatLog("++ POSITION_NFC_WIZARD_STATE");
				barDot1.setBackgroundResource(R.drawable.bar_dot_bg);
				barDot2.setBackgroundResource(R.drawable.bar_01);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Package-private for JumpToLastPageTask, which targets getTotalCount() - 2.
	 */
	final int getTotalCount() {
		return totalCount;
	}
	private void setTotalCount(int nTotalCount) {
		this.totalCount = nTotalCount;
	}
	/**
	 * Handles wrap-around. Selecting a dummy lights the mirrored page's dot at once and posts a
	 * jump that runs 300 ms later, outside this callback. With 6 pages, position 0 jumps to 4 and
	 * position 5 jumps to 1. currentPage and the forwarded event still carry the dummy position
	 * until setCurrentItem runs.
	 */
	@Override
	public final void onPageSelected(int nPosition) {
		Logger.formatLog(">> STTitleViewPagerIndicator::onPageSelected()");

		currentPage = nPosition;

		Logger.formatLog(">> STTitleViewPagerIndicator::isLeftDummyPosition()");
		if (nPosition == 0) {
			// left dummy page: jump to the last real page
			updateBarDotImg( getTotalCount() - 2);
			// new Handler() binds to the calling thread's Looper, so this callback must arrive on
			// a looper thread.
			new Handler().postDelayed(new JumpToLastPageTask(this), 300);
		} else {
			Context context = getContext();
			
			Logger.formatLog(">> STTitleViewPagerIndicator::isRightDummyPosition()");
			boolean bRightDummyPos = false;
			if (SystemUtil.isExtendedModeEnabled(context)) {
				if (nPosition == 5) {
					bRightDummyPos = true;
				}
			} else {
				if (nPosition == 3) {
					bRightDummyPos = true;
				}
			}
			if (bRightDummyPos) {
				// right dummy page: jump to the first real page
				updateBarDotImg(1);
				new Handler().postDelayed(new JumpToFirstPageTask(this), 300);
			}
		}
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected( nPosition);
		}
	}
	/**
	 * Turns the pager's pixel offset into the page that is more than half in view and a signed
	 * distance from it. Example with width 480: offset 300 gives (240 + 300) % 480 - 240 = -180,
	 * so the position advances by one; offset 100 stays 100 and keeps the position. A zero width
	 * makes the modulo throw ArithmeticException.
	 */
	@Override
	public final void onPageScrolled(int nGivenPosition, float fPageOffset, int nPositionOffsetPixels) {
		Logger.formatLog(">> STTitleViewPagerIndicator::onPageScrolled()");
		Logger.formatLog("++ position= " + nGivenPosition + ", positionOffset= "	+ fPageOffset + ", positionOffsetPixels= " + nPositionOffsetPixels);
		
		Logger.formatLog(">>" + " STTitleViewPagerIndicator" + "::adjustOffset()");
		nPositionOffsetPixels = ( getWidth() / 2 + nPositionOffsetPixels) % getWidth() - getWidth() / 2;
		Logger.formatLog("++ return nPositionOffsetPixels= " + nPositionOffsetPixels);
		
		Logger.formatLog(">> STTitleViewPagerIndicator::adjustPosition()");
		Logger.formatLog("++ nGivenPosition= " + nGivenPosition);
		Logger.formatLog("++ nOffset= " + nPositionOffsetPixels);
		if (nPositionOffsetPixels < 0) {
			nGivenPosition += 1;
		}
		Logger.formatLog("++ return nPos= " + nGivenPosition);
		
		// Images are swapped before alpha and padding, so the fade and shift apply to the new
		// centre image.
		updateBarDotImg(nGivenPosition);
		updateTitleImg(nGivenPosition);
		updateTitleAlpha(fPageOffset);
		updateTitlePosition(nPositionOffsetPixels);
		
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled( nGivenPosition, fPageOffset, nPositionOffsetPixels);
		}
	}
	/**
	 * State 0 is ViewPager's idle state; once scrolling stops, the title returns to full alpha and
	 * no offset.
	 */
	@Override
	public final void onPageScrollStateChanged(int nPageScrollState) {
		Logger.formatLog(">> STTitleViewPagerIndicator::onPageScrollStateChanged()");
		Logger.formatLog("++ Page Scroll State = " + nPageScrollState);
		
		if (nPageScrollState == 0) {
			updateTitleAlpha(0);
			updateTitlePosition(0);
		}
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged( nPageScrollState);
		}
	}
	public  int getCurrentPageIndex() {
		return currentPage;
	}
	public  Drawable getDotDrawable() {
		Logger.formatLog(">> STTitleViewPagerIndicator::getDotDrawable()");
		return dotDrawable;
	}
	public  int getDotSpacing() {
		Logger.formatLog(">> STTitleViewPagerIndicator::getDotSpacing()");
		return dotSpacing;
	}
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		Logger.formatLog(">> STTitleViewPagerIndicator::onRestoreInstanceState()");
		
		STTitleViewPagerSavedState stSavedState = (STTitleViewPagerSavedState) state;
		super.onRestoreInstanceState( stSavedState.getSuperState());
		currentPage = stSavedState.getCurrentPage();
		Logger.formatLog("++ onRestore Current Page= " + currentPage);
		requestLayout();
	}
	@Override
	public Parcelable onSaveInstanceState() {
		Logger.formatLog(">> STTitleViewPagerIndicator::onSaveInstanceState()");
		
		Parcelable superState = super.onSaveInstanceState();
		STTitleViewPagerSavedState stSavedState = new STTitleViewPagerSavedState(superState);
		Logger.formatLog("++ onSave Current Page= " + currentPage);
		stSavedState.setCurrentPage(currentPage);
		return stSavedState;
	}
	/**
	 * Moves the pager without smooth scrolling and updates the title images, but this method does
	 * not touch the dots. It throws IllegalStateException before setViewPager has bound a pager.
	 */
	public void setCurrentItem(int nPosition) {
		Logger.formatLog(">> STTitleViewPagerIndicator::setCurrentItem()");
		Logger.formatLog("++ nPosition= " + nPosition);
		
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem( nPosition, false);
		
		currentPage = nPosition;
		updateTitleImg(currentPage);
	}
	/**
	 * Detaches the old drawable's callback first. A drawable with no intrinsic width or height
	 * (-1) is stored but gets no bounds, callback or state, and no layout pass is requested for
	 * it.
	 */
	public  void setDotDrawable(Drawable dotDrawable) {
		Logger.formatLog(">> STTitleViewPagerIndicator::setDrawable()");
		
		if (dotDrawable != this.dotDrawable) {
			if (this.dotDrawable != null) {
				this.dotDrawable.setCallback( null);
			}
			this.dotDrawable = dotDrawable;
			
			if (dotDrawable != null) {
				if (dotDrawable.getIntrinsicHeight() == -1
						|| dotDrawable.getIntrinsicWidth() == -1) {
					return;
				}
				dotDrawable.setBounds(0, 0,
						dotDrawable.getIntrinsicWidth(), dotDrawable.getIntrinsicHeight());
				dotDrawable.setCallback( this);
				if (dotDrawable.isStateful()) {
					dotDrawable.setState(getDrawableState());
				}
			}
			requestLayout();
		}
	}
	public  void setDotSpacing(int dotSpacing) {
		Logger.formatLog(">> STTitleViewPagerIndicator::setDotSpacing()");
		
		if (dotSpacing != this.dotSpacing) {
			this.dotSpacing = dotSpacing;
			requestLayout();
		}
	}
	public  void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		Logger.formatLog(">> STTitleViewPagerIndicator::setOnPageChangeListener()");
		this.pageChangeListener = listener;
	}
	/**
	 * On success, this view replaces any listener already set on the pager, and totalCount is read
	 * from the adapter only now, so later changes to the adapter's size are not seen.
	 */
	public void setViewPager( ViewPager viewPager) {
		Logger.formatLog(">> STTitleViewPagerIndicator::setViewPager()");
		
		boolean bRet = checkViewPager( viewPager);
		Logger.formatLog("++ bRet= " + bRet);
		if( bRet) {
			this.viewPager = viewPager;
			this.viewPager.setOnPageChangeListener(this);
			
			setTotalCount(this.viewPager.getAdapter().getCount());
		}
	}
	/**
	 * Returns false for the pager already bound or for one without an adapter. For a different
	 * pager, the old pager's listener is cleared before the adapter check, so a rejected pager
	 * still leaves viewPager pointing at the old, now unlistened pager.
	 */
	private boolean checkViewPager(ViewPager viewPager) {
		boolean bRet = true;
		Logger.formatLog(">> STTitleViewPagerIndicator::checkViewPager()");
		if (this.viewPager == viewPager) {
			bRet = false;
			Logger.formatLog("-- return ("		+ bRet + ")");
		} else {
			if (this.viewPager != null) {
				this.viewPager.setOnPageChangeListener(null);
			}
			if (viewPager.getAdapter() == null) {
				bRet = false;
				Logger.formatLog("-- return (" + bRet + ")");
			} else {
				bRet = true;
				Logger.formatLog("-- return (" + bRet + ")");
			}
		}
		return bRet;
	}
}
