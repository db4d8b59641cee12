package app.ad.stats;

import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

/**
 * Checks made by the ad landing-page web containers before they show or report what a page sent.
 */
public class AdStatsReporter {

    /**
     * Whether a received title is the page's own title worth showing: the page shown has a url,
     * the title is not empty, and the title is not just (part of) that url, ignoring case.
     */
    public static boolean isSameUrl(String title, WebView webView) {
        String pageUrl = null;
        try {
            WebBackForwardList history = webView != null ? webView.copyBackForwardList() : null;
            WebHistoryItem current = history != null ? history.getCurrentItem() : null;
            if (current != null) {
                pageUrl = current.getUrl();
            }
        } catch (Throwable ignored) {
            // the url stays unknown and the title is not shown
        }
        return !TextUtils.isEmpty(pageUrl) && !TextUtils.isEmpty(title)
                && !pageUrl.toLowerCase().contains(title.toLowerCase());
    }

    /** dp to pixels with the system's display density, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
