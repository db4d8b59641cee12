/*
 * Stamps the half-screen container's tracker with the wall-clock time of the first UC web view
 * event of each of the types 5, 6, 7 and 8. A field value of 0 marks a type not yet seen. Nothing
 * is recorded while the tracker is null, and any other event type is ignored.
 */
package ads.click.webview;

import com.alimm.xadsdk.click.view.AdWVUCWebViewContainer;
import com.uc.webview.export.WebView;

import app.ad.log.AdLog;
import d.c.b.l.g.l_2;

/**
 * webview timing listener
 *
 */
public class WebViewTimingListener extends l_2 {

    public final AdWVUCWebViewContainer container;

    public WebViewTimingListener(AdWVUCWebViewContainer adWVUCWebViewContainer) {
        this.container = adWVUCWebViewContainer;
    }

    @Override
    public void onWebViewEvent(WebView webview, int eventType, Object object) {
        if (AdLog.enabled) {
            String message = "onWebViewEvent: eventType = "+eventType+", object = "+object;
        }

        // each event time is recorded only once
        if ((5 == eventType) && (container.tracker != null) && (container.tracker.eventTime5 == 0L)) {
            container.tracker.eventTime5 = System.currentTimeMillis();
        }

        // Like the type-5 check, each check needs a non-null tracker, so events that arrive before
        // the tracker exists are lost rather than queued.
        if ((6 == eventType) && (container.tracker != null) && (container.tracker.eventTime6 == 0L)) {
            container.tracker.eventTime6 = System.currentTimeMillis();
        }

        if ((7 == eventType) && (container.tracker != null) && (container.tracker.eventTime7 == 0L)) {
            container.tracker.eventTime7 = System.currentTimeMillis();
        }

        if ((8 == eventType) && (container.tracker != null) && (container.tracker.eventTime8 == 0L)) {
            container.tracker.eventTime8 = System.currentTimeMillis();
        }
    }
}
