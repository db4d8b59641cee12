package app.main.ad.plugin.base;

import android.content.Context;

import app.ads.feed.player.listener.AdPageListener;
import app.main.ad.plugin.layer.ViewHost;
import app.media.core.player.host.PlayerHost;

/**
 * What an ad plug-in of the player works with: the context, the page it plays on (vid, session,
 * frequency), the player it shows over, and the layer it puts its views on. onAdShow tells the
 * listener which ad type came on screen.
 */
public class AdContext {
    public Context context;
    public AdPageListener pageListener;
    public PlayerHost playerHost;
    public ViewHost viewHost;
    public AdShowListener showListener;
    /** Carries events to the player's ad plug-ins, or null. */
    public EventDispatcher eventDispatcher;
    /** The plug-in the ads are shown by (an AdPluginBase), or null. */
    public Object plugin;

    /** Hands an event to the ad plug-ins of a channel (e.g. 23, the scene ads). */
    public interface EventDispatcher {
        void dispatch(int channel, Object event);
    }

    /** Hears that an ad of a type is shown (e.g. 23, the subscript). */
    public interface AdShowListener {
        void onAdShow(int adType);
    }

    public AdContext(Context context, AdPageListener pageListener, PlayerHost playerHost, ViewHost viewHost) {
        this.context = context;
        this.pageListener = pageListener;
        this.playerHost = playerHost;
        this.viewHost = viewHost;
    }

    public void onAdShow(int adType) {
        if (showListener != null) {
            showListener.onAdShow(adType);
        }
    }

    // The scene (fusion) ads' state of the current video.

    /** Where scene ads may be requested in the video, or null. */
    public PointInfo pointInfo;
    /** The video's dot points (e.g. dot ads) a scene ad's window must step over, or null. */
    public java.util.ArrayList<com.youku.player.goplay.Point> pointList;
    /**
     * The video's streaming-ad points (r: the ad's video id) and, at the same index, their places
     * in the video (c: start, p: duration); streaming ads are matched against them.
     */
    public java.util.ArrayList<com.youku.player.goplay.Point> adPoints = new java.util.ArrayList<>();
    public java.util.ArrayList<com.youku.player.goplay.Point> timePoints = new java.util.ArrayList<>();
    /** The current video's info for ad reports, or null. */
    public Object videoInfo;
    /** The native-view settings of scene ads, or null. */
    public Object nativeConfig;
    /** Ad slots (ad types) turned off for the current video. */
    private final java.util.Set<Integer> disabledSlots = new java.util.HashSet<>();

    public synchronized boolean isSlotEnabled(int slot) {
        return !disabledSlots.contains(slot);
    }

    public synchronized void enableSlot(int slot) {
        disabledSlots.remove(slot);
    }

    public synchronized void disableSlot(int slot) {
        disabledSlots.add(slot);
    }
}
