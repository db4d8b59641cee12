package app.core.service.lookup;

import android.app.Activity;

import com.youku.onepage.service.detail.playcontinuously.PlayContinuouslyService;
import com.youku.player2.api.IDetailDataService;

import java.util.HashMap;

import app.player.detail.DetailDataProxy;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The services of a detail page, kept per activity: the page registers each service under its
 * name when it makes it, and the page's parts look it up by activity. Dropped with the activity.
 */
public class TLogReporter {
    public static final String PLAY_CONTINUOUSLY = "play_continuously";
    public static final String DETAIL_DATA = "detail_data";

    private static final Map<Activity, Map<String, Object>> SERVICES = new WeakHashMap<>();

    public static synchronized void register(Activity activity, String name, Object service) {
        Map<String, Object> services = SERVICES.get(activity);
        if (services == null) {
            services = new HashMap<>();
            SERVICES.put(activity, services);
        }
        services.put(name, service);
    }

    /** The activity's service of this name, or null while none is registered. */
    public static synchronized Object getService(Activity activity, String name) {
        Map<String, Object> services = SERVICES.get(activity);
        return services == null ? null : services.get(name);
    }

    public static PlayContinuouslyService getPlayContinuouslyService(Activity activity) {
        Object service = getService(activity, PLAY_CONTINUOUSLY);
        return service instanceof PlayContinuouslyService ? (PlayContinuouslyService) service : null;
    }

    /** The page's data (its components by type); answers nothing while none is registered. */
    public static IDetailDataService getModule(Activity activity) {
        Object service = getService(activity, DETAIL_DATA);
        return service instanceof IDetailDataService ? (IDetailDataService) service : new DetailDataProxy.NullDetailDataService();
    }

    /** The playing session of the page. */
    public static Session getSession(Activity activity) {
        return new Session(activity);
    }

    /** What the page's play list says about the playing video. */
    public static class Session {
        public final Activity activity;

        public Session(Activity activity) {
            this.activity = activity;
        }

        /** Whether the continuous-play list has a video after the playing one (false without a list). */
        public boolean hasNextVideo() {
            PlayContinuouslyService service = getPlayContinuouslyService(activity);
            return service != null && service.hasNextVideo();
        }
    }
}
