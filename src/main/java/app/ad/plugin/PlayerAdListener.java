/*
 * Turns ad state callbacks into player actions and bus notifications, branching on numeric ad
 * types. Type 10 starting posts a pause-push show request, and type 2008 starting, pausing or
 * resuming posts pop-ad events. Type 8 resuming builds a period from the ad's bid creatives and
 * loads it into the player, and type 8 completing resets the render size. Type 7 ad events 1001
 * and 1002 are relayed as notifications. The player is read from the context once, in the
 * constructor.
 */
package app.ad.plugin;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.ad.listener.AdStateListener;
import app.player.detail.utils.DetailPlayerUtils;
import app.player2.Player;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.alixplayer.model.Period;
import com.youku.alixplayer.model.Source;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.xadsdk.playerad.model.AdEvent;

public class PlayerAdListener implements AdStateListener {
    public PlayerContext playerContext;
    public Player player;

    public PlayerAdListener(PlayerContext playerContext) {
        this.playerContext = playerContext;
        player = playerContext.getPlayer();
    }

    @Override
    public void onAdStarted(int adType, AdInfo adInfo) {
        if (adType == 10) {
            MiscUtils.postEvent("kubus://player/request/pause_push_ad_show", playerContext.getEventBus());

        } else if (2008 == adType) {
            MiscUtils.postEvent("kubus://player/ad/notify_player_pop_ad_finish", playerContext.getEventBus());
        }
    }

    @Override
    public void onAdPaused(int adType, AdInfo adInfo) {
        if (2008 == adType) {
            MiscUtils.postEvent("kubus://player/ad/notify_player_pop_ad_finish", playerContext.getEventBus());
        }
    }

    @Override
    public void onAdResumed(int adType, AdInfo adInfo) {
        if (adType == 8) {
            // A period is built only when the ad has at least one bid; with no ad or no bids,
            // period stays null and the player is left alone.
            boolean havePauseAd = adInfo != null && adInfo.getBidInfoList() != null && !adInfo.getBidInfoList().isEmpty();
            Period period = null;
            if (havePauseAd) {
                period = new Period();
                period.setType(3);
                for (int i = 0; i < adInfo.getBidInfoList().size(); ++i) {
                    BidInfo pauseAd = adInfo.getBidInfoList().get(i);
                    String videoUrl = pauseAd.getCreativeUrl();
                    // Bids with an empty creative URL are skipped, so if all are empty the period
                    // still reaches the player, with no sources; kept URLs are trimmed before the
                    // parameter is appended.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        videoUrl = videoUrl.trim();
                        videoUrl = DetailPlayerUtils.appendParam(videoUrl, "ykVideoShowType=4");
                        Source source = new Source(videoUrl, pauseAd.getDuration());
                        period.addSource(source);
                        period.setMixedCodec(true);
                    }
                }
            }
            if (period != null) {
                player.seekToPeriod(period);
                player.prepare();
            }

        } else if (2008 == adType) {
            final Event event = new Event("kubus://player/ad/notify_player_pop_ad_ready");
            int bidInfoId = 0;
            // Priority of the first bid as an integer; a null ad, an empty bid list, or a missing
            // or non-numeric value throws, is caught, and leaves 0.
            try {
                bidInfoId = Integer.parseInt(adInfo.getBidInfoList().get(0).getExtend("priority"));
            } catch (Exception e) {
            }
            event.data = bidInfoId;
            playerContext.getEventBus().post(event);
            AdapterForTLog.loge("half_pop_ad","通知播放页 pop数据ready构造pop容器");
        }
    }

    @Override
    public void onAdEvent(int adType, AdEvent adEvent) {
        if (adType == 7) {
            // Other event types are ignored; both cases pass the event's param through unchanged
            // as the notification data.
            switch (adEvent.getType()) {
                case 1002:
                    Event event = new Event("kubus://player/notification/show_half_screen_view");
                    event.data = adEvent.getParam();
                    playerContext.getEventBus().post(event);
                    break;
                case 1001:
                    event = new Event("kubus://player/notification/on_vertical_video_show");
                    event.data = adEvent.getParam();
                    playerContext.getEventBus().post(event);
                    break;
            }
        }
    }

    @Override
    public void onAdCompleted(int adType, AdInfo adInfo) {
        if (adType == 8) {
            player.setRenderSize(0, 0);
        }
    }
}
