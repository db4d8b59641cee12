/*
 * Static page state: the name pulled from UTPageHitHelper, and the page and time of the last SKATE
 * report, which PageJankTracker reads and updates.
 */
package apm.skate;

import android.text.TextUtils;

import com.ut.mini.UTPageHitHelper;

/**
 * 更新当前页面和判定两次采集之间的时间差
 */
public final class PageHitState {
    public static PageHitListener listener;

    // 用于存储 UT 的 pageName
    public static String currentPageName = "";

    // 表示上次填报的 pageName
    public static String lastPageName = "";
    // 表示上次填报的时间
    public static long lastPageTimestamp;

    public static void updateCurrentPageName() {
        if (listener == null) {
            return;
        }
        // Falls back to "unknow" when the helper has no name.
        currentPageName = TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName()) ? "unknow"
            : UTPageHitHelper.getInstance().getCurrentPageName();
    }

    public interface PageHitListener {
    }
}
