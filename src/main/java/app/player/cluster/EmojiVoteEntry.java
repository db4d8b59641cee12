/*
 * Manages the emoji vote entry: two image views keyed by entry type, plus a one-time tip image.
 * Emotion data arrives through onEmotionLoaded, which sets the icons and calls showEntry.
 * showEntry records the wanted type, shows the matching view only while canShow holds and, until
 * the tip has been shown once, schedules it to appear and then hide. A click is throttled, tracked
 * and forwarded as an emoji data event on the danmaku bus, followed by a request to hide the
 * player controls.
 */
package app.player.cluster;

import android.view.View;

import app.format.PlanetUtils;
import app.common.helpers.MiscUtils;
import app.core.middleware.service.feature.FeatureSwitch;
import app.danmaku.receiver.DanmakuManager;
import app.danmaku.prefs.DanmakuPrefs;
import barrage.tips.DanmuSupportHelper;
import app.plugin3.BasePlugin2;
import player.tips.manager.NewFunctionTipsManager;
import app.uikit.config.RemoteConfig;
import app.api.danmaku.entry.EmotionVoteController;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventBus;
import com.youku.danmaku.data.dao.HdEmotionVO;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class EmojiVoteEntry implements View.OnClickListener, EmotionVoteController {

    public PlayerContext playerContext;

    public View rootView;

    /**
     * Keys are entry types: 2 for the outside view, 1 for the regular view. The map stays empty
     * when the constructor gets a null root view, which makes every loop over it a no-op.
     */
    public HashMap<Integer, TUrlImageView> emojiViews = new HashMap<>();

    public HdEmotionVO emotionData;

    /**
     * Starts at 0, so the first click always passes the two-second throttle in onClick.
     */
    public long lastClickTime = 0L;

    /**
     * The last type passed to showEntry, where -1 means hidden. showTipRunnable also reads it to
     * find the view the tip points at.
     */
    public int selectedIndex = -1;
    public TUrlImageView tipImage;

    public BasePlugin2 tracker;
    public DanmakuManager playerHost;

    public EmojiVoteEntry(View rootView, PlayerContext playerContext) {
        this.playerContext = playerContext;
        this.rootView = rootView;
        if (rootView != null) {
            emojiViews.put(2, (TUrlImageView) rootView.findViewById(R.id.danmaku_emoji_vote_outside));
            emojiViews.put(1, (TUrlImageView) rootView.findViewById(R.id.danmaku_emoji_vote));
            tipImage = (TUrlImageView) rootView.findViewById(R.id.danmaku_emoji_tips);
        }
        // Every found view starts hidden and routes its clicks to this entry.
        for (Map.Entry<Integer, TUrlImageView> entry : emojiViews.entrySet()) {
            entry.getValue().setOnClickListener(this);
            entry.getValue().setVisibility(View.GONE);
        }
    }

    /**
     * True only when the feature switch is on, remote config supports the context, the plugin
     * manager has game_plugin, and emotion data is loaded. Before the first non-null
     * onEmotionLoaded, it is always false.
     */
    @Override
    public boolean canShow() {
        if (!FeatureSwitch.isEnabled()) {
            return false;
        }
        if (playerContext == null || playerContext.getContext() == null || !RemoteConfig.isSupported(playerContext.getContext())) {
            return false;
        }
        return playerContext != null && playerContext.getPluginManager() != null
                && playerContext.getPluginManager().getPlugin("game_plugin") != null && emotionData != null;
    }

    /**
     * Looks up the danmaku manager lazily and caches it. A null lookup is retried on the next
     * call, and the method returns null while no manager exists.
     */
    public final DanmakuEventBus getDanmakuBus() {
        if (playerHost == null) {
            playerHost = DanmuSupportHelper.getDanmakuManager(playerContext);
        }
        if (playerHost != null) {
            return playerHost.danmakuSdkConfig.eventBus;
        } else {
            return null;
        }
    }

    /**
     * Hides the tip and calls hideTips with the same 400 used when showing. showEntry posts it
     * 3500 ms after scheduling the tip.
     */
    public Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipImage != null) {
                tipImage.setVisibility(View.GONE);
            }

            if (playerContext != null) {
                NewFunctionTipsManager.getInstance(playerContext).hideTips(400);
            }
        }
    };


    public Runnable showTipRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the tip only when the selected entry view is visible and the tips manager
            // allows 400. Otherwise the stored flag stays unset, so a later showEntry tries again.
            if (tipImage == null)
                return;
            View view = getEmojiView(selectedIndex);
            if (view != null && view.getVisibility() == View.VISIBLE) {

                if (playerContext != null) {
                    if (!NewFunctionTipsManager.getInstance(playerContext).canShow(400)) {
                        return;
                    }
                    NewFunctionTipsManager.getInstance(playerContext).showTips(400);
                }

                tipImage.setVisibility(View.VISIBLE);
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // Centers the tip on the entry horizontally: a view at x 100 with width 60 and a
                // tip 172 wide gives 100 + 30 - 86 = 44. showEntry made the tip INVISIBLE rather
                // than GONE, so it already has a measured width here.
                tipImage.setX(location[0] + view.getMeasuredWidth() / 2 - tipImage.getMeasuredWidth() / 2);
                // Once this flag reads 1, showEntry stops scheduling the tip.
                DanmakuPrefs.getPreferences(playerContext.getContext())
                        .edit().putString("emotion_vote_entry_showed", "1").apply();
            }
        }
    };

    @Override
    public View getEmojiView(int type) {
        // Returns null for any type without a view, including -1.
        if (emojiViews.containsKey(type))
            return emojiViews.get(type);
        return null;
    }

    /** One of the entry views is on screen. */
    public boolean isShowing() {
        for (TUrlImageView view : emojiViews.values()) {
            if (view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by exposure and click tracking. spm is added only with a tracker, and vid and aid
     * (taken from the session id) only when non-null. uid falls back to an empty string, and task
     * id and type are added only once emotion data is loaded.
     */
    public final HashMap<String, String> buildTrackParams() {
        HashMap<String, String> params = new HashMap<>();
        if (this.tracker != null) {
            params.put("spm", tracker.getSpm("fullplayer.danmuiconemojishow"));
        }
        String vid = BasePlugin2.safeGetVid(playerContext);
        if (vid != null) {
            params.put("vid", vid);
        }
        String sid = BasePlugin2.safeGetSid(playerContext);
        if (sid != null) {
            params.put("aid", sid);
        }
        params.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        if (emotionData != null) {
            params.put("emojitask_id", String.valueOf(emotionData.taskId));
            params.put("emojitype", String.valueOf(emotionData.emotionType));
        }
        return params;
    }

    @Override
    public void onEmotionLoaded(HdEmotionVO module) {
        emotionData = module;
        // Null data leaves the old icons in place but makes canShow false, so the entry is hidden
        // below.
        if (emotionData != null) {
            emotionData.entryType = "permanent";
            for (Map.Entry<Integer, TUrlImageView> entry : emojiViews.entrySet()) {
                entry.getValue().setImageUrl(emotionData.entranceIcon);
            }

        }
        if (canShow()) {
            showEntry(selectedIndex);
        } else {
            // showEntry(-1) overwrites selectedIndex, so the previous type is saved and restored.
            // A later load that can show then reopens the same entry.
            int selected = selectedIndex;
            showEntry(-1);
            selectedIndex = selected;
        }
    }

    /**
     * @param type 表情入口类型 -1 隐藏、1 常规表情、2 外放表情
     */
    @Override
    public void showEntry(int type) {
        // The type is stored before the check below, so even a rejected call remembers the wanted
        // entry.
        selectedIndex = type;
        if (tipImage == null || emotionData == null || playerContext == null
                || playerContext.getContext() == null || rootView == null || !canShow() || selectedIndex == -1) {
            if (tipImage != null) {
                tipImage.setVisibility(View.GONE);
            }
        } else {
            // A missing value reads as 0, so the tip is scheduled until showTipRunnable stores 1.
            boolean showed = "1".equals(DanmakuPrefs.getPreferences(playerContext.getContext())
                    .getString("emotion_vote_entry_showed", "0"));
            if (!showed) {
                String icon = emotionData.emotionType == 2 ?
                        "https://cdn.example/imgextra/i2/O1CN01VUJURT27WHfqU7g2Z_!!6000000007804-2-tps-344-96.png" : "https://cdn.example/imgextra/i4/O1CN01QCQqxv1U2j6KAfmtG_!!6000000002460-2-tps-344-96.png";

                tipImage.setImageUrl(icon);
                tipImage.setVisibility(View.INVISIBLE);
                // Clearing pending callbacks first keeps repeated calls from stacking tips. The
                // tip appears after 500 ms and hides at 3500 ms, about 3 seconds on screen.
                rootView.removeCallbacks(showTipRunnable);
                rootView.removeCallbacks(hideTipRunnable);
                rootView.postDelayed(showTipRunnable, 500);
                rootView.postDelayed(hideTipRunnable, 3500);
            }
        }
        // Only the view whose key equals type becomes visible, and only while canShow holds. Type
        // -1 or an unknown type hides both.
        for (Map.Entry<Integer, TUrlImageView> entry : emojiViews.entrySet()) {
            entry.getValue().setVisibility(type == entry.getKey() && canShow() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // These returns come before the throttle, so a tap without a bus does not start the
        // two-second window.
        if (playerContext == null || playerContext.getEventBus() == null || getDanmakuBus() == null) {
            return;
        }
        // 2 秒内的重复点击不处理
        long current = System.currentTimeMillis();
        // Ignored clicks do not move lastClickTime, so the window runs from the last accepted
        // click. After one accepted at 10000 ms, a click at 11500 is dropped and one at 12100
        // passes.
        if (current - lastClickTime < 2000) {
            return;
        } else {
            lastClickTime = current;
        }

        if (tracker != null) {
            HashMap<String, String> params = buildTrackParams();
            if (tracker != null) {
                // Replaces the exposure spm from buildTrackParams with the click spm.
                params.put("spm", tracker.getSpm("fullplayer.danmuiconemojiclk"));
            }
            if (playerContext != null && playerContext.getPlayer() != null) {
                params.put("vidtime", String.valueOf(playerContext.getPlayer().getCurrentPosition()));
            }
            tracker.trackClick("ShowContent", params);
        }
        if (emotionData != null) {
            // With no data loaded, nothing is sent on the danmaku bus, but the hide-controls
            // request below is still posted.
            emotionData.entryType = "permanent";
            DanmakuEvent event = new DanmakuEvent("danmakubus://emoji/get_emoji_data");
            event.mData = emotionData;
            getDanmakuBus().post(event);
        }
        MiscUtils.postEvent("kubus://player/request/hide_control", playerContext.getEventBus());
    }
}
