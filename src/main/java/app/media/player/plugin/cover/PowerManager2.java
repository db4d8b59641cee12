package app.media.player.plugin.cover;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's cover: it covers the video from a new request until the video really starts (or
 * another plug-in asks to take it away), tells who asks whether it shows and the cover image of
 * the requested video, and reports taps on it.
 */
public class PowerManager2 extends AbsPlugin {
    public final FrameLayout coverView;
    public PlayVideoInfo playVideoInfo;

    public PowerManager2(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        coverView = new FrameLayout(mContext);
        coverView.setBackgroundColor(Color.BLACK);
        coverView.setVisibility(View.GONE);
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_player_cover_click"));
            }
        });
        playerContext.getLayerManager().getLayer(mLayerId, mContext).getUIContainer().addView(coverView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mHolderView = coverView;
        playerContext.getEventBus().register(this);
    }

    public boolean isShowing() {
        return coverView.getVisibility() == View.VISIBLE;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        Object info = event.data instanceof Map ? ((Map<?, ?>) event.data).get("play_video_info") : null;
        playVideoInfo = info instanceof PlayVideoInfo ? (PlayVideoInfo) info : null;
        if (isEnable()) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://flow/request/hide_player_cover"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void hideCover(Event event) {
        coverView.setVisibility(View.GONE);
    }

    @Subscribe(eventType = {"kubus://cover/request/is_showing_player_cover"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isShowingCover(Event event) {
        mPlayerContext.getEventBus().response(event, isShowing());
    }

    /** Answers {"uri": the requested video's cover image} (empty while none is known). */
    @Subscribe(eventType = {"kubus://player/request/player_cover"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getCover(Event event) {
        HashMap<String, String> cover = new HashMap<>();
        if (playVideoInfo != null && playVideoInfo.coverImageUrl != null) {
            cover.put("uri", playVideoInfo.coverImageUrl);
        }
        mPlayerContext.getEventBus().response(event, cover);
    }

    @Override
    public void onAvailabilityChanged(boolean available, int reason) {
        if (!available) {
            coverView.setVisibility(View.GONE);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
