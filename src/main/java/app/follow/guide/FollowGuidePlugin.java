/*
 * Shows a full-screen prompt to follow the video's owner once playback reaches a configured
 * second, and hides it again after a configured number of seconds. Event-bus subscriptions feed
 * the state. Position updates arrive on a background thread and post a show message to a
 * main-looper Handler. That handler runs a chain of checks (remote switch, TalkBack, full screen,
 * visible controls, follow status) before it shows FollowGuideView, binds the data, fits the layer
 * to the video size and reports two exposure records. The fields isShow, mFollowed, mStartTime and
 * mDisplayDuration are shared across threads, and loadConfig fills the timing values on a worker
 * task. A new request clears pending messages and resets the view, and player destroy drops the
 * handler and unregisters from the bus.
 */
package app.follow.guide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.plugin3.BasePlugin2;
import app.screenshot.upload.Utils;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.log3.Logger2;
import app.config.ConfigCenter;
import app.core.device.api.util.DeviceUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.service.lookup.TLogReporter;
import app.module.service.detail.info.FollowData;
import app.log4.ViewUtils;
import app.guide.tips.FollowGuideConfig;
import app.plugin.config.PluginConfig;
import app.main.service.api.task.TaskScheduler;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.onepage.service.subscribe.SubscribeService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Set as guideView.listener, but FollowGuideListener declares no methods, so the link only gives
 * the view a reference back to this plugin.
 */
public class FollowGuidePlugin extends BasePlugin2 implements FollowGuideView.FollowGuideListener {
    private static final String TAG = "FollowGuidePlugin";
    public FollowGuideView guideView;
    /**
     * Seconds the prompt stays up. The default is 7; loadConfig replaces it with endTime minus
     * startTime.
     */
    public int mDisplayDuration = 7;
    /**
     * Playback second that triggers the show request. A negative value turns the trigger off,
     * because handleProcessChangeEvent returns early.
     */
    public int mStartTime = 20;
    /**
     * When true, position events are ignored. It is set by loadConfig (from the presence of
     * "info") and refreshed on follow_and_like_data_change.
     */
    public boolean mFollowed = false;
    /**
     * Makes sure that visible controls postpone a show request only once. The position trigger
     * resets it to false, and the show handler sets it to true when it reschedules.
     */
    public boolean firstTouch = false;
    /**
     * Exposure "type" value, which buildTrackParams overwrites on each call.
     */
    public String trackType = "0";

    public FollowGuidePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        // The view inflates lazily into this plugin's layer and placeholder, so its child fields
        // stay null until it is first shown.
        guideView = new FollowGuideView(
                playerContext.getActivity(),
                playerContext.getLayerManager(),
                mLayerId,
                playerContext.getPluginManager().getViewPlaceholder(mName),
                pluginConfig);

        // The view starts hidden, and only the show message makes it visible.
        guideView.hide();
        guideView.listener = this;

        mAttachToParent = true;

        //注册事件
        mPlayerContext.getEventBus().register(this);

        // Loading here lets the timing values arrive before the first position event; if there is
        // no config string, the defaults of 20 s and 7 s stay in place.
        loadConfig();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/notify_control_show_change",
            "kubus://player/notification/follow_and_like_data_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void handleEvent(Event event) {
        String eventType = event.type;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "event : " + eventType);
        }
        // A new video cancels any queued show or hide, so a prompt scheduled for the previous
        // video cannot appear. onNewRequest handles the same event and resets isShow.
        if ("kubus://player/notification/on_new_request".equals(eventType)) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            if (guideView != null) {
                if (guideView.followButton != null) {
                    // Puts back the unfollowed image, because bindData may have switched it to the
                    // followed one for the previous owner.
                    guideView.followButton.setImageResource(R.drawable.full_follow_guide_follow_icon);
                }

                if (guideView.avatarView != null) {
                    guideView.avatarView.setImageDrawable(null);
                }

                if (guideView.handler != null) {
                    guideView.handler.removeCallbacksAndMessages(null);
                }
                guideView.hide();
            }
        } else if ("kubus://player/notification/notify_control_show_change".equals(eventType)) {
            // Only Boolean data is handled. True (controls became visible) fades out a prompt that
            // is showing; false does nothing.
            Object s = event.data;
            if (!(s instanceof Boolean)) {
                return;
            }
            if ((Boolean) s) {
                if (guideView != null && guideView.isShow()) {
                    if (guideView.rootView != null) {
                        Animation animation = AnimationUtils.loadAnimation(guideView.getContext(),
                                R.anim.full_follow_guide_disappear);
                        guideView.rootView.startAnimation(animation);
                        animation.setAnimationListener(new HideAnimationListener(guideView));
                    }
                    // With the tips feature on, the bubble is removed at once instead of waiting
                    // for its own fade.
                    if (FeatureSwitch.isTipsGuideEnabled()) {
                        Logger2.logErrorWithTag(TAG, "滑动页面隐藏关注引导");
                        if (guideView.getContext() != null && guideView.bgView.getVisibility() == View.VISIBLE) {
                            guideView.bgView.clearAnimation();
                            guideView.tipsText.clearAnimation();
                            guideView.bgView.setVisibility(View.GONE);
                            guideView.tipsText.setVisibility(View.GONE);
                            Logger2.logErrorWithTag("FollowGuideView", "隐藏引导气泡");
                        }
                    }
                }
            }
        } else if ("kubus://player/notification/follow_and_like_data_change".equals(eventType)) {
            if (getActivity() == null) {
                return;
            }
            // Takes the follow state from the detail follow data; if that data is null, the
            // previous mFollowed stays.
            FollowData followData = TLogReporter.getFollowAndLikeSource(getActivity()).getDetailFollowData();
            if (null != followData) {
                mFollowed = followData.isFollowed();
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.BACKGROUND)
    public void handleProcessChangeEvent(Event event) {

        // The checks run cheapest first. Each one returns before the map is read, so most position
        // events cost almost nothing.
        if (mFollowed) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "mFollowed is true");
            }
            return;
        }
        if (mStartTime < 0) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "mStartTime < 0");
            }
            return;
        }
        //显示中，退出
        if (isShow) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "isShow...");
            }
            return;
        }
        // Copied into a local variable because onDestroy can set the field to null from another
        // thread; the local reference keeps the null check and the sends consistent.
        final Handler h = handler;
        if (h == null) {
            return;
        }
        Map map = (Map) event.data;
        int seconds = 0;
        if (null != map) {
            // Integer division turns the position in milliseconds into seconds. For example, 20500
            // ms gives 20, which matches the default mStartTime of 20. Every event between 20000
            // and 20999 ms matches, and each one clears the queue and posts again until isShow
            // stops it.
            seconds = (Integer) map.get("currentPosition") / 1000;
            if (seconds == mStartTime) {
                h.removeCallbacksAndMessages(null);
                h.sendEmptyMessage(REQUEST_SHOW_VIEW);
                // Lets the visible-controls postponement happen again for this new trigger.
                firstTouch = false;
            }
        }
    }

    @Subscribe(eventType = {"kubus://interests/request/request_interests_tab_refresh"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onCmsConfigDataOk(Event event) {
        // Config is read again whenever the interests tab asks for a refresh, so the timing can
        // change during playback.
        loadConfig();
    }

    public final void loadConfig() {
        try {
            final String config = Utils.getUserOperationId(mPlayerContext);
            if (TextUtils.isEmpty(config)) {
                return;
            }
            // Parsing runs on a CPU task, so the three fields are written from a worker thread.
            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(config);
                        if (jsonObject.has("DETAIL_PLAYER_FOLLOW_GUIDE")) {
                            org.json.JSONObject followGuide = jsonObject.getJSONObject("DETAIL_PLAYER_FOLLOW_GUIDE");
                            if (null != followGuide) {
                                // Being followed is inferred only from the presence of an "info"
                                // key.
                                boolean followed = followGuide.has("info");
                                int startTime = followGuide.getInt("startTime");
                                // For example, startTime 20 and endTime 27 give 7 seconds, while
                                // endTime 15 gives -5, which falls back to 7. If startTime or
                                // endTime is missing, getInt throws before any field is assigned,
                                // so all three keep their old values.
                                int displayDuration = followGuide.getInt("endTime") - startTime;
                                if (displayDuration < 0) {
                                    displayDuration = 7;
                                }
                                mFollowed = followed;
                                mStartTime = startTime;
                                mDisplayDuration = displayDuration;
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }, TaskType.CPU);
        } catch (Exception e) {
        }
    }

    private static final int REQUEST_SHOW_VIEW = 0x1011;
    private static final int REQUEST_HIDE_VIEW = 0x1012;
    /**
     * Bound to the main looper, so show and hide work runs on the UI thread even though position
     * events post from a background thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SHOW_VIEW:
                    app.util3.Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                            "player_follow_guide_plugin_config", "config_show", "0");
                    // Checks run in order, and the first one that fails ends the message without a
                    // retry. The remote value must be exactly "1"; a missing ConfigCenter counts
                    // as "0".
                    if (!"1".equals(ConfigCenter.getInstance() != null
                            ? ConfigCenter.getInstance().getConfig("player_follow_guide_plugin_config", "config_show", "0") : "0")) {
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, "config not show ...");
                        }
                    } else if (DeviceUtils.isTalkBackEnabled()) {
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, "isTalkBackOpen");
                        }
                    } else if (!ModeManager.isFullScreen(mPlayerContext)) {
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, "not full screen...");
                        }
                    } else if (PlayerHelper.isControlShown(mPlayerContext)) {
                        // If the controls are visible on the first attempt, the show is
                        // rescheduled 7000 ms later. If they are still visible on that retry,
                        // firstTouch is already true, so nothing happens and no further retry is
                        // queued.
                        if (!firstTouch) {
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose(TAG, "delay by ctrl ...");
                            }
                            // The queue is cleared first so that only one show message is pending.
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessageDelayed(REQUEST_SHOW_VIEW, 7000);
                            firstTouch = true;
                        }
                    } else {
                        if (getActivity() == null) {
                            return;
                        }
                        // Reads the guide follow data, which comes from a different getter than
                        // the one handleEvent uses.
                        FollowData followData = TLogReporter.getFollowAndLikeSource(getActivity()).getDetailGuidFollowData();
                        if (null == followData) {
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose(TAG, "follow Guide data is null...");
                            }
                            return;
                        } else {
                            if (followData.isFollowed()) {
                                //重复检查一下数据
                                if (Logger2.debugEnabled) {
                                    Logger2.logVerbose(TAG, "follow Guide is checked...");
                                }
                                return;
                            } else {
                                //如果没有关注第二次检查
                                if (!TextUtils.isEmpty(followData.getOwnerUid()) && getActivity() != null) {
                                    TLogReporter.SubscribeStates subscribeService = TLogReporter.getSubscribeReporter(getActivity());
                                    if (subscribeService != null) {
                                        Boolean showtemp = subscribeService.getSubcribeState(followData.getOwnerUid());
                                        if (null != showtemp && showtemp) {
                                            //重复检查一下数据
                                            if (Logger2.debugEnabled) {
                                                Logger2.logVerbose(TAG, "follow Guide is checked 222...");
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, "show follow guide ...");
                        }

                        // isShow is set before show() so that background position events stop
                        // posting. It stays true until REQUEST_HIDE_VIEW runs, even if show()
                        // decides not to display.
                        isShow = true;
                        guideView.show();
                        guideView.bindData(followData);
                        // Schedules the hide, for example 7 s gives 7000 ms. That hide message
                        // also clears isShow.
                        handler.sendEmptyMessageDelayed(REQUEST_HIDE_VIEW, mDisplayDuration * 1000);

                        if (guideView.accessibilityHelper != null) {
                            guideView.accessibilityHelper.visible = mFollowed;
                            guideView.accessibilityHelper.upId = followData.getOwnerUid();
                            String playerInfo = PlayerUtils.getVid(mPlayerContext);
                            if (guideView.accessibilityHelper != null) {
                                guideView.accessibilityHelper.showTips(playerInfo);
                            }
                        }

                        if (mPlayerContext.getActivity() != null) {
                            int[] size = null;
                            int width = 0;
                            int height = 0;

                            try {
                                // The video size is requested synchronously. Any failure (a null
                                // result or a missing key) is caught and leaves width and height
                                // at 0, which skips the layout update.
                                Map result = (Map) ViewUtils.requestValue(getPlayerContext(), new Event("kubus://player/request/request/request_video_size"));
                                width = (int) result.get("width");
                                height = (int) result.get("height");
                            } catch (Exception e) {
                                Log.e(TAG, "getVideoSize: ", e);
                            }

                            if (width != 0 && height != 0) {
                                size = new int[]{width, height};
                            }
                            if (size != null) {
                                if (DebugConfig.isDebug()) {
                                    Log.e(TAG, "updateLayerLayout: w = " + size[0] + ",h = " + size[1]);
                                }
                                // Fits the guide's root to the video area for the current
                                // orientation, using the reported width and height.
                                PlayerUtils.updateLayerLayout(
                                        guideView.rootView,
                                        mPlayerContext.getVideoView(),
                                        mPlayerContext.getActivity(),
                                        ModeManager.isVerticalFullScreen(mPlayerContext),
                                        size[0],
                                        size[1]
                                );
                            }
                        }

                        // Two exposure records are sent, one for the avatar and one for the follow
                        // button; the owner uid fills both the uid and ytid arguments.
                        HashMap<String, String> map = buildTrackParams(followData.getAvatarSpm(), followData.getAvatarScm(), followData.getOwnerUid(), followData.getAvatarTrackInfo(), followData.getUserName(), followData.getOwnerUid());

                        trackExposure(map);

                        HashMap<String, String> map2 = buildTrackParams(followData.getFollowBtnSpm(), followData.getFollowBtnScm(), followData.getOwnerUid(), followData.getFollowBtnTrackInfo(), followData.getUserName(), followData.getOwnerUid());

                        trackExposure(map2);

                    }
                    break;
                case REQUEST_HIDE_VIEW:
                    // isShow is cleared even when the view is not visible, so the next trigger can
                    // proceed; dismiss() runs only if the view is showing.
                    isShow = false;
                    Logger2.logVerbose(TAG, "hideView isShow=" + isShow);
                    if (guideView.isShow()) {
                        guideView.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Builds a flat string map for exposure reporting, leaving out every key whose value is null
     * or empty.
     */
    public final HashMap<String, String> buildTrackParams(String spm, String scm, String uid, String trackInfo, String username, String ytid) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject object = null;
        if (!TextUtils.isEmpty(trackInfo)) {
            try {
                // If parsing fails, object stays null, and track_info is then added only when task
                // ids are filled in below.
                object = com.alibaba.fastjson.JSON.parseObject(trackInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (guideView != null && guideView.accessibilityHelper != null && guideView.accessibilityHelper.tipsGuide != null) {
            FollowGuideConfig tipsGuide = guideView.accessibilityHelper.tipsGuide;
            // Maps tipsType "0" to "1" and "1" to "2"; any other value, including null, maps to
            // "0". The result is also kept in the trackType field.
            trackType = "0".equals(tipsGuide.tipsType) ? "1" : "1".equals(tipsGuide.tipsType) ? "2" : "0";
            map.put("type", trackType);
            // For type "2", the task ids are merged into track_info, creating a JSON object if
            // parsing produced none.
            if (trackType.equals("2")) {
                if (object == null) {
                    object = new JSONObject();
                }
                object.put("taskId", tipsGuide.taskId);
                object.put("activityTaskId", tipsGuide.activityTaskId);
            }
        }
        if (null != object) {
            map.put("track_info", object.toString());
        }
        if (!TextUtils.isEmpty(spm)) {
            map.put("spm", spm);
        }
        if (!TextUtils.isEmpty(scm)) {
            map.put("scm", scm);
        }
        if (!TextUtils.isEmpty(uid)) {
            map.put("userid", uid);
        }
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        if (!TextUtils.isEmpty(username)) {
            map.put("nickname", username);
        }
        if (!TextUtils.isEmpty(ytid)) {
            map.put("ytid", ytid);
        }

        String vid = safeGetVid();
        if (!TextUtils.isEmpty(vid)) {
            map.put("vid", vid);
        }
        String sid = safeGetSid();
        if (!TextUtils.isEmpty(sid)) {
            map.put("sid", sid);
        }

        String pvSpmUrl = PlayerUtils.getSpmUrl(mPlayerContext);
        if (!TextUtils.isEmpty(pvSpmUrl)) {
            map.put("pv-spm-url", pvSpmUrl);
        }
        return map;
    }

    /**
     * Volatile because it is written on the main thread and read by the background position
     * handler.
     */
    public volatile boolean isShow = false;

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Screen mode 0 clears every queued message and hides at once; other modes leave the
        // prompt alone.
        Integer screenMode = (Integer) event.data;
        if (null != screenMode) {
            if (screenMode == 0) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(REQUEST_HIDE_VIEW);
                }
            }
        }
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        // Works with handleEvent, which also handles on_new_request and clears the view and the
        // queue.
        isShow = false;
        Logger2.logVerbose(TAG, "ON_NEW_REQUEST ： hideView isShow=" + isShow);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        // Setting the field to null after clearing makes later position events return at the h ==
        // null check, so no message can be queued after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mPlayerContext != null) {
            mPlayerContext.getEventBus().unregister(this);
        }
    }
}
