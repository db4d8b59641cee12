package app.main.middleware.provider.backintercept;

import app.mellaren.listener.MellaRenPage;

import com.alibaba.fastjson.JSONObject;

/** Decides what the back key does on the home page; it learns each new home page data. */
public interface BackInterceptProvider {

    void onHomeDataUpdated(JSONObject homeData);

    void appSessionStart();

    void appSessionEnd();

    boolean isAppSessionStarted();

    void fetchData();

    String getNoDuplicationShowIds();

    boolean isVVHappened();

    boolean isPlayerPageVVHappend();

    int getTotalShowCount(String sceneId);

    boolean isShownToday(String sceneId);

    void markShownToday(String sceneId);

    void regist(MellaRenPage page);

    void unregist(MellaRenPage page);

    /** Shows the page's back-intercept screen when it is due; true when the back key is taken. */
    boolean interceptBack(MellaRenPage page);
}
