/*
 * Refresh layout that times its own layout and measure passes and logs the running totals. The two
 * static counters are shared by every instance and are added to on each pass without being reset
 * by this class. As a result, each log line shows the cumulative cost across all instances.
 */
package com.youku.v2.home.page.preload.zalnorix.preloadviews;

import android.content.Context;
import android.util.Log;

import com.youku.cmsui.YKSmartRefreshLayout;

public class PreloadYKSmartRefreshLayout extends YKSmartRefreshLayout {

    public static long layoutCost;
    public static long measureCost;

    public PreloadYKSmartRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e("PRELOAD-TY", PreloadYKSmartRefreshLayout.class.getName() + " Pre :::UICost   onLayout START - 1");
        long s1 = System.currentTimeMillis();
        super.onLayout(changed, l, t, r, b);
        // Uses wall-clock milliseconds, so a pass under 1 ms can add 0. For example, a running
        // total of 12 and a 5 ms pass give 17, which the line below prints.
        layoutCost += (System.currentTimeMillis() - s1);
        Log.e("PRELOAD-TY", PreloadYKSmartRefreshLayout.class.getName() + " Pre :::UICost   onLayout END - 1");
        Log.e("PRELOAD-TY", PreloadYKSmartRefreshLayout.class.getName() + " Pre :::UICost   onLayout cust[" + layoutCost + "]");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e("PRELOAD-TY", PreloadYKSmartRefreshLayout.class.getName() + " Pre :::UICost   onMeasure START - 1");
        long s1 = System.currentTimeMillis();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Same accumulation as layoutCost but kept in a separate counter, so measure and layout
        // totals never mix.
        measureCost += (System.currentTimeMillis() - s1);
        Log.e("PRELOAD-TY", PreloadYKSmartRefreshLayout.class.getName() + " Pre :::UICost   onMeasure END - 1");
        Log.e("PRELOAD-TY", PreloadYKSmartRefreshLayout.class.getName() + " Pre :::UICost   onMeasure cust[" + measureCost + "]");
    }
}
