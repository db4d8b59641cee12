// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.process): an analytics instance;
// its events go to the process's EventServer under its tag.
package com.hihonor.hianalytics.process;

import com.hihonor.hianalytics.GlobalConfig2;
import com.hihonor.hianalytics.event.tasks.EventServer;

import java.util.LinkedHashMap;

public class HiAnalyticsInstanceImpl implements HiAnalyticsInstance {
    private final String tag;
    private final HiAnalyticsConfig operConf;
    private String appid;

    public HiAnalyticsInstanceImpl(String tag, HiAnalyticsConfig operConf) {
        this.tag = tag;
        this.operConf = operConf;
        GlobalConfig2.addTag(tag);
        EventServer.getInstance().initServer(tag);
    }

    public String getTag() {
        return tag;
    }

    public HiAnalyticsConfig getOperConf() {
        return operConf;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /** Stores the event; it is uploaded with the next report of its tag and type. */
    @Override
    public void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        EventServer.getInstance().onEvent2(tag, type, eventId, data, false);
    }

    /** The new event mode: the event is kept in the cache (isSaveCache) until reported. */
    public void onEventNew(int type, String eventId, LinkedHashMap<String, String> data) {
        EventServer.getInstance().onEvent2(tag, type, eventId, data, true);
    }
}
