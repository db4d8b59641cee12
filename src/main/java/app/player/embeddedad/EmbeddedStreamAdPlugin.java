/*
 * Maps a playback position on a stream with embedded ads onto the ad breaks listed as points in
 * the current VideoUrlInfo. It answers event-bus requests for the ad index, for whether an ad is
 * playing, and for the position with earlier ad time removed. onGetYoukuVideoInfoSuccess stores
 * the VideoUrlInfo, and onANewRequest clears it and the index except for requests flagged
 * "fromgo". inCutAdvAt does the interval search that both position requests rely on, and as a side
 * effect stores the index in adIndex, which getAdvNumber returns without recomputing. Until a
 * VideoUrlInfo with points arrives, every position counts as outside an ad, with index 0.
 */
package app.player.embeddedad;

import app.log3.Logger2;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.PlayerUtils2;
import app.player.util.PlayerHelper;
import app.player2.Player;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.player.goplay.Point;
import com.youku.playerservice.PlayVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放器在播放中插入广告后，播放器记录下来真实时间和广告显示时间。
 * 这两个时间是不完全一致的，播放器不断更新进度，比较广告时间从哪里开始。
 */
public class EmbeddedStreamAdPlugin extends AbsPlugin implements BasePresenter {
    /**
     * Read once in the constructor and used to merge each new VideoUrlInfo into the player's media
     * info.
     */
    public final Player player;
    public VideoUrlInfo videoUrlInfo;
    /**
     * Index left by the latest inCutAdvAt call, whichever request triggered it; it starts at 0 and
     * is reset by each new request not flagged "fromgo".
     */
    public int adIndex = 0;

    public EmbeddedStreamAdPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        player = playerContext.getPlayer();
        this.mAttachToParent = true;
        playerContext.getEventBus().register(this);
    }

    /**
     * 判断位置是否处于广告中，并通过 output 返回广告索引，索引从0开始
     */
    public final boolean inCutAdvAt(int pi, Output<Integer> output) {
        int adv = 0;
        boolean hasAdv = false;
        if (videoUrlInfo != null && videoUrlInfo.getPoints() != null && videoUrlInfo.getPoints().size() > 0) {

            ArrayList<Point> points = PlayerUtils2.getVideoUrlInfo(getPlayerContext()).getPoints();

            // Each point covers positions c through c + p inclusive. Passing a point moves the
            // index to the next one, landing inside one stops with hasAdv true, and landing before
            // one stops with false. Example with points (c=10, p=5) and (c=30, p=5): position 20
            // gives index 1 and false, 32 gives index 1 and true, and 40 runs past both, giving
            // index 2 and false.
            for (int i = 0; i < points.size(); i++) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("EmbeddedStreamAd", "start = " + points.get(i).c + ", al = " + points.get(i).p);
                }
                if (points.get(i).c <= pi && pi <= points.get(i).c + points.get(i).p) {
                    adv = i;
                    hasAdv = true;
                    break;
                } else if (pi > points.get(i).c + points.get(i).p) {
                    adv = i + 1;
                } else if (pi < points.get(i).c) {
                    adv = i;
                    hasAdv = false;
                    break;
                }
            }
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("EmbeddedStreamAd", "isPlayingCutAdv() - advNum:" + adv + " inCutAdv:" + hasAdv);
        }
        // Callers pass null when they only need the boolean, but adIndex is still updated.
        if (output != null) {
            output.set(adv);
        }
        adIndex = adv;
        return hasAdv;
    }

    /**
     * 获取播放广告的索引 ，索引从0开始
     */
    @Subscribe(eventType = "kubus://player/request/get_adv_number", priority = 1, threadMode = ThreadMode.POSTING)
    public void getAdvNumber(Event event) {
        mPlayerContext.getEventBus().response(event, adIndex);
    }

    /**
     * 获取当前视频的实际播放时间，不包括嵌入式流广告
     */
    @Subscribe(eventType = "kubus://player/request/get_real_position", priority = 1, threadMode = ThreadMode.POSTING)
    public void getRealPosition(Event event) {
        // The request params must carry "currentPosition" and "is_embedded_stream_ad", which are
        // cast and unboxed directly.
        Map<String, Object> params = (Map<String, Object>) mPlayerContext.getEventBus().getRequest(event).params;
        int currentPosition = (int) params.get("currentPosition");// 流逝的时间
        boolean isEmbeddedStreamAd = (boolean) params.get("is_embedded_stream_ad");

        IntegerHolder adv = new IntegerHolder();
        boolean inCutAdv = inCutAdvAt(currentPosition, adv);
        int advNum = adv.get();
        int advTime = 0;
        // advTime sums p over the points before advNum, so only breaks wholly behind the position
        // count; with the example points, position 20 gives advTime 5.
        if (advNum > 0 && videoUrlInfo != null && videoUrlInfo.getPoints() != null && videoUrlInfo.getPoints().size() > 0) {
            for (int i = 0; i < advNum; i++) {
                advTime += videoUrlInfo.getPoints().get(i).p;
            }
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("EmbeddedStreamAd", "getRealPosition() - advTime:" + advTime);
        }

        int position = 0;
        if (inCutAdv && videoUrlInfo != null && videoUrlInfo.getPoints() != null
                && videoUrlInfo.getPoints().size() > 0) {
            // Inside a break, the embedded-ad case answers the offset into that break (32 - 30 =
            // 2), and otherwise the break's start minus earlier ad time (30 - 5 = 25).
            position = isEmbeddedStreamAd ? currentPosition
                    - videoUrlInfo.getPoints().get(advNum).c
                    : videoUrlInfo.getPoints().get(advNum).c
                    - advTime;
        } else {
            // Outside a break, earlier ad time is simply subtracted: position 20 gives 20 - 5 =
            // 15.
            position = currentPosition - advTime;
        }
        mPlayerContext.getEventBus().response(event, position);
    }

    /**
     * 当前是否在播广告
     */
    @Subscribe(eventType = "kubus://player/request/is_playing_embedded_stream_ad", priority = 1, threadMode = ThreadMode.POSTING)
    public void isPlayingCutAdv(Event event) {
        Map<String, Object> params = (Map<String, Object>) mPlayerContext.getEventBus().getRequest(event).params;
        int currentPosition = (int) params.get("currentPosition");// 流逝的时间
        mPlayerContext.getEventBus().response(event, inCutAdvAt(currentPosition, null));
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onANewRequest(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("EmbeddedStreamAd", "onnewrequest");
        }
        // A failed cast or missing data is swallowed and falls through to the reset below.
        if (event != null && event.data != null) {
            try {
                PlayVideoInfo videoInfo = ((HashMap<String, PlayVideoInfo>) event.data).get("play_video_info");
                if (videoInfo != null) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("EmbeddedStreamAd", videoInfo.b("fromgo", false) + " isRepost");
                    }
                    // When the request's b("fromgo", false) is true, the stored VideoUrlInfo and
                    // index are kept and the reset is skipped.
                    if (videoInfo.b("fromgo", false)) {
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("EmbeddedStreamAd", "newrequest isRepost return");
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                // empty
            }
        }
        adIndex = 0;
        videoUrlInfo = null;
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onGetYoukuVideoInfoSuccess(Event event) {

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("EmbeddedStreamAd", "onGetYoukuVideoInfoSucces----");
        }
        Map<String, Object> data = (Map<String, Object>) event.data;
        videoUrlInfo = (VideoUrlInfo) data.get("video_url_info");
        // The merge result replaces the media info's value, but only when the media info is not
        // fixed.
        if(!player.getMediaInfo().isFixed()){
            player.getMediaInfo().setValue(PlayerHelper.merge(videoUrlInfo, player.getMediaInfo().getValue()));
        }
    }

    private static class IntegerHolder implements Output<Integer> {
        /**
         * Starts at 0, though inCutAdvAt always sets it when it is given the holder.
         */
        private Integer value = 0;

        @Override
        public void set(Integer t) {
            value = t;
        }

        @Override
        public Integer get() {
            return value;
        }
    }

    /**
     * A one-slot out parameter that lets inCutAdvAt hand back the index alongside its boolean
     * result.
     */
    public interface Output<T> {
        public void set(T t);
        public T get();
    }
}
