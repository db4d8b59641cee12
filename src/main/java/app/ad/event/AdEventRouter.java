/*
 * Turns ad lifecycle callbacks into player event-bus posts or PopAdCallback calls, choosing the
 * action by the ad type passed in. Types 10 and 2008 map to kubus pause-push and pop-ad events,
 * type 8 forwards ready and complete to the callback, and type 7 events carry sub-codes 1001 to
 * 1005 that show vertical or half-screen views or open, close and retitle a multi-screen layout.
 * Types without a branch are ignored.
 */
package app.ad.event;

import android.text.SpannableString;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.kubus.Event;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.oneadsdk.utils.IntentParams;
import com.youku.oneplayer.PlayerContext;
import com.youku.xadsdk.playerad.model.AdEvent;
import com.youku.xadsdk.plugin.v2.MultiScreenParamsBean;

import app.ad.listener.AdStateListener;
import app.common.helpers.MiscUtils;

import java.util.HashMap;
import java.util.Map;

public class AdEventRouter implements AdStateListener {
    /**
     * Supplies the event bus for every post, so it must be non-null whenever a posting branch
     * runs.
     */
    public PlayerContext playerContext;
    /**
     * Null-checked only for the multi-screen sub-events; the type 8 ready and complete paths call
     * it directly.
     */
    public PopAdCallback callback;

    public AdEventRouter(PlayerContext playerContext, PopAdCallback callback) {
        this.playerContext = playerContext;
        this.callback = callback;
    }

    @Override
    public void onAdStarted(int type, AdInfo adInfo) {
        // Type 2008 posts the same pop-ad finish event on start as on pause.
        if (type == 10) {
            MiscUtils.postEvent("kubus://player/request/pause_push_ad_show", playerContext.getEventBus());
        } else if (2008 == type) {
            MiscUtils.postEvent("kubus://player/ad/notify_player_pop_ad_finish", playerContext.getEventBus());
        }
    }

    @Override
    public void onAdPaused(int type, AdInfo adInfo) {
        if (2008 == type) {
            MiscUtils.postEvent("kubus://player/ad/notify_player_pop_ad_finish", playerContext.getEventBus());
        }
    }

    @Override
    public void onAdResumed(final int type, final AdInfo adInfo) {
        if (type == 8) {
            // For type 8 the resumed callback serves as the ready signal.
            callback.onAdReady(adInfo);
        } else if (2008 == type) {
            Event event = new Event("kubus://player/ad/notify_player_pop_ad_ready");
            int priority = 0;
            // Priority comes from the first bid's priority extend, e.g. "5" gives 5; a missing or
            // empty list or a non-numeric value leaves it at 0.
            try {
                priority = Integer.parseInt(adInfo.getBidInfoList().get(0).getExtend("priority"));
            } catch (Exception e) {
            }
            event.data = priority;
            playerContext.getEventBus().post(event);
            RemoteLogger.log("half_pop_ad", "通知播放页 pop数据ready构造pop容器");
        }
    }

    @Override
    public void onAdEvent(int type, AdEvent event) {
        // Only type 7 carries these sub-events; for 1001 and 1002 the param is posted to the bus
        // as is.
        if (type == 7) {
            switch (event.getType()) {
                case 1001:
                    Event event1 = new Event("kubus://player/notification/on_vertical_video_show");
                    event1.data = event.getParam();
                    playerContext.getEventBus().post(event1);
                    break;
                case 1002:
                    Event event2 = new Event("kubus://player/notification/show_half_screen_view");
                    event2.data = event.getParam();
                    playerContext.getEventBus().post(event2);
                    break;
                case 1003:
                    // A param that is not a HashMap ends the call without opening anything.
                    if (!(event.getParam() instanceof HashMap)) return;
                    HashMap paramMap = (HashMap) event.getParam();
                    if (paramMap == null) return;
                    try {
                        RemoteLogger.log("AdPlugin", "openMultiScreen");
                        MultiScreenParamsBean multiScreenParamsBean = new MultiScreenParamsBean();
                        Map<String, Object> map = paramMap;
                        IntentParams params = new IntentParams(map);
                        // rightWidth falls back to WRAP_CONTENT and backgroundColor to 0 when
                        // missing; rightView is set only when it is a Fragment.
                        multiScreenParamsBean.setRightWidth(params.getInt("rightWidth", ViewGroup.LayoutParams.WRAP_CONTENT));
                        Object obj_rightView = params.get("rightView");
                        if (obj_rightView instanceof Fragment) {
                            multiScreenParamsBean.setFragment((Fragment) obj_rightView);
                        }
                        multiScreenParamsBean.setBackgroundImg(params.getString("backgroundImg"));
                        multiScreenParamsBean.setBackgroundColor(params.getInt("backgroundColor",0));
                        multiScreenParamsBean.setDefaultCloseText(params.getString("defaultCloseText"));
                        if (callback != null) {
                            callback.openMultiScreen(multiScreenParamsBean);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 1004:
                    if (callback != null) {
                        callback.closeMultiScreen();
                    }
                    break;
                case 1005:
                    if (!(event.getParam() instanceof HashMap)) return;
                    HashMap updateParamMap = (HashMap) event.getParam();
                    if (callback != null) {
                        // The title is applied only when it is a SpannableString; other values are
                        // ignored.
                        Object obj = updateParamMap.get("title");
                        if (obj instanceof SpannableString) {
                            callback.updateMultiScreenTitle((SpannableString) updateParamMap.get("title"));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAdCompleted(int type, AdInfo adInfo) {
        // Only type 8 completions are forwarded.
        if (8 == type) {
            callback.onAdComplete(adInfo);
        }
    }
}
