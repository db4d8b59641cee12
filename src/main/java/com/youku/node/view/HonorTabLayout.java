/*
 * Horizontally scrolling tab strip that puts one TextView per Channel into a single LinearLayout,
 * paints a rounded indicator under the current tab and keeps selection in step with an optional
 * ViewPager. setDataList picks fixed or wrap-content widths, adds the tabs, restyles them and
 * scrolls the chosen one to the centre. Taps arrive through tabClickListener and page changes
 * through pageChangeListener; both report, update clickedPosition and restyle. When a scroll
 * settles, scrollChecker marks it IDLE and report sends one exposure event for visible tabs not
 * reported before.
 */
package com.youku.node.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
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

import app.core.arch.report.ReportUtils;
import app.log3.ParamUtils;
import app.log3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.utils.ThemeManager2;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.common.helpers.MiscUtils;
import app.style.PixelStyleParser;
import app.style.DimenStyleParser;
import app.detail.switches.DetailIntentParser;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.pom.property.Channel;
import com.youku.node.content.HeaderStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HonorTabLayout extends HorizontalScrollView implements HeaderStateListener {

    /**
     * spm values already sent by report; nothing in this class ever removes from it, so each tab
     * is exposed at most once for the life of the view.
     */
    public final List<String> reportedSpms = new ArrayList<>(8);
    /**
     * Reusable buffers for report, emptied with setLength(0) on each call rather than reallocated.
     */
    public final StringBuilder spmBuilder = new StringBuilder(8);
    public final StringBuilder scmBuilder = new StringBuilder(8);
    public final StringBuilder trackInfoBuilder = new StringBuilder();
    public LinearLayout tabContainer;
    public ViewPager viewPager;
    public List<Channel> channels;
    public Paint indicatorPaint;
    /**
     * True sizes each tab to its text plus padding; false gives every tab a fixed width derived
     * from tabWidth. Decided in setDataList.
     */
    public boolean wrapContent = false;
    /**
     * Consulted on a tap before anything changes; returning true cancels the whole tap, including
     * its click report.
     */
    public TabInterceptor interceptor;
    /**
     * Raised by onMeasure when the width changes and consumed once by draw, which recentres the
     * selected tab if it is fully off screen.
     */
    public boolean needsScrollToSelected;

    // 记录当前选中的索引
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Index the indicator is drawn from; during a swipe it is the left page of the pair and
     * positionOffset gives the fraction toward the next one.
     */
    public int currentPosition;

    // 记录最后的滚动位置
    public int lastScrollX = -99;

    // 记录最后点击的索引
    public int clickedPosition = 0;

    /**
     * Only "center" (any case) turns on the equal-width check in setDataList; setTabStyle maps
     * null or empty to "left".
     */
    public String tabStyle;

    // 滚动相关状态
    public enum ScrollType {
        IDLE,           // 空闲状态
        TOUCH_SCROLL,   // 触摸滚动
        FLING          // 惯性滑动
    }

    /**
     * Moved to TOUCH_SCROLL by onTouchEvent, and to FLING or IDLE by scrollChecker.
     */
    public ScrollType scrollType = ScrollType.IDLE;
    /**
     * Polls every 50 ms: if the scroll position equals the one seen last time, the scroll counts
     * as finished, the state becomes IDLE and scrollListener triggers report; otherwise it stores
     * the new position, reports FLING and reschedules itself. Example: positions 300, 420, 420
     * give FLING, FLING, IDLE.
     */
    public Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            // 检查滚动是否停止
            if (getScrollX() == lastScrollX) {
                // 滚动停止
                scrollType = ScrollType.IDLE;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(scrollType);
                }
                // Also drops any other pending copies posted by onPageScrolled, scrollToTab or
                // onTouchEvent, so one IDLE ends the polling.
                handler.removeCallbacks(this);
            } else {
                // 仍在滚动
                scrollType = ScrollType.FLING;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(scrollType);
                }
                lastScrollX = getScrollX();
                // 50ms后再次检查
                handler.postDelayed(this, 50);
            }
        }
    };
    /**
     * Bound to the looper of the constructing thread and used only to schedule scrollChecker.
     */
    public Handler handler = new Handler();
    /**
     * Fixed per-tab width, set to the average width in setDataList's center mode and passed to
     * MiscUtils.scaleHeight in addTab.
     */
    public int tabWidth;
    /**
     * Theme background, which the launching intent may override; fallback for the other background
     * colours when they are 0.
     */
    public int defaultBgColor;

    public int normalTextSize;
    public int selectedTextColor;
    public int normalTextColor;
    public int horizontalPadding;
    /**
     * Gap between the indicator and the bottom edge; drawIndicator also uses it as the corner
     * radius.
     */
    public int indicatorBottomMargin = DimenUtils.getDimen(R.dimen.resource_size_10);
    public int indicatorColor = 0;
    /**
     * These three are only read here, by onTotalProgress and setTransparentBgColor; they stay 0
     * unless assigned from outside.
     */
    public int scrollBgColor;
    public int fallbackBgColor;
    public boolean transparentBg;

    // 滑动相关状态
    public float positionOffset = 0;
    public int selectedTextSize;
    /**
     * A settled scroll (IDLE) triggers an exposure report; TOUCH_SCROLL and FLING are ignored.
     */
    public final ScrollListener scrollListener = new ScrollListener() {
        @Override
        public void onScrollStateChanged(ScrollType type) {
            if (type == ScrollType.IDLE) {
                report();
            }
        }
    };
    /**
     * Indicator thickness in px; replaced in the constructor and by setSliderHeightStill.
     */
    public int sliderHeight = 10;
    /**
     * Reused by draw to test whether the selected tab is visible.
     */
    public final Rect visibleRect = new Rect();


    // 绘制用的临时对象避免GC
    public final RectF indicatorRect = new RectF();

    /**
     * Applied to each new tab in addTab and to existing ones by setTabGravity.
     */
    public int tabGravity = Gravity.CENTER;

    /**
     * Deduplicated by addTabTapListener; this class offers no way to remove one.
     */
    public final List<TabTapListener> tabTapListeners = new ArrayList<>();

    /**
     * Gathers every tab whose horizontal centre lies within [lastScrollX, lastScrollX + width],
     * using the position seen by the last scrollChecker run. Example: width 1080 and lastScrollX
     * 200 admit a tab spanning 1200 to 1300, centre 1250. Empty spm or scm values are rebuilt from
     * their parts and cached back into the channel's report info. pageName comes from the last tab
     * in range that has report info.
     */
    void report() {
        if (channels != null && !channels.isEmpty()) {
            spmBuilder.setLength(0);  // 清空不释放内存
            scmBuilder.setLength(0);
            trackInfoBuilder.setLength(0);
            String pageName = null;

            if (tabContainer != null) {
                int childCount = tabContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = tabContainer.getChildAt(i);
                    if (child != null) {
                        int childLeft = child.getLeft();
                        int childCenter = (childLeft + child.getRight()) / 2;
                        if (childCenter >= lastScrollX && childCenter <= lastScrollX + getWidth()) {
                            // Relies on children and channels sharing indices, as setDataList adds
                            // exactly one tab per channel in order.
                            Channel tabChannel = channels.get(i);
                            if (tabChannel != null && tabChannel.action != null && tabChannel.action.report != null) {
                                Action action = tabChannel.action;
                                ReportExtend tabReportInfo = action.report;
                                pageName = tabReportInfo.pageName;
                                String spm = tabReportInfo.spm;
                                if (TextUtils.isEmpty(spm)) {
                                    spm = tabReportInfo.spmAB + "." + tabReportInfo.spmC + "." + tabReportInfo.spmD;
                                    tabReportInfo.spm = spm;
                                }
                                String scm = tabReportInfo.scm;
                                if (TextUtils.isEmpty(scm)) {
                                    scm = tabReportInfo.scmAB + "." + tabReportInfo.scmC + "." + tabReportInfo.scmD;
                                    tabReportInfo.scm = scm;
                                }
                                // A tab already exposed is skipped, so scrolling back over it
                                // sends nothing.
                                if (reportedSpms.contains(spm)) {
                                    continue;
                                }
                                reportedSpms.add(spm);
                                spmBuilder.append(ReportUtils.safeValue(spm));
                                scmBuilder.append(ReportUtils.safeValue(scm));
                                trackInfoBuilder.append(ReportUtils.safeValue(tabReportInfo.trackInfo));
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }

            HashMap<String, String> params = ParamUtils.createParams();
            // No event is sent when every tab in range was already reported or had no report info.
            if (spmBuilder.length() > 0) {
                params.put("spm", spmBuilder.substring(0, spmBuilder.toString().length() - 1));
                params.put("scm", scmBuilder.substring(0, scmBuilder.toString().length() - 1));
                params.put("track_info", trackInfoBuilder.substring(0, trackInfoBuilder.toString().length() - 1));
                ServiceFacade.utCustomEvent(pageName, 2201, "tab", null, null, params);
            }
            params.clear();
            ParamUtils.sender.send(params);
        }
    }

    public View.OnClickListener getTabClickListener() {
        return tabClickListener;
    }

    // ViewPager监听
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // positionOffset runs from 0 to 1 from page position toward position + 1;
            // drawIndicator interpolates between those two tabs with it.
            currentPosition = position;
            HonorTabLayout.this.positionOffset = positionOffset;

            invalidate(); // 触发重绘
            // Starts the settle check so a strip scroll caused by the page change ends in a
            // report.
            handler.postDelayed(scrollChecker, 50);
        }

        @Override
        public void onPageSelected(int position) {
            // Runs before clickedPosition is updated; a change that began with a tap already set
            // clickedPosition, so it is not reported twice.
            reportTabSelected(position);
            Logger2.logVerbose("HonorTabLayout", "onPageSelected position:" + position + "  mClickedPosition:" + clickedPosition);
            clickedPosition = position;
            scrollToTab(position);
            notifyTabTap(position);
            updateTabStates();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Logger2.logVerbose("HonorTabLayout", " page state = " + state);
        }
    };

    /**
     * Sends one click event for the tab at position unless it is already the clicked tab;
     * positions past the list and channels without report info send nothing.
     */
    public void reportTabSelected(int position) {
        if (channels == null || channels.size() <= position) {
            return;
        }
        if (clickedPosition != position) {
            Channel tabChannel = channels.get(position);
            if (tabChannel != null && tabChannel.action != null && tabChannel.action.report != null) {
                Action action = tabChannel.action;
                ReportExtend tabReportInfo = action.report;
                HashMap<String, String> params = new HashMap<>();
                String spm = tabReportInfo.spm;
                if (TextUtils.isEmpty(spm)) {
                    spm = tabReportInfo.spmAB + "." + tabReportInfo.spmC + "." + tabReportInfo.spmD;
                    tabReportInfo.spm = spm;
                }
                String scm = tabReportInfo.scm;
                if (TextUtils.isEmpty(scm)) {
                    scm = tabReportInfo.scmAB + "." + tabReportInfo.scmC + "." + tabReportInfo.scmD;
                    tabReportInfo.scm = scm;
                }
                params.put("spm", spm);
                params.put("scm", scm);
                params.put("track_info", tabReportInfo.trackInfo);
                ServiceFacade.utControlClick(tabReportInfo.pageName, "tab", params);
            }
        }
    }

    /**
     * Handles a tap on a tab view; re-tapping the clicked tab does nothing. With a pager on
     * another page it switches instantly and onPageSelected scrolls and notifies; otherwise, when
     * the pager already shows that page or there is no pager, it notifies listeners itself, and
     * without a pager also scrolls and moves the indicator.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 获取点击的View在tabContainer中的位置
            int position = tabContainer.indexOfChild(v);
            if (position == clickedPosition) {
                return;
            }
            if (interceptor != null && interceptor.interceptPageSelected(position)) {
                return;
            }

            reportTabSelected(position);
            // Must come before setCurrentItem so onPageSelected finds it equal and skips a second
            // report.
            clickedPosition = position;

            if (viewPager != null && viewPager.getCurrentItem() != clickedPosition) {
                viewPager.setCurrentItem(clickedPosition, /*smoothScroll=*/false);
                updateTabStates();
            } else {
                if (viewPager == null) {
                    // 如果没有绑定ViewPager，直接更新选中位置
                    scrollToTab(position);
                    setCurrentPosition(position);
                }
                // 如果点击的是当前已选中的tab，则手动通知监听者
                notifyTabTap(position);
                updateTabStates();
            }
        }
    };

    public HonorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads theme colours and sizes, then builds the container and indicator paint. If anything in
     * the try throws, the remaining sizes and colours keep their defaults (0, and sliderHeight 10)
     * while the rest of setup still runs.
     */
    public HonorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps the draw override, and with it the indicator, running for this container.
        setWillNotDraw(false);
        defaultBgColor = ThemeManager2.getColor("ykn_primaryBackground");
        defaultBgColor = DetailIntentParser.getIntentBackgroundColor(getContext(), defaultBgColor);
        setBackgroundColor(defaultBgColor);
        try {
            DimenUtils.getDimen(getContext(), R.dimen.resource_size_60);
            DimenUtils.getDimen(getContext(), R.dimen.resource_size_9);
            sliderHeight = DimenUtils.getDimen(getContext(), R.dimen.resource_size_2);
            normalTextSize = ServiceFacade.isElderMode() ? DimenStyleParser.getDimenValue("top_navbar_text") : DimenUtils.getDimen(R.dimen.resource_size_16);
            selectedTextSize = normalTextSize;
            int selectTxtColor = ThemeManager2.getColor("ykn_brandInfo");
            selectedTextColor = selectTxtColor;
            normalTextColor = ThemeManager2.getColor("ykn_secondaryInfo");
            // Side padding: page left margin minus a small inset; setDataList subtracts it on both
            // sides and addTab passes it to scaleHeight.
            horizontalPadding = PixelStyleParser.getPixelValue("youku_margin_left") - DimenUtils.getDimen(R.dimen.resource_size_6);
            DimenUtils.getDimen(getContext(), R.dimen.resource_size_1);
            indicatorColor = ThemeManager2.getColor("ykn_brandInfo");// 滑动条颜色

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 创建容器
        tabContainer = new LinearLayout(context);
        // These are this scroll view's FrameLayout params, so BOTTOM gravity with a margin pins
        // the tabs low; setGravity and the margin setters change them later.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 调整tab布局宽度
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = DimenUtils.getDimen(R.dimen.resource_size_20);
        this.addView(tabContainer, params);
        tabContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // Sets its own height from a resource; params a parent assigns later replace these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , DimenUtils.getDimen(R.dimen.node_tablayout_height)));
        // 禁用滚动指示器
        setHorizontalScrollBarEnabled(false);

        // 初始化画笔
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        // Starts from indicatorColor; setIndicatorColor keeps the two in step.
        indicatorPaint.setColor(indicatorColor);
    }


    public void setInterceptor(TabInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Only width is tracked; a change such as rotation flags the selected tab to be recentred on
     * the next draw.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (lastMeasuredWidth != width) {
            lastMeasuredWidth = width;
            needsScrollToSelected = true;//【手机横竖屏切换】保证顶部频道tab选中条滑动到屏幕的正中间
        }
    }

    // 添加测量发生变化的标志
    public int lastMeasuredWidth;

    @Override
    public void draw(Canvas canvas) {
        // Children first, so the indicator is painted over the tab text.
        super.draw(canvas);
        // 每次绘制时更新并绘制指示器
        drawIndicator(canvas);
        ///【手机横竖屏切换】保证顶部频道tab选中条滑动到屏幕的正中间
        if (needsScrollToSelected) {
            needsScrollToSelected = false;
            int selectPosition = clickedPosition;
            View selectView = tabContainer.getChildAt(selectPosition);
            // getLocalVisibleRect returns false only when no part of the tab is on screen, so a
            // partly visible tab is not moved.
            if (selectView != null && !selectView.getLocalVisibleRect(visibleRect)) {
                scrollToTab(selectPosition);
            }
        }
    }

    /**
     * Spans the current tab's content area (bounds minus padding) and, mid-swipe, moves each edge
     * linearly toward the next tab's. Example: current 100..300, next 300..460, offset 0.5 gives
     * 200..380. slidePosition adds the container's left offset set by centerTabs, since child
     * lefts are relative to the container.
     */
    public void drawIndicator(Canvas canvas) {
        if (tabContainer.getChildCount() == 0) return;

        final int indicatorHeight = getHeight();
        final View currentTab = tabContainer.getChildAt(currentPosition);
        // A negative container left is counted as 0.
        int slidePosition = Math.max(tabContainer.getLeft(), 0);
        float indicatorLeft;
        float indicatorRight;

        if (currentTab != null) {
            indicatorLeft = currentTab.getLeft() + currentTab.getPaddingLeft() + slidePosition;
            indicatorRight = currentTab.getRight() - currentTab.getPaddingRight() + slidePosition;

            // The last tab has no neighbour, so its offset is ignored.
            if (positionOffset > 0 && currentPosition < tabContainer.getChildCount() - 1) {
                View nextTab = tabContainer.getChildAt(currentPosition + 1);
                if (nextTab != null) {
                    float nextLeft = nextTab.getLeft() + nextTab.getPaddingLeft() + slidePosition;
                    float nextRight = nextTab.getRight() - nextTab.getPaddingRight() + slidePosition;

                    indicatorLeft += (nextLeft - indicatorLeft) * positionOffset;
                    indicatorRight += (nextRight - indicatorRight) * positionOffset;
                }
            }

            // A bar sliderHeight tall whose bottom edge sits indicatorBottomMargin above the
            // view's bottom.
            indicatorRect.set(indicatorLeft, indicatorHeight - indicatorBottomMargin - sliderHeight,
                    indicatorRight, indicatorHeight - indicatorBottomMargin);

            // 绘制圆角矩形
            canvas.drawRoundRect(indicatorRect, indicatorBottomMargin, indicatorBottomMargin, indicatorPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout, replacing the container position just set by super.
        centerTabs();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * Appends one TextView for channel. Wrap mode gives the outer tabs the page margin on their
     * outer side and the inner gap elsewhere; fixed mode takes its width from
     * MiscUtils.scaleHeight with no padding. position, the initially selected index, only picks
     * the starting text size; colour and weight come later from updateTabStates.
     */
    public void addTab(Channel channel, int index, int totalTabs, int position) {
        TextView tab = new TextView(getContext());
        ViewGroup.LayoutParams params;
        if (wrapContent) {
            params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);// 调整tab布局宽度
            int individualGap = DimenUtils.getDimen(getContext(), R.dimen.resource_size_8);//tab间距，不含边距
            int margin = PixelStyleParser.getPixelValue("youku_margin_left"); //边距

            //tab为第一项时设置左边距，为最后一项时设置右边距
            tab.setPadding(index == 0 ? margin : individualGap, 0, index == totalTabs - 1 ? margin : individualGap, 0);
        } else {
            int width = MiscUtils.scaleHeight(horizontalPadding, 2, totalTabs, tabWidth);
            params = new ViewGroup.LayoutParams(width, LayoutParams.MATCH_PARENT);// 调整tab布局宽度
            tab.setPadding(0, 0, 0, 0);
        }
        tab.setText(channel.title);

        tab.setGravity(tabGravity);
        // 设置初始字体大小（根据position判断选中状态）
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, position == index ? selectedTextSize : normalTextSize);
        tab.setTextColor(normalTextColor);
        // updateTabView reads the title back from this tag, so every tab must carry its Channel.
        tab.setTag(channel);
        tab.setOnClickListener(tabClickListener);
        tabContainer.addView(tab, params);
    }

    /**
     * When the tabs are narrower than the view, re-lays the container at offset (displayWidth -
     * tabsWidth) / 2; wider content is left as is for scrolling. Example: view 1080, tabs 800
     * gives 140..940.
     */
    public void centerTabs() {
        int tabsWidth = tabContainer.getWidth();
        int displayWidth = getWidth();
        if (tabsWidth < displayWidth) {
            int offset = (displayWidth - tabsWidth) / 2;
            tabContainer.layout(offset, tabContainer.getTop(),
                    (displayWidth + tabsWidth) / 2, tabContainer.getBottom());
        }

    }

    /**
     * Lets a host veto a tap before the selection changes.
     */
    public interface TabInterceptor {
        boolean interceptPageSelected(int position);
    }

    /**
     * Passes null as the channel when position is beyond the list or no list is set.
     */
    public void notifyTabTap(int position) {
        if (!tabTapListeners.isEmpty()) {
            for (TabTapListener listener : tabTapListeners) {
                if (listener != null) {
                    Channel channel = null;
                    if (channels != null && channels.size() > position) {
                        channel = channels.get(position);
                    }
                    listener.onTabTap(position, channel);
                }
            }
        }
    }

    /**
     * Told of selections from taps and from page changes alike.
     */
    public interface TabTapListener {
        void onTabTap(int position, Channel channel);
    }

    public interface ScrollListener {
        void onScrollStateChanged(ScrollType type);
    }

    /**
     * Ignores a listener that is already registered.
     */
    public void addTabTapListener(TabTapListener listener) {
        if (!tabTapListeners.contains(listener)) {
            tabTapListeners.add(listener);
        }
    }

    /**
     * Styles against clickedPosition, not currentPosition; the cast holds because addTab only adds
     * TextViews.
     */
    public void updateTabStates() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            if (tab != null) {
                updateTabView(tab, i == clickedPosition);
            }
        }
    }

    // 滚动到指定位置
    public void scrollToTab(final int position) {
        // Positions past the last tab are ignored.
        if (tabContainer == null || position >= tabContainer.getChildCount()) {
            return;
        }

        final View tab = tabContainer.getChildAt(position);
        if (tab.getWidth() > 0) {
            int targetX = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
            smoothScrollTo(targetX, 0);
            handler.postDelayed(scrollChecker, 50);
        } else {
            // 如果View还没测量完成，等待布局完成后再滚动
            tab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int targetX = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                    smoothScrollTo(targetX, 0);
                    handler.postDelayed(scrollChecker, 50);
                    tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    // 更新Tab显示
    public void updateTabView(TextView tab, boolean selected) {
        // The tag set in addTab must be a Channel.
        Channel channel = (Channel) tab.getTag();
        String title = channel.title;
        if (selected) {
            tab.setText(title);
            tab.setTextColor(selectedTextColor);
        } else {
            tab.setText(title);
            tab.setTextColor(normalTextColor);
        }
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : normalTextSize);
        tab.setSelected(selected);
        // Bold marks the selected tab even when both text sizes are equal.
        tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
        tab.invalidate();
    }

    // 设置频道数据并重建tab
    public void setDataList(List<Channel> channels, int position) {
        tabContainer.removeAllViews();
        this.channels = channels;
        if (channels == null || channels.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setCurrentPosition(position);
        setClickedPosition(position);
        if (ResponsiveIntelligence.isResponsiveLayout()) {
            wrapContent = true;
        } else if ("center".equalsIgnoreCase(tabStyle) && channels.size() > 0) {
            // 居中样式：文字放不下时改为自适应宽度，否则均分宽度
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(normalTextSize);
            float totalWidth = 0;
            int gap = DimenUtils.getDimen(getContext(), R.dimen.resource_size_12);
            int size = channels.size();
            // Before the first layout getWidth() is 0, so with a positive horizontalPadding the
            // average is negative and any titled channel forces wrap mode.
            float availableWidth = getWidth() - horizontalPadding * 2;
            float averageWidth = 1.0f * availableWidth / size;
            boolean overflow = false;
            for (int i = 0; i < size; i++) {
                Channel channel = channels.get(i);
                // Untitled channels add nothing to the running width.
                if (channel == null || TextUtils.isEmpty(channel.title)) {
                    continue;
                }
                float textWidth = paint.measureText(channel.title);
                if (textWidth > averageWidth) {
                    overflow = true;
                    break;
                }
                totalWidth = textWidth + gap * 2 + totalWidth;
                if (totalWidth > availableWidth) {
                    overflow = true;
                    break;
                }
            }
            wrapContent = overflow;
            if (!overflow) {
                tabWidth = (int) averageWidth;
            }
        } else {
            wrapContent = true;
        }
        int size = channels.size();
        try {
            for (int i = 0; i < size; i++) {
                addTab(channels.get(i), i, size, position);
            }
            updateTabStates();
            // clickedPosition equals position here; it is scrolled to only if a tab exists there.
            if (tabContainer != null && clickedPosition < tabContainer.getChildCount()) {
                scrollToTab(clickedPosition);
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag("HonorTabLayout", e.getLocalizedMessage());
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * A drag marks TOUCH_SCROLL and cancels pending checks so nothing is reported mid-drag;
     * lifting the finger starts polling, which follows any fling until it stops.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 用户正在触摸滚动
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(scrollType);
                }
                handler.removeCallbacks(scrollChecker);
                break;
            case MotionEvent.ACTION_UP:
                // 开始检测滚动状态
                handler.post(scrollChecker);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The new colour shows on the next redraw; no redraw is requested here.
     */
    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        if (indicatorPaint != null) {
            indicatorPaint.setColor(indicatorColor);
        }
    }

    public void setSliderHeightStill(int sliderHeightStill) {
        this.sliderHeight = sliderHeightStill;
        invalidate();
    }

    public void setMaxSliderWidth(int size) {
        invalidate();
    }

    public void setMinSliderWidth(int size) {
        invalidate();
    }

    public void setForceHideDivider(boolean forceHideDivider) {
    }

    /**
     * Covers existing tabs; later tabs pick it up from tabGravity in addTab.
     */
    public void setTabGravity(int gravity) {
        tabGravity = gravity;
        if (tabContainer != null && tabContainer.getChildCount() > 0) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View child = tabContainer.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setGravity(gravity);
                }
            }
        }
    }

    public List<Channel> getDataList() {
        return channels;
    }


    /**
     * Must be called before setDataList to affect the width choice.
     */
    public void setTabStyle(String tabStyle) {
        this.tabStyle = TextUtils.isEmpty(tabStyle) ? "left" : tabStyle;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onStateChanged(State state) {
    }


    /**
     * Progress 0 uses transparent or fallbackBgColor according to transparentBg; any other value
     * uses scrollBgColor, or defaultBgColor when that is 0.
     */
    @Override
    public void onTotalProgress(int progress) {
        boolean isTotalScroll = progress == 0;
        if (isTotalScroll) {
            setBackgroundColor(transparentBg ? Color.TRANSPARENT : fallbackBgColor);
        } else {
            setBackgroundColor(scrollBgColor != 0 ? scrollBgColor : defaultBgColor);
        }
    }

    /**
     * 透底设置
     *
     * @param transparent true: 透明底, false: 非透明底
     */
    public void setTransparentBgColor(boolean transparent) {
        this.transparentBg = transparent;
        // Non-transparent uses fallbackBgColor, or defaultBgColor when that is 0; transparentBg is
        // kept for onTotalProgress.
        int color = transparent ? Color.TRANSPARENT : (fallbackBgColor != 0 ? fallbackBgColor : defaultBgColor);
        setBackgroundColor(color);
    }

    /**
     * Moves pageChangeListener from the previous pager to the new one; null just detaches.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public void setClickedPosition(int clickedPosition) {
        this.clickedPosition = clickedPosition;
    }

    public void setTopMargin(int top) {
        DebugModule.setMarginTop(tabContainer, top);
    }

    public void setBottomMargin(int bottom) {
        DebugModule.setMarginBottom(tabContainer, bottom);
    }

    /**
     * Moves the whole container inside this view, unlike setTabGravity, which aligns text within
     * each tab; the cast matches the params set in the constructor.
     */
    public void setGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabContainer.getLayoutParams();
        params.gravity = gravity;
        tabContainer.setLayoutParams(params);
    }
}
