package app.feed.player.core;

import app.core.arch.item.ComponentItem;
import app.feed.player.core.listener.NativeBridge;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.phone.child.util.TrackInfoItem;

import java.lang.ref.WeakReference;

/**
 * Play data of one inline feed video: what to show before and while playing, how to play it and
 * who hears its player events.
 */
public class HomeModule {

    public String videoId;

    public String cover;

    public String title;

    public boolean autoPlay;

    public String scene;

    /** Plays in detail (guide) mode. */
    public boolean detailMode;

    public boolean fullScreen;

    public String pageId;

    public ReportExtend reportExtend;

    public TrackInfoItem trackItem;

    public boolean guide;

    /** How the play was started (2: through the next-feed path). */
    public int from;

    public WeakReference<ComponentItem> pageDataRef;

    public WeakReference<NativeBridge> listenerRef;

    public HomeModule(String videoId) {
        this.videoId = videoId;
    }

    /** The key an entry is known by: its scene and video id. */
    public String getKey() {
        return scene + "_" + videoId;
    }

    /** Passes a player event to the listener, if it is still alive. */
    public void dispatchEvent(int event, Object data) {
        NativeBridge listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.onEvent(event, data);
        }
    }

    @Override
    public String toString() {
        return "HomeModule{" + getKey() + "}";
    }
}
