package detail.scenes.interests;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;

import java.util.HashMap;
import java.util.Map;

import app.core.service.lookup.TLogReporter;
import app.detail.activity.ActivityData2;

/**
 * The detail page's interests (member rights) part: it asks the interests tab to reload for the
 * playing video, and reads the tiny window config the page data carries for it.
 */
public class InterestsPresenter {
    public final ActivityData2 host;
    /** The video the interests were last refreshed for. */
    public String refreshedVid;
    /** The playing video. */
    public String currentVid;

    public InterestsPresenter(ActivityData2 host) {
        this.host = host;
    }

    /** Asks the interests tab to reload for the video, once per video. */
    public void refreshInterests(String vid) {
        if (TextUtils.isEmpty(vid) || TextUtils.equals(vid, refreshedVid)) {
            return;
        }
        refreshedVid = vid;
        EventBus eventBus = getEventBus();
        if (eventBus != null) {
            Event event = new Event("kubus://interests/notification/interests_refresh");
            Map<String, Object> data = new HashMap<>();
            data.put("vid", vid);
            event.data = data;
            eventBus.post(event);
        }
    }

    /** The playing video changed: the next refresh request loads its interests. */
    public void onVideoChanged(String vid) {
        currentVid = vid;
        if (!TextUtils.equals(vid, refreshedVid)) {
            refreshedVid = null;
        }
    }

    /** The tiny window config of the page data ("tinyWindowConfig" in its global data), or null. */
    public JSONObject getTinyWindowConfig() {
        IPropertyProvider provider = host == null ? null : host.getPropertyProvider();
        Activity activity = provider == null ? null : provider.getActivity();
        JSONObject global = activity == null ? null : TLogReporter.getGlobalHelper(activity).getGlobalJSONObject();
        return global == null ? null : global.getJSONObject("tinyWindowConfig");
    }

    private EventBus getEventBus() {
        IPropertyProvider provider = host == null ? null : host.getPropertyProvider();
        return provider == null ? null : provider.getPlayerEventBus();
    }
}
