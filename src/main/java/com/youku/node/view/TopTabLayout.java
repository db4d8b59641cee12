/*
 * Shows a horizontally scrolling row of channel tabs, styles the selected tab, centers tabs on
 * request, and reports which tabs are on screen and which are tapped. Tab text views sit in
 * tabContainer, each tagged with its Channel, and child i is matched by index to channels.get(i).
 * Finger drags, flings and programmatic scrolls all feed scrollPoller, which checks the scroll
 * offset every 50 ms and, once it stops changing, reports the visible tabs through scrollListener.
 * Exposures are deduplicated by spm in reportedSpms, which the host activity's pause clears so
 * that the next resume reports every visible tab again.
 */
package com.youku.node.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.detail.switches.DetailIntentParser;
import app.core.arch.report.ReportUtils;
import app.log3.ParamUtils;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.basic.pom.property.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopTabLayout extends HorizontalScrollView implements LifecycleObserver {
    public LinearLayout tabContainer;
    /**
     * Must hold at least as many entries as tabContainer has children, because reportVisibleTabs
     * reads channels.get(i) for each child i without a bounds check.
     */
    public List<Channel> channels;
    /**
     * Each non-null listener hears about a tap on a tab other than the selected one, after
     * selectedPosition has moved to it and before the styles are refreshed.
     */
    public final List<TabTapListener> tabTapListeners = new ArrayList<>();


    /**
     * Sets the selected tab position.
     */
    public void setClickedPosition(int position){
        // Only stores the index; styles change on the next updateTabStyles call, and the tab is
        // recentered only by scrollToTab or after a width change.
        this.selectedPosition = position;
    }

    public static interface TabTapListener{
        void onTabTap(int index, Channel channel);
    }

    public TopTabLayout(Context context) {
        this(context, null);
    }

    public void updateTabStyles() {
        // Every child is cast to TextView and its tag to Channel, so tabs must be added as
        // TextViews tagged with their Channel; a missing tag fails at channel.title.
        for (int i = 0, l = tabContainer.getChildCount(); i < l; i++) {
            TextView tv = (TextView) tabContainer.getChildAt(i);
            if (tv == null) {
                continue;
            }
            // The selected tab gets the 18-size dimension, bold type and the primary info color;
            // every other tab gets the 15-size dimension, default type and the secondary info
            // color.
            boolean shouldFullOpaque = (i == selectedPosition);
            Channel channel = (Channel) tv.getTag();
            tv.setText(channel.title);

            float textSize = shouldFullOpaque ? DimenUtils.getDimenPx(R.dimen.resource_size_18) : DimenUtils.getDimenPx(R.dimen.resource_size_15);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(shouldFullOpaque ? selectedTextColor : unselectedTextColor);
            tv.setTypeface(shouldFullOpaque ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            tv.setSelected(shouldFullOpaque);
            tv.invalidate();
        }
    }

    /**
     * After a width change, scrolls the selected tab back into view if it is not visible.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The flag is set by onMeasure when the width changes and cleared here before scrolling,
        // so one width change leads to at most one check after the next draw.
        if(pendingScrollToSelected){
            pendingScrollToSelected = false;
            View child = tabContainer.getChildAt(selectedPosition);
            if (child != null){
                // getLocalVisibleRect returns false when no part of the tab lies in the visible
                // area; only then is it recentered, so a partly visible tab stays where it is.
                boolean v = child.getLocalVisibleRect(visibleRect);
                if (!v) {
                    scrollToTab(selectedPosition);
                }
            }
        }
    }

    public int lastMeasuredWidth;
    public boolean pendingScrollToSelected;
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Compares the size in the width spec rather than the measured result, so a change from
        // 1080 to 2340 sets the flag while repeated measures at one width do not.
        if (lastMeasuredWidth != measureWidth) {
            pendingScrollToSelected = true;
            lastMeasuredWidth = measureWidth;
        }

    }

    /**
     * spm values already sent as exposures since the last pause; 8 is only the initial capacity.
     */
    public final List<String> reportedSpms = new ArrayList<>(8);
    /**
     * Reused by reportVisibleTabs to join the values of all newly visible tabs; each builder is
     * emptied at the start of a report.
     */
    public final StringBuilder spmBuilder = new StringBuilder(8);
    public final StringBuilder scmBuilder = new StringBuilder(8);
    public final StringBuilder trackInfoBuilder = new StringBuilder();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Clearing lets every tab visible after the next resume be reported again.
        if (reportedSpms != null) {
            reportedSpms.clear();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        reportVisibleTabs();
    }

    public int primaryBackgroundColor;
    public int primaryInfoColor;
    public int secondaryInfoColor;
    public int unselectedTextColor;
    public int selectedTextColor;
    public Paint indicatorPaint;
    public TopTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context must be an AppCompatActivity, since the constructor ends by casting it to
        // register this view as an observer of that activity's lifecycle.
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        primaryBackgroundColor = ThemeManager2.getThemeColor("ykn_primaryBackground");
        // A color from the launching intent may replace the theme background; the result is kept
        // so setTransparentBgColor(false) can restore it.
        primaryBackgroundColor = DetailIntentParser.getIntentBackgroundColor(getContext(), primaryBackgroundColor);
        setBackgroundColor(primaryBackgroundColor);
        // If reading an info color throws, text colors keep whatever was assigned before the
        // failure, and any still unset stay 0, which is fully transparent.
        try {
            primaryInfoColor = ThemeManager2.getThemeColor("ykn_primaryInfo");
            selectedTextColor = primaryInfoColor;

            secondaryInfoColor = ThemeManager2.getThemeColor("ykn_secondaryInfo");
            unselectedTextColor = secondaryInfoColor;
        }catch (Exception e){
            e.printStackTrace();
        }
        tabContainer = new LinearLayout(context);
        // The tab row wraps its content width and is centered, so a row narrower than the view
        // sits in the middle instead of scrolling.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DimenUtils.getDimenPx(R.dimen.resource_size_43));
        lp.gravity = Gravity.CENTER;
        addView(tabContainer ,lp);

        setHorizontalScrollBarEnabled(false);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(Color.TRANSPARENT);

        ((AppCompatActivity)(context)).getLifecycle().addObserver(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                //no-op here
                break;
            case MotionEvent.ACTION_MOVE:
                // Any drag marks a touch scroll and cancels pending polls, so the poller cannot
                // report IDLE while the finger is still moving.
                scrollState = ScrollType.TOUCH_SCROLL;
                if(scrollListener != null){
                    scrollListener.onScrollStateChanged(scrollState);
                }
                handler.removeCallbacks(scrollPoller);
                break;
            case MotionEvent.ACTION_UP:
                // Polling starts on lift; if the view is still flinging, the first run sees a
                // changed offset and keeps polling.
                handler.post(scrollPoller);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setTransparentBgColor(boolean transparent) {
        setBackgroundColor(transparent ? Color.TRANSPARENT : primaryBackgroundColor);
    }

    public void setCurrentPosition(int position){

    }
    public void setTabStyle(String style){
        if(TextUtils.isEmpty(style)){

        }else{

        }
    }


    public void scrollToTab(final int tab){
        // An index at or past the tab count does nothing.
        if(tabContainer != null && tab < tabContainer.getChildCount()){
            final View tabView = tabContainer.getChildAt(tab);
            if(tabView.getWidth() > 0){
                // Centers the tab on the screen: with a 1080 px screen and a 120 px tab whose left
                // is 900, delta is 480 and the target scroll is 420. The delayed poller then
                // follows the smooth scroll and reports once it settles.
                int delta = (ViewUtils.getScreenWidth(getContext()) - tabView.getWidth())/2;
                smoothScrollTo(tabView.getLeft() - delta, 0);
                handler.postDelayed(scrollPoller, 50);
            }else{
                // A tab not yet laid out has zero width, so centering waits for the next global
                // layout, runs once there and then removes its listener.
                tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int delta = (ViewUtils.getScreenWidth(getContext()) - tabView.getWidth())/2;
                        smoothScrollTo(tabView.getLeft() - delta, 0);
                        handler.postDelayed(scrollPoller, 50);
                        tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    /**
     * scroll type
     */
    public static enum ScrollType{IDLE, TOUCH_SCROLL, FLING}
    public static interface ScrollListener{
        void onScrollStateChanged(ScrollType scrollState);
    }

    /**
     * Offset seen on the previous poll and used by reportVisibleTabs as the left edge of the
     * screen; it starts at -99, so the first poll normally sees a change and reports FLING.
     */
    public int lastScrollX = -99;
    public ScrollType scrollState = ScrollType.IDLE;
    public int selectedPosition = 0;
    public Runnable scrollPoller = new Runnable() {
        @Override
        public void run() {
            int scrollX = getScrollX();
            // Two polls 50 ms apart with the same offset mean scrolling has stopped; the state
            // becomes IDLE and the listener reports the visible tabs.
            if(scrollX == lastScrollX){
                scrollState = ScrollType.IDLE;
                if(scrollListener != null){
                    scrollListener.onScrollStateChanged(scrollState);
                }
                handler.removeCallbacks(this);
            }else{
                scrollState = ScrollType.FLING;
                if(scrollListener != null){
                    scrollListener.onScrollStateChanged(scrollState);
                }
                lastScrollX = getScrollX();
                handler.postDelayed(this, 50);
            }
        }
    };

    /**
     * Only IDLE triggers a report; TOUCH_SCROLL and FLING are ignored.
     */
    public final ScrollListener scrollListener = new ScrollListener() {
        @Override
        public void onScrollStateChanged(ScrollType scrollState){
            if(scrollState == ScrollType.IDLE){
                reportVisibleTabs();
            }
        }
    };

    public final Rect visibleRect = new Rect();

    public void reportVisibleTabs() {
        // With no channels nothing is sent and reportedSpms is left unchanged.
        if (channels == null || channels.isEmpty()) {
            return;
        }
        spmBuilder.setLength(0);
        scmBuilder.setLength(0);
        trackInfoBuilder.setLength(0);

        String pageName = null;
        if (tabContainer != null) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View child = tabContainer.getChildAt(i);
                if (child == null) {
                    continue;
                }
                // A tab counts as visible when its center lies between lastScrollX and lastScrollX
                // plus the screen width: with lastScrollX 200 and a 1080 px screen, a tab spanning
                // 1200 to 1400 has center 1300, which is above 1280, so it is skipped.
                int tabCenterX = (child.getLeft() + child.getRight()) / 2;
                if (tabCenterX < lastScrollX || tabCenterX > lastScrollX + ViewUtils.getScreenWidth(getContext())) {
                    // tab center coordinate is out of screen
                    continue;
                }
                Channel channel = channels.get(i);
                if (channel == null || channel.action == null || channel.action.report == null) {
                    continue;
                }
                // The page name sent is that of the last visible tab that has report data.
                pageName = channel.action.report.pageName;

                String spm = channel.action.report.spm;
                // A missing spm is built from its three parts joined with dots and written back to
                // the report, so later exposures and clicks reuse it; scm is handled the same way.
                if (TextUtils.isEmpty(spm)) {
                    spm = channel.action.report.spmAB + "." + channel.action.report.spmC + "." + channel.action.report.spmD;
                    channel.action.report.spm = spm;
                }
                String scm = channel.action.report.scm;
                if (TextUtils.isEmpty(scm)) {
                    scm = channel.action.report.scmAB + "." + channel.action.report.scmC + "." + channel.action.report.scmD;
                    channel.action.report.scm = scm;
                }
                // Deduplication is by spm only; a tab already reported since the last pause adds
                // nothing.
                if (reportedSpms.contains(spm)) {
                    // spm is reported
                    continue;
                }
                reportedSpms.add(spm);

                spmBuilder.append(ReportUtils.safeValue(spm));
                scmBuilder.append(ReportUtils.safeValue(scm));
                trackInfoBuilder.append(ReportUtils.safeValue(channel.action.report.trackInfo));
            }
        }

        HashMap<String, String> params = ParamUtils.createParamMap();
        // The event is sent only if at least one new tab was added; each joined string has its
        // last character dropped before sending.
        if (spmBuilder.length() > 0) {
            params.put("spm", spmBuilder.substring(0, spmBuilder.toString().length() - 1));
            params.put("scm", scmBuilder.substring(0, scmBuilder.toString().length() - 1));
            params.put("track_info", trackInfoBuilder.substring(0, trackInfoBuilder.toString().length() - 1));
            ServiceFacade.utCustomEvent(pageName, 2201, "tab", null, null, params);
        }
        // The pooled map is cleared and returned whether or not an event was sent.
        params.clear();
        ParamUtils.mapPool.recycle(params);
    }

    public final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the already selected tab does nothing: no report, no listener call and no
            // restyle.
            int index = tabContainer.indexOfChild(view);
            if (index == selectedPosition) {
                return;
            }

            // Must run before selectedPosition changes, because reportTabClick compares the index
            // against the current selection.
            reportTabClick(index);

            selectedPosition = index;

            // notify the tab tap listeners
            if (!tabTapListeners.isEmpty()) {
                for (TabTapListener lis:tabTapListeners) {
                    if(lis != null){
                        Channel channel = null;
                        // If channels is shorter than the tab row, listeners receive a null
                        // channel for this index.
                        if(channels != null && channels.size() > index){
                            channel = channels.get(index);
                        }

                        lis.onTabTap(index, channel);
                    }

                }
            }

            updateTabStyles();
        }
    };

    private void reportTabClick(int index) {
        // Repeats the caller's guard: a tap on the current tab, or an index with no channel, sends
        // no click event.
        if (index == selectedPosition || channels == null || channels.size() <= index) {
            return;
        }

        if (channels != null && selectedPosition != index && channels.size() > index) {
            Channel channel = channels.get(index);
            if (channel != null && channel.action != null && channel.action.report != null) {
                ReportExtend reportExtend = channel.action.report;
                // Uses a new map rather than the pooled one, filled with spm, scm and track_info
                // from the channel's report.
                HashMap<String, String> params = new HashMap<>();

                String spm = channel.action.report.spm;
                if (TextUtils.isEmpty(spm)) {
                    spm = channel.action.report.spmAB + "." + channel.action.report.spmC + "." + channel.action.report.spmD;
                    channel.action.report.spm = spm;
                }
                String scm = channel.action.report.scm;
                if (TextUtils.isEmpty(scm)) {
                    scm = channel.action.report.scmAB + "." + channel.action.report.scmC + "." + channel.action.report.scmD;
                    channel.action.report.scm = scm;
                }

                params.put("spm", spm);
                params.put("scm", scm);
                params.put("track_info", reportExtend.trackInfo);

                ServiceFacade.utControlClick(channel.action.report.pageName, "tab", params);
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the view; scrollPoller is posted here and
     * reads the scroll offset on that thread.
     */
    public Handler handler = new Handler();


}
