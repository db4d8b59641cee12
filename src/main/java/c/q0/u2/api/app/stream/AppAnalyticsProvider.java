package c.q0.u2.api.app.stream;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/**
 * The app's tracking service as ServiceFacade uses it: pages, exposure, clicks and custom events.
 */
public interface AppAnalyticsProvider {
    void addToTrack(Activity activity);

    void clearIgnoreTagForExposureView(View view);

    void commitExposureData();

    String getDefaultTrackerPageScmPre(Activity activity);

    String getDefaultTrackerPageSpmUrl(Activity activity);

    Map<String, String> getLastControlArgsMap();

    void ignorePage(Object obj);

    void pageAppearDonotSkip(Object obj);

    void pageDisAppear(Object obj);

    void refreshExposureData();

    void setIgnoreTagForExposureView(View view);

    void setTrackerTagParam(View view, Map<String, String> exposureParams, String referrer);

    void setTrackerTagParamWithIndex(View view, String pos, Map<String, String> exposureParams, String referrer);

    void startSessionForUt(Activity activity, String pageName, String spmB, Map<String, String> map);

    void utControlClick(String name, String fakePageName, Map<String, String> arg);

    void utCustomEvent(String event, int eventId, String actionArg0, String actionArg1, String actionArg2, Map<String, String> arg);

    void utSamplingCustomEvent(String event, int eventId, String actionArg0, String actionArg1, String actionArg2, Map<String, String> arg);
}
