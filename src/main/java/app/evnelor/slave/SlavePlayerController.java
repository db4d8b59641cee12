/*
 * Builds a player for an activity and turns its event-bus notifications into calls on a
 * TrumpetListener. The constructor makes a PlayerContext from default video params, registers this
 * object on that context's event bus, sets the layer and plugin config URIs and then loads
 * plugins. Ad start and real video start both report a first frame. Player errors and video-info
 * failures both report a play error. Every handler checks the listener for null first, so events
 * that arrive before it is set are dropped. Several subscribed events have empty handlers.
 */
package app.evnelor.slave;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerUtils2;
import app.player2.VideoParams;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

public class SlavePlayerController {
    public static SlavePlayerController instance;

    public PlayerContext playerContext;

    /** The trumpet view playing through this controller. */
    public interface TrumpetListener {
        /** The video shows its first frame. */
        void onFirstFrame();

        /** Playback failed; the view shows its backup image. */
        void onPlayError();
    }

    /**
     * Set from outside after construction. Each handler tests it for null, so it may stay unset or
     * be cleared at any time.
     */
    public TrumpetListener trumpetListener;

    public SlavePlayerController(Activity activity) {
        VideoParams videoParam = PlayerUtils2.createVideoParams(activity);
        videoParam.quality = 1;
        videoParam.hardwareDecode = true;
        PlayerContext context = new PlayerContext(activity, videoParam);
        context.getEventBus().register(this);

        // Plugin config comes from raw/evnelor_slave_player and layer config from
        // raw/evnelor_slave_player_layer, both in the app's own package.
        Uri uri = MiscUtils.buildUri(activity, new StringBuilder().append("android.resource://"),
                "/raw/evnelor_slave_player");
        context.setLayerConfigUri(Uri.parse(MiscUtils.newStringBuilder("android.resource://").append(activity.getPackageName())
                .append("/raw/evnelor_slave_player_layer").toString()));

        context.setPluginConfigUri(uri);
        context.loadPlugins(false);
        // playerContext is assigned only after plugins load, so it stays null until the
        // constructor has finished every step above.
        playerContext = context;
    }


    /**
     * Runs with ThreadMode.POSTING, so the listener is called on whatever thread posts the event.
     * onPlayerPrepared, by contrast, runs on the main thread.
     */
    @Subscribe(eventType = "kubus://player/notification/on_ad_play_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onAdStart(Event event) {
        // An ad start counts as the first frame: the trumpet shows the ad in place of its image.
        if (trumpetListener != null) {
            trumpetListener.onFirstFrame();
        }
    }

    /**
     * Seek start and seek completion are subscribed at top priority, but their handlers take no
     * action.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_seek_to", priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onPlayerSeekTo(Event event) {
    }


    @Subscribe(eventType = "kubus://player/notification/on_player_seek_complete", priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onSeekCompleted(Event event) {
    }


    /**
     * 播放正常开始，（广告播放结束，正片播放开始）
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerPrepared(Event event) {
        // Reads the player through playerContext, so this relies on the constructor having
        // finished. The voice setting is applied before the listener hears of the first frame.
        playerContext.getPlayer().enableVoice(0);
        if (trumpetListener != null) {
            trumpetListener.onFirstFrame();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_error", priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onPlayerError(Event event) {
        // Runs on the posting thread at top priority. onGetVideoInfoFailed sends its failure to
        // the same onPlayError, but on the main thread.
        if (trumpetListener != null) {
            // the image of the owning trumpet view is shown when playback fails
            trumpetListener.onPlayError();
        }
    }


    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed(Event event) {
        if (trumpetListener != null) {
            trumpetListener.onPlayError();
        }
    }

    /**
     * Completion, destroy and new-request notifications are subscribed on the main thread, but
     * their handlers are empty.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 1,
               threadMode = ThreadMode.MAIN)
    public void onPlayerCompletion(Event event) {
    }


    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1,
               threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
    }


    /**
     * 请求 uri之前，通知新的请求开始
     */
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1,
               threadMode = ThreadMode.MAIN)
    public void onPlayerNewRequest(Event event) {

    }

}
