/*
 * Horizontally scrolling row of channel title tabs kept in step with an optional ViewPager.
 * setTabs builds one TextView per Channel inside an inner LinearLayout and picks either
 * wrap-content tabs or equal-width tabs; mLastClickedPosition holds the selected index for
 * styling, click de-duplication and scrolling. Tab clicks and page selections both report a click
 * event, notify the OnTabTapListeners and restyle the tabs. A Handler polls scrollX every 50 ms
 * after touches, page scrolls and programmatic scrolls; once it stops changing, the tabs whose
 * centers are on screen are reported as exposed, each spm at most once.
 */
package com.youku.node.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import app.detail.switches.DetailIntentParser;
import app.pip.state.ResponsiveIntelligence;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.log3.Logger2;
import app.log3.ParamUtils;
import app.core.arch.report.ReportUtils;
import app.style.DimenStyleParser;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.pom.property.Channel;
import com.youku.node.content.HeaderStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 顶部Tab
 *
 */
public class TabLayout extends HorizontalScrollView implements HeaderStateListener {
    /**
     * 上报所创建的 StringBuilder的初始容量
     */
    private static final int DEFAULT_REPORT_BUILDER_CAPACITY = 8;

    /**
     * 缓存所有上报的 Spm Code，以防重复上报
     */
    public final List<String> spmList = new ArrayList<>(DEFAULT_REPORT_BUILDER_CAPACITY);

    /**
     * 所有上报的Spm Code
     */
    public final StringBuilder spmBuilder = new StringBuilder(DEFAULT_REPORT_BUILDER_CAPACITY);

    /**
     * 所有上报的Scm Code
     */
    public final StringBuilder scmBuilder = new StringBuilder(DEFAULT_REPORT_BUILDER_CAPACITY);

    /**
     * 所有上报的 track_info
     */
    public final StringBuilder trackInfoBuilder = new StringBuilder();

    /**
     * True means tabs wrap their text with padding; false means every tab gets the equal width
     * stored in mTabWidth.
     */
    public boolean mUseCenterMode = false;
    /**
     * Selected tab index; reportTabClick compares against it, so callers must report before
     * overwriting it.
     */
    public int mLastClickedPosition = 0;
    /**
     * Only set by updateCenterMode when equal-width mode is chosen; otherwise it keeps its earlier
     * value.
     */
    public int mTabWidth;
    public int mIndicatorColor = 0x00000000;
    public ViewPager mViewPager;
    public List<Channel> mChannels;
    public LinearLayout mTabLayout;
    public int mNormalTextColor;
    public int mSelectedTextColor;
    public int mNormalTextSize;
    public int mSelectedTextSize;
    public int mTabGravity = Gravity.CENTER;
    public ScrollType mScrollType = ScrollType.IDLE;
    public boolean mTransparentBg;
    public String mTabStyle;

    public int mHorizontalPadding;

    public boolean mNeedScrollToSelectedTab;
    public int mLastWidth;
    public Paint mIndicatorPaint;
    /**
     * Sentinel no real scroll position matches, so the first poll of scrollRunnable always sees
     * movement and keeps polling.
     */
    public int mLastScrollX = -99;

    public int mBgColor; // 背景色
    public int mSubBgColor; // 背景色
    public int mDefaultBgColor; // 背景色

    public int mGradientStartColor;
    public int mGradientEndColor;

    /**
     * Bound to the looper of the thread that constructs the view; scrollRunnable is posted here.
     */
    public Handler mHandler = new Handler();

    /**
     * Exposure reporting fires only on the transition to IDLE, which scrollRunnable signals once
     * per settled scroll.
     */
    public final ScrollStateListener mScrollStateListener = new ScrollStateListener() {
        @Override
        public void onScrollStateChanged(ScrollType newState) {
            if (newState == ScrollType.IDLE) {
                reportVisibleTabs();
            }
        }
    };

    /**
     * Polls scroll position every 50 ms: if scrollX has not moved since the previous poll the
     * scroll is treated as finished (IDLE) and polling stops; otherwise it is FLING and the poll
     * is re-posted.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == mLastScrollX) {
                mScrollType = ScrollType.IDLE;
                if (mScrollStateListener != null) {
                    mScrollStateListener.onScrollStateChanged(mScrollType);
                }
                // Removes every pending copy of this runnable, including extras queued by repeated
                // postDelayed calls.
                mHandler.removeCallbacks(this);
            } else {
                mScrollType = ScrollType.FLING;
                if (mScrollStateListener != null) {
                    mScrollStateListener.onScrollStateChanged(mScrollType);
                }
                mLastScrollX = getScrollX();
                mHandler.postDelayed(this, 50);
            }
        }
    };

    public final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // An offset of exactly 0 means the pager rests precisely on a page.
            if (positionOffset == 0) {
                setCurrentPosition(position);
            }

            // Only mid-swipe offsets force the divider hidden; it is shown again when the scroll
            // state returns to idle.
            if (positionOffset > 0.05 && positionOffset < 0.95) {
                setForceHideDivider(true);
            }
            invalidate();
            // Each scroll frame schedules a poll so the tab strip's own scroll end is detected and
            // visible tabs get reported.
            mHandler.postDelayed(scrollRunnable, 50);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                setForceHideDivider(true);
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                setForceHideDivider(false);
            }
            Logger2.logVerbose("STabLayout", MiscUtils.concatWithInt(" page state = ", state));
        }

        @Override
        public void onPageSelected(int position) {
            // Must run before mLastClickedPosition is updated, because reportTabClick skips a
            // position equal to it; when the change came from a tab click that field already
            // matches, so the click is not reported twice.
            reportTabClick(TabLayout.this, position);
            Logger2.logVerbose("STabLayout", MiscUtils.builderWithInt("onPageSelected position:", position, "  mClickedPosition:").append(mLastClickedPosition).toString());
            mLastClickedPosition = position;
            scrollToTab(position);
            notifyTabTap(TabLayout.this, position);
            updateTabStyles();
        }
    };

    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tabs are direct children of mTabLayout in channel order, so the child index equals
            // the channel index.
            int index = mTabLayout.indexOfChild(v);
            // Tapping the already selected tab does nothing: no report, no callback, no restyle.
            if (index == mLastClickedPosition) return;

            setForceHideDivider(true);
            reportTabClick(TabLayout.this, index);

            // Set before setCurrentItem so the synchronous onPageSelected callback sees the same
            // index and its reportTabClick returns early instead of reporting again.
            mLastClickedPosition = index;
            boolean notifiedByPager = false;
            if (mViewPager != null && mViewPager.getCurrentItem() != mLastClickedPosition) {
                // Jumps without animation; if the pager really moves, onPageSelected runs inside
                // this call.
                mViewPager.setCurrentItem(mLastClickedPosition, false);
                // onPageSelected has already notified listeners when the page changed.
                notifiedByPager = mViewPager.getCurrentItem() == mLastClickedPosition;
            }
            // Covers a missing pager, a pager already on this page, or a pager that refused the
            // index.
            if (!notifiedByPager) {
                notifyTabTap(TabLayout.this, index);
            }
            updateTabStyles();
        }
    };

    /**
     * Restyles every tab from mLastClickedPosition; assumes each child is a TextView tagged with
     * its Channel, as setTabs creates them.
     */
    public void updateTabStyles() {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView child = (TextView) mTabLayout.getChildAt(i);
            if (child == null) {
                continue;
            }

            boolean selected = (i == mLastClickedPosition);

            String title = ((Channel) child.getTag()).title;
            if (selected) {
                // A gradient is used only when both colors are non-zero, so a 0 (fully
                // transparent) color cannot serve as a gradient end and falls back to
                // mSelectedTextColor.
                if (mGradientStartColor != 0 && mGradientEndColor != 0) {
                    // GradientTextSpan replaces the paint shader when drawing, so this plain color
                    // only shows where the span does not apply.
                    child.setTextColor(Color.WHITE);
                    int startColor = mGradientStartColor;
                    int endColor = mGradientEndColor;
                    SpannableStringBuilder ssb = new SpannableStringBuilder(title);
                    if (startColor != 0 && endColor != 0) {
                        ssb.setSpan(new GradientTextSpan(startColor, endColor), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    child.setText(ssb);
                } else {
                    child.setText(title);
                    child.setTextColor(mSelectedTextColor);
                }
            } else {
                child.setText(title);
                child.setTextColor(mNormalTextColor);
            }
            // Sizes are in raw pixels, matching how the constructor reads them from dimension
            // resources.
            child.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mSelectedTextSize : mNormalTextSize);
            child.setSelected(selected);
            child.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
            child.invalidate();
        }
    }

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new RectF();
        setWillNotDraw(false);
        // Background comes from the launching intent, falling back to the theme's primary
        // background color; it is kept as the fallback for later color changes.
        mDefaultBgColor = DetailIntentParser.getIntentBackgroundColor(getContext(), ThemeManager2.getThemeColor("ykn_primaryBackground"));
        setBackgroundColor(mDefaultBgColor);
        // If any lookup below throws, the stack trace is printed and the remaining sizes, colors
        // and padding keep their zero defaults.
        try {
            DimenUtils.getDimenPixels(getContext(), R.dimen.resource_size_60);
            DimenUtils.getDimenPixels(getContext(), R.dimen.resource_size_9);
            DimenUtils.getDimenPixels(getContext(), R.dimen.resource_size_3);
            // Elder mode takes the text size from a named style dimension instead of the fixed
            // resource.
            if (ServiceFacade.isElderMode()) {
                mNormalTextSize = DimenStyleParser.getDimenValue("top_navbar_text");
            } else {
                mNormalTextSize = DimenUtils.getDimenPixels(R.dimen.resource_size_18);
            }
            mSelectedTextSize = mNormalTextSize;
            mSelectedTextColor = ThemeManager2.getThemeColor("ykn_primaryInfo");
            mNormalTextColor = ThemeManager2.getThemeColor("ykn_secondaryInfo");
            // Side padding is the global left margin minus a 6-size resource; updateCenterMode
            // subtracts it twice from the available width.
            mHorizontalPadding = PixelStyleParser.getPixelValue("youku_margin_left") - DimenUtils.getDimenPixels(R.dimen.resource_size_6);
            DimenUtils.getDimenPixels(getContext(), R.dimen.resource_size_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Same margin above and below; setTopMargin and setBottomMargin can change them later.
        layoutParams.topMargin = layoutParams.bottomMargin = DimenUtils.getDimenPixels(R.dimen.dim_6);
        addView(mTabLayout, layoutParams);
        setHorizontalScrollBarEnabled(false);
        mIndicatorPaint = new Paint();
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        mIndicatorPaint.setColor(mIndicatorColor);
    }

    /**
     * Chooses between wrap-content and equal-width tabs. Equal width needs a "center" style,
     * non-empty pages, no responsive layout, each title no wider than its share, and the titles
     * plus 2×hPadding each fitting the available width. Example: width 1080, padding 30, 4 pages
     * gives max 1020 and average 255; if every title passes, mTabWidth becomes 255.
     */
    public void updateCenterMode(List<Channel> pages) {
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            mUseCenterMode = true;
        } else {
            if (!"center".equalsIgnoreCase(mTabStyle)
                    || pages.size() <= 0) {
                mUseCenterMode = true;
                return;
            }

            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(mNormalTextSize);
            int hPadding = DimenUtils.getDimenPixels(getContext(), R.dimen.resource_size_12);
            int size = pages.size();
            float totalWidth = 0;
            // Before the first layout getWidth() is 0, making the share zero or negative, so any
            // measurable title selects wrap mode.
            int max = (getWidth() - 2 * mHorizontalPadding);
            float average = (1.0f * max) / size;
            // Stays false only when every title fits into an equal share of the width
            boolean useCenter = false;
            for (int i = 0; i < size; i++) {
                Channel item = pages.get(i);
                // Null or empty titles are skipped and add nothing to the running total.
                if (item == null || TextUtils.isEmpty(item.title)) continue;

                float textWidth = paint.measureText(item.title);
                if (textWidth > average) {
                    useCenter = true;
                    break;
                }

                // Each title is charged with the same horizontal padding the wrap-content tabs
                // would get.
                totalWidth = textWidth + 2 * hPadding + totalWidth;
                if (totalWidth > max) {
                    useCenter = true;
                    break;
                }
            }

            mUseCenterMode = useCenter;
            if (!useCenter) {
                mTabWidth = (int) average;
            }
        }
    }

    public static void reportTabClick(TabLayout layout, int position) {
        // Returns for unknown positions and for the already selected position; the selection check
        // is why callers report before updating mLastClickedPosition.
        if (layout.mChannels == null || layout.mChannels.size() <= position || layout.mLastClickedPosition == position) {
            return;
        }

        Channel channel = layout.mChannels.get(position);
        if (channel == null) return;

        Action action = channel.action;
        if (action == null) return;

        ReportExtend data = action.report;
        if (data == null) return;

        HashMap<String, String> extendMap = new HashMap<>();
        String spm = data.spm;
        if (TextUtils.isEmpty(spm)) {
            // Builds the spm from its parts when no full value is set, for example parts x, y and
            // z give "x.y.z"; it is written back to data so later reports reuse it.
            spm = data.spmAB + "." + data.spmC + "." + data.spmD;
            data.spm = spm;
        }
        String scm = data.scm;
        if (TextUtils.isEmpty(scm)) {
            scm = data.scmAB + "." + data.scmC + "." + data.scmD;
            data.scm = scm;
        }
        extendMap.put("spm", spm);
        extendMap.put("scm", scm);
        extendMap.put("track_info", data.trackInfo);
        ServiceFacade.utControlClick(data.pageName, "tab", extendMap);
    }

    public static void notifyTabTap(TabLayout layout, int position) {
        // Each non-null listener gets the position, with a null channel when the position is
        // beyond mChannels.
        if (layout.mTabTapListeners.isEmpty()) return;

        Channel item;
        for (OnTabTapListener listener : layout.mTabTapListeners) {
            if (listener == null) continue;

            item = null;
            if (layout.mChannels != null && layout.mChannels.size() > position) {
                item = layout.mChannels.get(position);
            }

            listener.onTabTap(position, item);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Set by onMeasure when the width changes; handled once per change, after the children
        // have been drawn at their new positions.
        if (mNeedScrollToSelectedTab) {
            mNeedScrollToSelectedTab = false;

            int currentPosition = mLastClickedPosition;
            View selectedTabView = mTabLayout.getChildAt(currentPosition);
            // If we're currently not in a good scrolling state, fix that
            final boolean isInvisible = selectedTabView != null && !selectedTabView.getLocalVisibleRect(visibleRect);
            if (isInvisible) {
                scrollToTab(currentPosition);
            }
        }
    }

    /**
     * Centers the tab in the viewport: scrollX = tab left − (view width − tab width) / 2. Example:
     * left 600, tab width 200, view width 1080 gives 600 − 440 = 160. Targets past either end are
     * limited to the scrollable range by HorizontalScrollView.
     */
    public void scrollToTab(int position) {
        if (mTabLayout == null || position >= mTabLayout.getChildCount()) return;

        final View child = mTabLayout.getChildAt(position);
        // A zero width means the tab has not been laid out yet, so the same centering waits for
        // the next layout pass.
        if (child.getWidth() > 0) {
            int scrollX = child.getLeft() - (getWidth() - child.getWidth()) / 2;
            smoothScrollTo(scrollX, 0);
            // Starts polling so the end of the smooth scroll triggers exposure reporting.
            mHandler.postDelayed(scrollRunnable, 50);
        } else {
            child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 去掉回调
                    int scrollX = child.getLeft() - (getWidth() - child.getWidth()) / 2;
                    smoothScrollTo(scrollX, 0);
                    mHandler.postDelayed(scrollRunnable, 50);
                    // Runs only once; the listener removes itself after the first layout.
                    child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Reused by draw for the selected tab's visibility check to avoid allocating a Rect on each
     * frame.
     */
    public final Rect visibleRect = new Rect();

    /**
     * Reports an exposure event for tabs whose horizontal center lies within the viewport at
     * mLastScrollX, which equals scrollX when called at IDLE. Tabs already in spmList are skipped,
     * and nothing in this class clears that list, so each spm is exposed at most once per
     * instance.
     */
    public void reportVisibleTabs() {
        if (mChannels == null || mChannels.isEmpty()) return;
        String pageName = null;
        // Builders are shared fields and are emptied first so each report carries only this pass's
        // tabs.
        spmBuilder.setLength(0);
        scmBuilder.setLength(0);
        trackInfoBuilder.setLength(0);

        if (mTabLayout != null) {
            for (int i = 0; i < mTabLayout.getChildCount(); i++) {
                View child = mTabLayout.getChildAt(i);
                if (child == null) continue;

                // 当前子View的x中点位置
                int childCenter = (child.getLeft() + child.getRight()) / 2;
                // 子View的中点位置在视图范围内
                if (childCenter < mLastScrollX || childCenter > mLastScrollX + getWidth()) {
                    continue;
                }

                // Child index is used directly as the channel index, so mChannels must match the
                // children built by setTabs.
                Channel channel = mChannels.get(i);
                if (channel == null) continue;
                Action action = channel.action;
                if (action == null) continue;

                ReportExtend data = action.report;
                if (data == null) continue;
                // The event is sent under the page name of the last visible tab that had report
                // data.
                pageName = data.pageName;
                String spm = data.spm;
                if (TextUtils.isEmpty(spm)) {
                    spm = data.spmAB + "." + data.spmC + "." + data.spmD;
                    data.spm = spm;
                }
                String scm = data.scm;
                if (TextUtils.isEmpty(scm)) {
                    scm = data.scmAB + "." + data.scmC + "." + data.scmD;
                    data.scm = scm;
                }

                // 没上报过则分别加入对应缓存
                if (!spmList.contains(spm)) {
                    // 保证同一次执行多次进入也不重复
                    spmList.add(spm);

                    spmBuilder.append(ReportUtils.safeValue(spm));
                    scmBuilder.append(ReportUtils.safeValue(scm));
                    trackInfoBuilder.append(ReportUtils.safeValue(data.trackInfo));
                }
            }
        }

        HashMap<String, String> extendMap = ParamUtils.createParamMap();
        if (spmBuilder.length() > 0) {
            // Each joined value is sent without its last character; nothing is sent if no new spm
            // was found.
            extendMap.put("spm", spmBuilder.substring(0, spmBuilder.toString().length() - 1));
            extendMap.put("scm", scmBuilder.substring(0, scmBuilder.toString().length() - 1));
            extendMap.put("track_info", trackInfoBuilder.substring(0, trackInfoBuilder.toString().length() - 1));
            ServiceFacade.utCustomEvent(pageName, 2201, "tab", null, null, extendMap);
        }
        extendMap.clear();
        ParamUtils.reporter.submit(extendMap);
    }

    /**
     * A zero start color is stored but leaves the current background; the end color is used once
     * the header has scrolled.
     */
    public void setBackgroundColors(int startColor, int endColor) {
        mBgColor = startColor;
        mSubBgColor = endColor;
        if (startColor != 0) {
            setBackgroundColor(startColor);
        }
    }

    public View.OnClickListener getTabClickListener() {
        return tabClickListener;
    }

    /**
     * Rebuilds every tab from pages and selects viewPagerCurPosition; a null or empty list hides
     * the whole strip.
     */
    public void setTabs(List<Channel> pages, int viewPagerCurPosition) {
        mTabLayout.removeAllViews();
        mChannels = pages;
        if (pages == null || pages.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // The selected index must be set before styling and scrolling below; updateCenterMode must
        // run before tabs are created because it sets mUseCenterMode and mTabWidth.
        setCurrentPosition(viewPagerCurPosition);
        setClickedPosition(viewPagerCurPosition);

        updateCenterMode(pages);
        int size = pages.size();
        try {
            for (int i = 0; i < size; i++) {
                TextView titleTV = new TextView(getContext());
                ViewGroup.LayoutParams params;
                if (mUseCenterMode) {
                    int hPadding = DimenUtils.getDimenPixels(getContext(), R.dimen.resource_size_12);
                    int padding = PixelStyleParser.getPixelValue("youku_margin_left");
                    params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    // The first and last tabs use the full page margin on their outer side, the
                    // rest use the smaller padding on both sides.
                    titleTV.setPadding(i == 0 ? padding : hPadding, 0, i == (size - 1) ? padding : hPadding, 0);
                } else {
                    // Width = share + 2×padding / size in integer math; with share 255, padding 30
                    // and 4 tabs, each is 255 + 15 = 270, together 1080.
                    params = new ViewGroup.LayoutParams(
                            mTabWidth + mHorizontalPadding * 2 / size,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    titleTV.setPadding(0, 0, 0, 0);
                }
                titleTV.setText(pages.get(i).title);
                titleTV.setGravity(mTabGravity);
                titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewPagerCurPosition == i ? mSelectedTextSize : mNormalTextSize);
                titleTV.setTextColor(mNormalTextColor);
                titleTV.setTag(pages.get(i));
                titleTV.setOnClickListener(tabClickListener);
                mTabLayout.addView(titleTV, params);
            }

            // Applies selected color, size and bold weight, overriding the normal color set while
            // each tab was built.
            updateTabStyles();
            if (mTabLayout != null && mLastClickedPosition < mTabLayout.getChildCount()) {
                scrollToTab(mLastClickedPosition);
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag("STabLayout", e.getLocalizedMessage());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Any width change, including the first measure, asks draw to bring the selected tab back
        // into view.
        if (mLastWidth != width) {
            mNeedScrollToSelectedTab = true;

            mLastWidth = width;
        }
    }

    public void setCurrentPosition(int newPosition) {
    }

    public void setClickedPosition(int position) {
        mLastClickedPosition = position;
    }

    @Override
    public void onTotalProgress(int progress) {
        if (progress == 0) {
            setBackgroundColor(mTransparentBg ? Color.TRANSPARENT : mBgColor);
        } else {
            setBackgroundColor(mSubBgColor == 0 ? mDefaultBgColor : mSubBgColor);
        }
    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onStateChanged(State state) {

    }

    public void setForceHideDivider(boolean forceHideDivider) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Dragging cancels pending polls so a finger pause is not taken for the end of a
            // scroll.
            case MotionEvent.ACTION_MOVE:
                mScrollType = ScrollType.TOUCH_SCROLL;
                if (mScrollStateListener != null) {
                    mScrollStateListener.onScrollStateChanged(mScrollType);
                }
                mHandler.removeCallbacks(scrollRunnable);
                break;
            case MotionEvent.ACTION_UP:
                // Release starts polling to follow a possible fling until the position stops
                // changing.
                mHandler.post(scrollRunnable);
                break;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 滚动状态
     */
    public enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    /**
     * Only the paint is updated; nothing in this class draws with it.
     */
    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        if (mIndicatorPaint != null) {
            mIndicatorPaint.setColor(color);
        }
    }

    /**
     * Updates the gravity stored for new tabs and applies it to every existing TextView tab.
     */
    public void setTabGravity(int gravity) {
        mTabGravity = gravity;
        if (mTabLayout != null && mTabLayout.getChildCount() > 0) {
            int count = mTabLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mTabLayout.getChildAt(i);
                if (view instanceof TextView) {
                    TextView child = (TextView) view;
                    child.setGravity(gravity);
                }
            }
        }
    }

    /**
     * Positions the inner row inside this view; it relies on the FrameLayout.LayoutParams given to
     * mTabLayout in the constructor.
     */
    public void setGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTabLayout.getLayoutParams();
        params.gravity = gravity;
        mTabLayout.setLayoutParams(params);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so an old pager cannot keep driving selection and
        // reports.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    public void setTabStyle(String style) {
        // An empty style becomes "left", which updateCenterMode treats as a non-"center" style and
        // so uses wrap-content tabs.
        mTabStyle = TextUtils.isEmpty(style) ? "left" : style;
    }

    public void setTopMargin(int top) {
        DebugModule.setMarginTop(mTabLayout, top);
    }

    public void setBottomMargin(int bottom) {
        DebugModule.setMarginBottom(mTabLayout, bottom);
    }

    public void setTransparentBgColor(boolean transparent) {
        mTransparentBg = transparent;
        // Falls back from the configured color to the default when mBgColor is 0.
        setBackgroundColor(transparent ? Color.TRANSPARENT : mBgColor != 0 ? mBgColor : mDefaultBgColor);
    }

    /**
     * The width is not stored; only a redraw is requested, as with the other slider setters.
     */
    public void setMinSliderWidth(int minSliderWidth) {
        invalidate();
    }

    public void setMaxSliderWidth(int maxSliderWidth) {
        invalidate();
    }

    public void setSliderHeightStill(int stillHeight) {
        invalidate();
    }

    public void setSliderHeightMoving(int movingHeight) {
        invalidate();
    }

    /**
     * Replaces its text with a copy drawn through a linear gradient from startColor to endColor
     * across the measured text width.
     */
    public static class GradientTextSpan extends ReplacementSpan {
        public final int startColor;
        public final int endColor;
        /**
         * Written by getSize during measurement and read by draw, so draw relies on getSize having
         * run first with the same paint.
         */
        public int textWidth;

        public GradientTextSpan(int start, int end) {
            startColor = start;
            endColor = end;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // Gradient runs from the left edge above the glyphs to the right edge at the baseline;
            // with ascent −40 and descent 10 it starts 50 px above the baseline.
            paint.setShader(new LinearGradient(x, y + paint.ascent() - paint.descent(), x + textWidth, y, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawText(text, start, end, x, y, paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The measured width becomes the span width, so the text occupies the same space as
            // without the span.
            textWidth = (int) paint.measureText(text, start, end);
            Paint.FontMetricsInt p = paint.getFontMetricsInt();
            // Copying the paint's font metrics keeps the line height unchanged by the replacement.
            if (fm != null) {
                fm.top = p.top;
                fm.ascent = p.ascent;
                fm.descent = p.descent;
                fm.bottom = p.bottom;
            }
            return textWidth;
        }
    }

    public interface OnTabTapListener {
        /**
         * Called when a channel tab becomes selected by a tap or a page change.
         *
         * @param index   The selected tab's position in the channel tabs.
         * @param channel Selected channel item information.
         */
        void onTabTap(int index, Channel channel);
    }

    /**
     * Listeners are added to this list by callers; notifyTabTap reads it after a selection
     * changes.
     */
    public final List<OnTabTapListener> mTabTapListeners = new ArrayList<>();

    /**
     * Receives IDLE, TOUCH_SCROLL and FLING changes produced by onTouchEvent and scrollRunnable.
     */
    public interface ScrollStateListener {
        void onScrollStateChanged(ScrollType newState);
    }
}
