/*
 * Drives a live-room "like" feature: it reads the like configuration from the room's full-info
 * data, draws a floating like flow, a pop-up count or a bottom like button, and sends batched like
 * counts to the server. Like taps arrive either as screen-touch events on the renderer or as
 * clicks on the button, and both go through performLike, which raises the local count, animates
 * the views and schedules an upload on the LikeHandler. Views are only built once the widget has
 * appeared and enabled full-info data for the current liveId has arrived, whichever comes second.
 * Channel messages can only raise the shown count to the server total, and room switches, unmount
 * and disappear reset the shared state.
 */
package app.live.multilook2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import app.player.helpers.AnimationEndCallback;
import app.player.helpers.AnimationEndListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.ailproom.adapter.likeview.DagoLikeBtnView;
import com.youku.live.dago.widgetlib.ailproom.adapter.likeview.DagoLikeCountView;
import com.youku.live.dago.widgetlib.ailproom.adapter.likeview.DagoLikeEffectParams;
import com.youku.live.dago.widgetlib.ailproom.adapter.likeview.DagoLikeEffectViewUtils;
import com.youku.live.dago.widgetlib.ailproom.adapter.likeview.DagoLikeView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;
import com.youku.live.dsl.account.ILoginChangedListener;
import com.youku.live.dsl.account.IUser;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.SimpleWidgetDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.WidgetInitDTO;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.protocol.Orientation;

import app.core.device.api.util.DeviceUtils;
import app.live.room.core.monitor.AlarmReporter;
import app.live.activity.HostActivityContext;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.WidgetConfig;
import app.player.plugin.impl.ParamStore;
import app.player.plugin.widget.api.ChannelComponent;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.IWidget;
import app.player.plugin.widget.api.WidgetOptions;
import app.cyvirix.view.ConfigurationListener;
import app.player.util3.PlayerUtils;
import app.core.debug.DebugFlags;
import app.common.helpers.MiscUtils;
import app.main.live.room.player.util.LiveUtils;
import app.live.util.CountFormatter;
import app.live.util.DimensionUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点亮插件
 **/
public class LikeWidget extends BaseWidget implements ChannelDataListener, ILoginChangedListener,
        DagoChannelPlugin.OnMessageListener, ConfigurationListener {

    /**
     * Message codes for LikeHandler: clear the activated state, slide the count view out, slide it
     * in, and upload pending likes.
     */
    private static final int MSG_FLOW_REMOVE = 0;
    private static final int MSG_COUNT_ANIMATION_HIDE = 1;
    private static final int MSG_COUNT_ANIMATION_SHOW = 2;
    private static final int MSG_ADD_REQUEST = 3;
    /**
     * Default upload interval in milliseconds, used when the configuration has no
     * uploadIntervalMs.
     */
    private static final int DEFAULT_REQUEST_INTERVAL = 5000;
    /**
     * Length in milliseconds of each count slide; the hide delay in performLike is ten times a
     * round trip of two slides.
     */
    private static final long COUNT_ANIMATION_DURATION = 300;
    /**
     * Static, so the activated state is shared by every instance; a type-2 touch sets it, and the
     * delayed MSG_FLOW_REMOVE message or didDisappear clears it.
     */
    public static boolean sLikeActivated = false;

    /**
     * FrameLayout returned by createView; the like view, count view and button are all added to
     * it.
     */
    public ViewGroup container;
    // 直播间id
    public String roomId;
    /**
     * Numeric form of roomId; -1 means unknown or unparsable, and full-info data and channel
     * messages are ignored while it is -1.
     */
    public long liveId = -1L;
    // 点亮的类型
    public int type;
    // 上传间隔（毫秒）
    public int uploadIntervalMs = 5000;
    // 点赞总数
    public long digCount = 0L;
    // 初始点赞数
    public long initialDigCount;
    public String anchorId;
    // 业务方的appId
    public int appId = 1000;
    /**
     * A LikeHandler created in createView, so every path that posts messages needs createView to
     * have run first.
     */
    public Handler handler;
    /**
     * Sent as isFirst=1 only on the first upload after didMount, then cleared by the handler.
     */
    public boolean isFirst = true;
    // 未上传的点亮数
    public int pendingCount = 0;
    public ViewGroup activityView;
    /**
     * Makes the first like after didMount upload at once instead of waiting for the interval.
     */
    public boolean firstReport = true;
    public String userId = "";
    public boolean loggedIn;
    /**
     * Live status from full-info data, -1 until known; getBottomMargin checks for the values 0 and
     * 2.
     */
    public int liveStatus = -1;

    public String iconUrl = "";
    public String dataUrl = "";
    public boolean isLikeMode = false;
    public boolean isBtnMode = false;
    /**
     * Target point for the touch-effect animation, passed unchanged to every effect built in
     * onDataChanged.
     */
    public int[] endPos = new int[]{0, 0};
    // 直播间是否是横屏
    public boolean landscape;

    public String bubbleUrl = "https://cdn.example/like_bubble.png";

    // 是否已显示
    public boolean appeared = false;
    public boolean screenCleared = false;
    public String animationUrl;
    /**
     * Whether the dig widget is enabled in the full-info data; touches, channel messages and
     * refreshView all do nothing while it is false.
     */
    public boolean isOpen = false;
    public DagoLikeCountView likeCountView;
    public DagoLikeView likeView;
    public String screenId;
    // 点亮动画资源宽度
    public int dataWidth;
    public DagoLikeEffectParams.DagoLikeEffectParamsBuilder effectParamsBuilder = new DagoLikeEffectParams.DagoLikeEffectParamsBuilder();
    public DagoLikeBtnView likeBtnView;
    /**
     * Tri-state switch from the digActive or digSwitch keys: null means no override and allows
     * likes, false blocks them in canShowLike.
     */
    public Boolean digActive = null;
    public boolean hideUserFace;
    public boolean hideCountNum;
    public String spmCnt;
    public String pageName;
    public String digSpm;
    public LiveFullInfoData liveData = null;
    /**
     * Tri-state vibration switch from the digVibrate key; null counts as enabled.
     */
    public Boolean vibrateEnabled = null;
    /**
     * Handles clicks on the like button: it returns early when there is no button, when likes are
     * blocked, or when the click was not on the icon, and otherwise gives haptic feedback, swaps
     * the icon to the click image and records one like.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (likeBtnView == null) {
                return;
            }
            if (!canShowLike()) {
                return;
            }
            if (!likeBtnView.isIconViewClicked(v)) {
                return;
            }

            // 震动
            Boolean b = vibrateEnabled;
            // A null vibrateEnabled means no override, so vibration defaults to on.
            boolean enableVibrate = b != null ? b : true;
            if (enableVibrate) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Context context = likeBtnView.getContext();
                    // One-shot vibration of 50 ms at amplitude 50 on a 1 to 255 scale, the API-26
                    // path; older devices use the helper below with the same duration.
                    VibrationEffect effect = VibrationEffect.createOneShot(50L, 50);
                    // The Vibrator is kept in a static field of LiveUtils, so it is shared with
                    // other code that uses that field.
                    LiveUtils.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    LiveUtils.vibrator.vibrate(effect);
                } else {
                    LiveUtils.vibrate(likeBtnView.getContext(), 50);
                }
            }

            likeBtnView.updateClickUrl(dataUrl);
            performLike();
        }
    };
    /**
     * Extra tracking parameters copied from a HostActivityContext in createView; getTrackParams
     * lays its own keys over them.
     */
    public HashMap extraParams;

    /**
     * 点亮操作
     */
    public final void performLike() {
        // Like mode lazily creates the count view (hidden, added to the container), shows the
        // formatted total and restarts a 6000 ms hide timer (300 * 2 * 10). Each tap pushes the
        // timer back, so the count stays up until six seconds after the last tap.
        if (isLikeMode) {
        digCount++;
        // 增加未上传数量
        pendingCount++;
            if (likeCountView == null) {
                likeCountView = new DagoLikeCountView(container.getContext());
                likeCountView.setVisibility(View.GONE);
                container.addView(likeCountView);
            }
        // 设置漂浮动画的总数
            likeCountView.updateCount(CountFormatter.formatCount(digCount));
        handler.removeMessages(MSG_COUNT_ANIMATION_HIDE);
        handler.sendEmptyMessageDelayed(MSG_COUNT_ANIMATION_HIDE, COUNT_ANIMATION_DURATION * 2 * 10);
        // Slides the count view in only if it is not already shown and no show message is queued,
        // so fast taps do not stack show animations.
        if (!likeCountView.isShown() && !handler.hasMessages(MSG_COUNT_ANIMATION_SHOW)) {
            handler.sendEmptyMessage(MSG_COUNT_ANIMATION_SHOW);
        }
            if (likeCountView != null) likeCountView.startAnimation();
        } else if (isBtnMode) {
            digCount++;
            pendingCount++;
            if (!hideCountNum && likeBtnView != null) {
                likeBtnView.updateCount(CountFormatter.formatCount(digCount));
            }
            if (likeBtnView != null) {
                likeBtnView.startAnimation();
            }
        }
        refreshAvatar();
        // Upload batching: the first like after mount is sent at once, and later likes schedule
        // one upload uploadIntervalMs ahead only if none is queued. For example, with 5000 ms,
        // taps at 0 s, 1 s and 2 s send count 1 at once and count 2 at about 6 s.
        if (firstReport) {
            firstReport = false;
            handler.sendEmptyMessage(MSG_ADD_REQUEST);
        } else {
            if (!handler.hasMessages(MSG_ADD_REQUEST)) {
                handler.sendEmptyMessageDelayed(MSG_ADD_REQUEST, uploadIntervalMs);
            }
        }
        // Click tracking is sent only in like mode; button mode relies on the auto stat bound in
        // refreshView.
        if (isLikeMode && Dsl.getService(IUserTracker.class) != null) {
            Dsl.getService(IUserTracker.class).track4Click(pageName, "dig_support", getTrackParams());
        }
    }

    /**
     * Pushes the current total to the like flow view and, unless the configuration hides user
     * faces, the logged-in user's avatar; it does nothing without a like view or while likes are
     * blocked.
     */
    public final void refreshAvatar() {
        if (likeView == null) {
            return;
        }
        if (!canShowLike()) {
            return;
        }
        likeView.setFlow(digCount);
        if (hideUserFace) {
            return;
        }

        IUser user = Dsl.getService(IUser.class);
        if (user == null) {
            return;
        }
        String faceUrl = user.getAvatarUrl();
        if (TextUtils.isEmpty(faceUrl)) {
            return;
        }
        likeView.setAvatar(faceUrl);
    }

    /**
     * Returns the current user's id, or "" when logged out or when no user service is registered;
     * it reads the loggedIn flag kept by didMount and onLoginChanged.
     */
    public final String getUserId() {
        String id = "";
        // 判断有没有登录
        if (!loggedIn) {
            return id;
        }
        IUser user = Dsl.getService(IUser.class);
        if (user == null) {
            return id;
        }
        id = user.getId();
        return id;
    }

    public final boolean isTablet() {
        if(container != null && container.getContext() != null ){
            return DeviceUtils.isTablet(container.getContext());
        }
        return false;
    }

    /**
     * The bottom offset for the like views: resource_size_24 in portrait when liveStatus is 0 or
     * 2, and also on tablets in landscape; otherwise 0.
     */
    public final int getBottomMargin() {
        if(container == null || container.getResources() == null){
            return 0;
        }
        int bottomMargin = 0;
        if (!landscape && (liveStatus == 0 || liveStatus == 2)) {
            bottomMargin = container.getResources().getDimensionPixelOffset(R.dimen.resource_size_24);
        }
        if (isTablet() && isLandscape()) {
            bottomMargin = container.getResources().getDimensionPixelOffset(R.dimen.resource_size_24);
        }

        return bottomMargin;
    }

    /**
     * Dispatches renderer data for the keys registered in didMount; each key updates state or
     * views on its own branch.
     */
    @Override
    public void onDataChanged(String key, Object value, Object old) {
        // Touch events carry a map with "click", "x" and "y"; they are ignored while the container
        // is not visible or likes are blocked.
        if ("EVENT_SRCEEN_TOUCH".equals(key)) {
            if (container == null || container.getVisibility() != View.VISIBLE) {
                return;
            }
            if (!canShowLike()) {
                return;
            }
            if (value instanceof Map) {
                Map datas = (Map) value;
                int clickType = (Integer) datas.get("click");
                int x = (int) datas.get("x");
                int y = (int) datas.get("y");
                int[] startPos = {x, y};
                // 点亮状态下单击，延迟清理点亮状态
                if (clickType == 1 && sLikeActivated) {
                    handler.removeMessages(MSG_FLOW_REMOVE);
                    handler.sendEmptyMessageDelayed(MSG_FLOW_REMOVE, 1000);
                }
                // 传递点亮状态
                if (clickType == 2) {
                    sLikeActivated = true;
                    if (renderer != null) renderer.setValue("EVENT_LIKE_ACTVIATED", true);
                }
                // Only when activated and open in like mode does a touch play an effect from the
                // touch point to endPos; the effect is skipped while the screen is cleared, but
                // the like is still counted.
                if (sLikeActivated && isOpen) {
                    if (isLikeMode) {
                        if (isLikeMode
                                && !screenCleared) {
                            Boolean b = vibrateEnabled;
                            boolean enableVibrate = b != null ? b : true;
                            DagoLikeEffectViewUtils.addDagoLikeEffectView(activityView, effectParamsBuilder
                                    .setResources(DagoLikeEffectViewUtils.getRandomDrawable())
                                    .setBubbleUrl(bubbleUrl)
                                    .setStartPos(startPos)
                                    .setEndPos(endPos)
                                    .setEnableFeedback(enableVibrate)
                                    .build()).play();

                            if (likeView != null) likeView.setVisibility(View.VISIBLE);
                        }
                        performLike();
                    }
                }
            }
        } else if ("DATA_ROOM_IS_CLEAR_SCREEN".equals(key)) {
            // A non-Boolean value keeps the previous screenCleared flag, yet the container
            // visibility is still set from it.
            if (value instanceof Boolean) {
                screenCleared = (boolean) value;
            }
            container.setVisibility(screenCleared ? View.INVISIBLE : View.VISIBLE);
        } else if ("mtop.youku.live.com.livefullinfo".equals(key)) {
            // Full-info data is used only when its liveId matches the current liveId, which guards
            // against data from the previous room after a switch; data with a null liveId is
            // accepted.
            if (!(value instanceof LiveFullInfoData)) {
                return;
            }
            LiveFullInfoData data = (LiveFullInfoData) value;
            if (data == null) {
                return;
            }
            if (data.liveId != null) {
                // 防止切直播间的时候，数据错乱
                if (data.liveId != liveId || liveId == -1) {
                    return;
                }
            }
            liveData = data;
            screenId = String.valueOf(data.screenId);
            anchorId = String.valueOf(data.anchorYtid);

            WidgetInitDTO widgetInit = data.widgets;
            if (widgetInit != null && widgetInit.widgetList != null) {
                // Reads the first widget entry named "dig" and stops there; if no entry matches,
                // the previous values, including isOpen, stay as they were.
                for (SimpleWidgetDTO tempDto : data.widgets.widgetList) {
                    if (!TextUtils.isEmpty(tempDto.name) && tempDto.name.equals("dig")) {
                        if (tempDto.trustData != null && (tempDto.trustData instanceof JSONObject)) {
                            JSONObject trustData = (JSONObject) tempDto.trustData;
                            if (trustData.containsKey("animationUrl")) {
                                animationUrl = trustData.getString("animationUrl");
                            }
                            // Missing integer keys fall back to defaults: closed, type -1 (neither
                            // mode), interval 5000 ms, width 150 and appId 1000.
                            isOpen = getIntOrDefault(trustData, "isOpen", 0) == 1;
                            type = getIntOrDefault(trustData, "type", -1);
                            uploadIntervalMs = getIntOrDefault(trustData, "uploadIntervalMs", DEFAULT_REQUEST_INTERVAL);
                            digCount = trustData.getLongValue("screenDigCount");
                            // initialDigCount keeps the server total from this data while digCount
                            // is raised by local taps and channel messages.
                            initialDigCount = digCount;
                            // LYA-AL00 机型不开启全屏点亮
                            isLikeMode = !"LYA-AL00".equals(Build.MODEL) && type == 0;
                            isBtnMode = type == 1;
                            dataWidth = getIntOrDefault(trustData, "dataWidth", 150);
                            appId = getIntOrDefault(trustData, "appId", 1000);
                            iconUrl = trustData.getString("iconUrl");
                            dataUrl = trustData.getString("dataUrl");
                            if(TextUtils.isEmpty(iconUrl)){
                                iconUrl = "";
                            }
                            // When no dataUrl is given, the button uses iconUrl as its click image
                            // too.
                            if(TextUtils.isEmpty(dataUrl)){
                                dataUrl = iconUrl;
                            }


                            if (trustData.containsKey("digExt")) {
                                JSONObject digExt = trustData.getJSONObject("digExt");
                                if (digExt != null) {
                                    if (digExt.containsKey("hideUserFace")) {
                                        hideUserFace = digExt.getBooleanValue("hideUserFace");
                                    }
                                    if (digExt.containsKey("hideCountNum")) {
                                        hideCountNum = digExt.getBooleanValue("hideCountNum");
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }

            // A closed widget returns here, so liveStatus, landscape and the views are not
            // refreshed for it.
            if (!isOpen) {
                if (DebugFlags.isDebug) {
                    MiscUtils.appendAndLog(MiscUtils.newLogBuilder("isOpen = ").append(isOpen).append(", liveId = "), roomId, LIKE_WIDGET_TAG);
                }
                return;
            }

            if (data.liveStatus != null) {
                liveStatus = data.liveStatus;
            }

            if (data.template != null) {
                if (data.template.landScape != null) {
                    landscape = data.template.landScape;
                }
            }
            // Builds or updates the views; this only has an effect once the widget has also
            // appeared.
            refreshView();
        } else if ("dagoLiveIdProp".equals(key)) {
            if (value instanceof String) {
                String newRoomId = (String) value;
                String oldRoomId = null;
                if (old instanceof String) {
                    oldRoomId = (String) old;
                }
                // A room change counts only when both the old and new ids are strings and differ,
                // so the first assignment does not reset anything.
                boolean roomIdChanged = newRoomId != null && oldRoomId != null && !newRoomId.equals(oldRoomId);
                if (roomIdChanged) {
                    roomId = newRoomId;
                    liveId = LiveUtils.parseLongOrDefault(newRoomId, -1L);
                    // Unsent likes from the old room are dropped and the active override is
                    // cleared before the new room's data arrives.
                    pendingCount = 0;
                    digActive = null;
                    boolean fixChangeRoomBug = false;
                    IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
                    if (config != null) {
                        // A remote-config switch decides whether the old views are also removed
                        // and nulled, so that refreshView rebuilds them; otherwise they are only
                        // hidden.
                        fixChangeRoomBug = config.getBoolean("live_like", "enable_fix_changeroom_bug", false);
                    }
                    if (DebugFlags.isDebug) {
                        MiscUtils.logBoolean("refreshWithData, fixChangeRoomBug = ", fixChangeRoomBug, LIKE_WIDGET_TAG);
                    }
                    if (likeCountView != null) {
                        likeCountView.setVisibility(View.GONE);
                    }
                    if (likeView != null) {
                        likeView.setVisibility(View.GONE);
                        if (fixChangeRoomBug) {
                            if (container != null) {
                                container.removeView(likeView);
                            }
                            likeView = null;
                        }
                    }
                    if (likeBtnView != null) {
                        likeBtnView.setVisibility(View.GONE);
                        if (fixChangeRoomBug) {
                            if (container != null) {
                                container.removeView(likeBtnView);
                            }
                            likeBtnView = null;
                        }
                    }
                    // Effect views left from the old room are released.
                    DagoLikeEffectViewUtils.release();
                }
            }
        } else if ("DATA_KEY_ON_CONTROL_VISIBILITY_CHANGE".equals(key)) {
            // Control visibility changes carry "visible", "landscape" and "fromPlugin"; a
            // non-Boolean visible or landscape value ends the handling.
            if (!(value instanceof Map)) {
                return;
            }
            Map map = (Map)value;
            if (map == null || map.isEmpty()) {
                return;
            }
            Object v = map.get("visible");
            if (!(v instanceof Boolean)) {
                return;
            }
            boolean visible = (boolean)v;
            Object ls = map.get("landscape");
            String fromPlugin = (String) map.get("fromPlugin");
            if (!(ls instanceof Boolean)) {
                return;
            }
            boolean landscape = (boolean)ls;
            // Only button mode reacts, and only for a landscape change sent from the "horizontal"
            // plugin.
            if (handler != null && isBtnMode && landscape && "horizontal".equals(fromPlugin)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The checks are repeated when the posted runnable runs, since the mode,
                        // orientation or button may have changed in the meantime.
                        if (likeBtnView != null && isBtnMode && isLandscape()) {
                            if (canShowLike()) {
                                if (visible) {
                                    likeBtnView.setVisibility(View.VISIBLE);
                                    PlayerUtils.fadeAnimate(likeBtnView, 200, 0, 1f,null);
                                } else {
                                    // Fades out over 200 ms and sets GONE only when the fade ends,
                                    // so the button stays laid out during the fade.
                                    PlayerUtils.fadeAnimate(likeBtnView, 200, 1f, 0,
                                            new AnimationEndCallback() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    if (likeBtnView != null) {
                                                        likeBtnView.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                }

                            } else {
                                if (likeBtnView != null) {
                                    likeBtnView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        } else if ("digActive".equals(key) || "digSwitch".equals(key)) {
            if (value instanceof Boolean) {
                digActive = (Boolean) value;
                // 底部的like会显示隐藏
                if (likeBtnView != null) {
                    // Turning likes on always shows the button, while turning them off hides it
                    // only in landscape; in portrait the button stays on screen, though
                    // canShowLike still blocks taps.
                    if (digActive) {
                        likeBtnView.setVisibility(View.VISIBLE);
                    } else {
                        if (isLandscape()) {
                            likeBtnView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if ("digVibrate".equals(key)) {
            if (value instanceof Boolean) {
                // A non-Boolean value leaves the previous vibration setting.
                vibrateEnabled = (Boolean)value;
            }
        }
    }

    /**
     * Reads the orientation from the renderer rather than from the device configuration; without a
     * renderer it reports portrait.
     */
    public final boolean isLandscape() {
        if(renderer == null ){
            return false;
        }
        return renderer.getOrientation() == Orientation.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns the key's integer value, or the default when the key is empty, missing or holds
     * null. For example, with {"type":1}, type gives 1 and uploadIntervalMs gives 5000.
     */
    public final int getIntOrDefault(JSONObject data, String key, int defaultValue) {
        int value = defaultValue;
        if (!TextUtils.isEmpty(key) && data.containsKey(key)) {
            Integer i = data.getInteger(key);
            if (i != null) {
                value = i;
            }
        }

        return value;
    }

    @Override
    public void onLoginChanged(boolean loginResult) {
        // Keeps userId in step with login state so the next upload carries the right user.
        this.loggedIn = loginResult;
        userId = getUserId();
    }

    /**
     * Runs the widget's timed work on the looper of the thread that created it, holding the widget
     * only weakly so queued delayed messages do not keep it alive.
     */
    public static class LikeHandler extends Handler {

        public WeakReference<LikeWidget> activityRef;

        public LikeHandler(LikeWidget activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the widget has been collected, queued messages are dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            final LikeWidget activity = activityRef.get();
            switch (msg.what) {
                case MSG_FLOW_REMOVE:
                    // 清理点亮状态
                    LikeWidget.sLikeActivated = false;
                    if (activity.renderer != null) {
                        activity.renderer.setValue("EVENT_LIKE_ACTVIATED", Boolean.FALSE);
                    }
                    break;
                // 隐藏点亮动画
                case MSG_COUNT_ANIMATION_HIDE: {
                    // Slides the count view left by its own width over 300 ms, then hands over to
                    // CountViewHideCallback; the slide is skipped if an animation is already
                    // running on the view.
                    View countViewToHide = activity.likeCountView;
                    CountViewHideCallback hideCallback = new CountViewHideCallback(activity);
                    if (countViewToHide.getAnimation() == null) {
                        TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f);
                        hideAnimation.setDuration(COUNT_ANIMATION_DURATION);
                        hideAnimation.setRepeatCount(0);
                        hideAnimation.setFillAfter(false);
                        hideAnimation.setAnimationListener(new AnimationEndListener(hideCallback, countViewToHide));
                        countViewToHide.startAnimation(hideAnimation);
                    }
                    break;
                }
                // 显示点亮动画
                case MSG_COUNT_ANIMATION_SHOW: {
                    // Makes the count view visible, then slides it in from one width to the left
                    // unless another animation is running.
                    activity.likeCountView.setVisibility(View.VISIBLE);
                    View countViewToShow = activity.likeCountView;
                    if (countViewToShow.getAnimation() == null) {
                        TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f);
                        showAnimation.setDuration(COUNT_ANIMATION_DURATION);
                        showAnimation.setRepeatCount(0);
                        showAnimation.setFillAfter(false);
                        showAnimation.setAnimationListener(new AnimationEndListener(null, countViewToShow));
                        countViewToShow.startAnimation(showAnimation);
                    }
                    break;
                }
                // 向服务器上传数据
                case MSG_ADD_REQUEST: {
                    IRequestFactory factory = Dsl.getService(IRequestFactory.class);
                    // An upload needs a request factory, a room id and at least one pending like;
                    // otherwise the message does nothing and the likes wait for the next schedule.
                    if (factory != null && !TextUtils.isEmpty(activity.roomId) && activity.pendingCount > 0) {
                        HashMap<String, String> map = new HashMap<>(7);
                        map.put("appId", String.valueOf(activity.appId));
                        map.put("anchorId", activity.anchorId);
                        map.put("count", String.valueOf(activity.pendingCount));
                        map.put("isFirst", activity.isFirst ? "1" : "0");
                        map.put("roomId", activity.roomId);
                        map.put("screenId", activity.screenId);
                        map.put("userId", activity.userId);
                        // isFirst and pendingCount are cleared before the async call, so taps made
                        // while the request is in flight start a new batch.
                        activity.isFirst = false;

                        activity.pendingCount = 0;

                        // Sends the batch as an mtop request; the success and failure callbacks
                        // get an AlarmReporter for this API.
                        IRequest digAddRequest = factory.createRequestWithMtop("mtop.youku.live.paltform.dig.add", "1.0", map, false, false);
                        if (digAddRequest != null) {
                            AlarmReporter alarmReporter = new AlarmReporter("livedigadd", "mtop.youku.live.paltform.dig.add", "1.0", "youkulivealarm-livedigadd");
                            digAddRequest.async(new DigAddSuccessCallback(activity, alarmReporter), new DigAddFailureCallback(activity, alarmReporter));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Builds a "retCode: X; retMsg: Y" string from the response, leaving out empty parts; with
     * only a message, the result starts with "; ".
     */
    public static String buildErrorMessage(LikeWidget widget, IResponse response) {
        StringBuffer errorMsg = new StringBuffer();
        if (!TextUtils.isEmpty(response.getRetCode())) {
            errorMsg.append("retCode").append(": ").append(response.getRetCode());
        }
        if (!TextUtils.isEmpty(response.getRetMessage())) {
            errorMsg.append("; ").append("retMsg").append(": ").append(response.getRetMessage());
        }
        return errorMsg.toString();
    }

    /**
     * Builds or updates the like views; it needs the widget to have appeared, full-info data, an
     * open widget and one of the two modes, so it is called from both didAppear and the full-info
     * branch.
     */
    public final void refreshView() {
        if (DebugFlags.isDebug) {
            MiscUtils.newLogBuilder("updateUIView, isAppear = ")
                    .append(appeared)
                    .append(", liveFullInfoData = ")
                    .append(liveData)
                    .append(",isOpen = ")
                    .append(isOpen)
                    .toString()
            ;
        }
        // 直播间已显示，且拿到直播间数据
        if (!appeared || liveData == null || !isOpen) {
            return;
        }

        if (!(isLikeMode || isBtnMode)) {
            return;
        }
        if (container != null) {
            // The like flow view is created once, 96 by 174 dp and anchored bottom right; it is
            // used in both modes.
            if (likeView == null) {
                likeView = new DagoLikeView(container.getContext());

                FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(DimensionUtils.dpToPx(96), DimensionUtils.dpToPx(174));
                containerParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;

                container.addView(likeView, containerParam);
            }
        }
        if (DebugFlags.isDebug) {
            hashCode();
        }

        if (!TextUtils.isEmpty(animationUrl)) {
            // The animation source is set both on the shared effect utility for touch effects and
            // on the flow view.
            DagoLikeEffectViewUtils.setLikeViewSrc(animationUrl, dataWidth);
            if (likeView != null) {
                likeView.setLikeViewSrc(animationUrl, dataWidth);
            }
        }

        refreshAvatar();

            // In button mode with likes allowed, the button is created once, 57-size square with a
            // right margin of resource_size_6, and set up with the click listener, icons, count
            // and tracking; later calls only show it.
            if(isBtnMode && canShowLike()){
                if(container != null && likeBtnView == null && container.getResources() != null) {
                    likeBtnView = new DagoLikeBtnView(container.getContext());
                    int buttonSize = container.getResources().getDimensionPixelOffset(R.dimen.resource_size_57);
                    FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(buttonSize, buttonSize);
                    containerParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    containerParam.rightMargin = container.getResources().getDimensionPixelOffset(R.dimen.resource_size_6);
                    container.addView(likeBtnView, containerParam);

                    likeBtnView.setClickListener(clickListener);
                    likeBtnView.preloadClickUrl(dataUrl);
                    likeBtnView.updateIcon(iconUrl);
                    likeBtnView.updateCountViewVisible(!hideCountNum);
                    likeBtnView.updateCount(CountFormatter.formatCountInit(digCount));
                    likeBtnView.bindAutoStat(getTrackParams());
                }

                if (likeBtnView != null) {
                    likeBtnView.setVisibility(View.VISIBLE);
                }

            } else {
                if(likeBtnView != null) {
                    likeBtnView.setVisibility(View.GONE);
                }
            }

        // Margins depend on the mode, orientation and live status, so they are set again on every
        // refresh.
        updateButtonMargins();

        if (Dsl.getService(IUserTracker.class) != null) {
            Dsl.getService(IUserTracker.class).track4Show(pageName, "dig_support", getTrackParams());
        }
    }

    /**
     * Builds tracking parameters by copying extraParams first, so the fixed keys here override any
     * entries with the same name; roomid and liveid both carry roomId.
     */
    public final Map getTrackParams() {
        HashMap<String, String> trackParams = new HashMap<>();
        if (extraParams != null) {
            trackParams.putAll(extraParams);
        }
        trackParams.put("spm", digSpm);
        trackParams.put("roomid", roomId);
        trackParams.put("liveid", roomId);
        trackParams.put("screenid", screenId);
        trackParams.put("anchor-id", anchorId);
        trackParams.put("packageName", pageName);
        trackParams.put("ab", spmCnt);
        MiscUtils.putTypeParams(type, trackParams, "type", "CD", "dig.support");
        trackParams.put("arg1", "dig_support");
        return trackParams;
    }

    /**
     * In button mode the button sits at the bottom margin and the flow view is raised by half the
     * button's height, so the flow starts from the button's centre. For example, a margin of 24 px
     * and a 114 px button give the flow view a margin of 81 px.
     */
    public final void updateButtonMargins() {
        if (likeView == null || likeView.getLayoutParams() == null) {
            return;
        }
        if (isBtnMode) {
            if (likeBtnView == null || likeBtnView.getLayoutParams() == null) {
                return;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)likeBtnView.getLayoutParams();
            params.bottomMargin = getBottomMargin();
            likeBtnView.setLayoutParams(params);
            FrameLayout.LayoutParams likeViewParams = (FrameLayout.LayoutParams)likeView.getLayoutParams();
            likeViewParams.bottomMargin = getBottomMargin() + params.height / 2;
            likeView.setLayoutParams(likeViewParams);
        } else if (isLikeMode) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)likeView.getLayoutParams();
            params.bottomMargin = getBottomMargin();
            likeView.setLayoutParams(params);
        }
    }

    /**
     * Likes are blocked while the first "Modal" widget's view is shown, or while digActive is
     * false; a null digActive allows them.
     */
    public final boolean canShowLike() {
        List<IWidget> modals = renderer.getWidgets("Modal");
        boolean isDagoModalShow = false;
        if (modals != null && !modals.isEmpty()) {
            IWidget modal = modals.get(0);
            if (modal != null) {
                View modalView = modal.getView();
                if (modalView != null) {
                    isDagoModalShow = modalView.isShown();
                }
            }
        }
        if (isDagoModalShow) {
            if (DebugFlags.isDebug) {
                Log.e(LIKE_WIDGET_TAG, "isDagoModalShown is shown ");
            }
            // 弹窗显示，不显示点赞按钮和点赞流
            return false;
        }

        if(digActive != null){
            if(!digActive){
                if (DebugFlags.isDebug) {
                    Log.e(LIKE_WIDGET_TAG, "isDigActive is false. ");
                }
                return false;
            }
        }


        return true;
    }

    @Override
    public void didMount() {
        if (DebugFlags.isDebug) {
            MiscUtils.appendAndLog(MiscUtils.newLogBuilder("didMount, this.hash = ").append(this.hashCode()).append(", roomId = "), roomId, LIKE_WIDGET_TAG);
        }

        // Each key registered here is removed again in didUnmount.
        renderer.addListener("mtop.youku.live.com.livefullinfo", this);
        renderer.addListener("EVENT_SRCEEN_TOUCH", this);
        renderer.addListener("DATA_ROOM_IS_CLEAR_SCREEN", this);
        renderer.addListener("dagoLiveIdProp", this);
        renderer.addListener("DATA_KEY_ON_CONTROL_VISIBILITY_CHANGE", this);

        renderer.addListener("digActive", this);
        renderer.addListener("digSwitch", this);
        renderer.addListener("digVibrate", this);

        ILogin loginService = Dsl.getService(ILogin.class);
        if (loginService == null) {
            loggedIn = false;
        } else {
            // The login listener keeps loggedIn and userId current; without a login service the
            // user counts as logged out.
            loginService.registerLoginChangedListener(this);
            loggedIn = loginService.isLogined();
        }
        userId = getUserId();
        if (renderer != null) {
            ChannelComponent channelComponent = renderer.getComponent("DagoChannel");
            // Registers for channel messages so totals from other viewers reach onMessage.
            if (channelComponent instanceof DagoChannelPlugin) {
                ((DagoChannelPlugin) channelComponent).getMessageListeners().add(this);
            }
        }
        // Upload batching state restarts on each mount, so the first like after mounting is sent
        // at once with isFirst=1.
        isFirst = true;
        firstReport = true;
        pendingCount = 0;
        if (likeCountView != null && likeCountView.isShown()) {
            likeCountView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig == null) {
            return;
        }
        // Going back to portrait shows a button that may have been hidden in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isBtnMode && likeBtnView != null && !likeBtnView.isShown()) {
                likeBtnView.setVisibility(View.VISIBLE);
            }
        }
        // 移动bottom margin
        if (isTablet()) {
            updateButtonMargins();
        }
    }

    @Override
    public void bind(PluginHost ownerRenderer, IWidget parentWidget, WidgetConfig widgetConfig) {
        this.parent = parentWidget;
        this.config = widgetConfig;
        if (widgetConfig != null) {
            this.options = widgetConfig.options;
        }
        // Reads the room id, spm and page name from the renderer's options, which are cast to
        // ParamStore.
        WidgetOptions options = renderer.getOptions();
        if (options != null){
            ParamStore paramStore = (ParamStore) options;
            roomId = paramStore.getString("liveid", "");
            liveId = LiveUtils.parseLongOrDefault(roomId, -1L);
            spmCnt = paramStore.getString("spm-cnt", "");
            pageName = paramStore.getString("pagename", "");
        }
        // Empty spm and page name fall back to fixed defaults; digSpm is spmCnt followed by
        // ".dig.support".
        if (TextUtils.isEmpty(spmCnt)) {
            spmCnt = "a2h08.8176999";
        }
        StringBuffer tempBuffer = new StringBuffer(spmCnt);
        tempBuffer.append(".").append("dig.support");
        digSpm = tempBuffer.toString();
        if (TextUtils.isEmpty(pageName)) {
            pageName = "page_youkulive";
        }

        if (DebugFlags.isDebug) {
            Log.e(LIKE_WIDGET_TAG, MiscUtils.newLogBuilder("initWithData, roomId = ").append(roomId).append(", this.hash = ").append(this.hashCode()).toString());
        }
    }

    @Override
    public View createView(Context context) {
        // The handler is created with the view, on the thread that creates the view.
        handler = new LikeHandler(this);
        // The cast needs the context to be an Activity; its content view hosts the full-screen
        // touch effects.
        activityView = (ViewGroup)DimensionUtils.getContentView((Activity) context);
        FrameLayout layout = new FrameLayout(context);
        container = layout;
        if(context instanceof HostActivityContext){
            extraParams = ((HostActivityContext)context).extraParams;
        }
        return layout;
    }

    @Override
    public void hide() {
        super.hide();
        // Hiding uses INVISIBLE, so the container keeps its layout space.
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void didUnmount() {
        if (DebugFlags.isDebug) {
            MiscUtils.appendAndLog(MiscUtils.newLogBuilder("didUnmount, this.hash = ").append(this.hashCode()).append(", roomId = "), roomId, LIKE_WIDGET_TAG);
        }
        // 重置状态
        isOpen = false;
        isBtnMode = false;
        liveData = null;
        renderer.removeListener("mtop.youku.live.com.livefullinfo", this);
        renderer.removeListener("EVENT_SRCEEN_TOUCH", this);
        renderer.removeListener("DATA_ROOM_IS_CLEAR_SCREEN", this);
        renderer.removeListener("dagoLiveIdProp", this);
        renderer.removeListener("DATA_KEY_ON_CONTROL_VISIBILITY_CHANGE", this);
        renderer.removeListener("digActive", this);
        renderer.removeListener("digSwitch", this);
        renderer.removeListener("digVibrate", this);
        ILogin loginService = Dsl.getService(ILogin.class);
        if (loginService != null) {
            loginService.unregisterLoginChangedListener(this);
        }
        loggedIn = false;
        if (renderer != null) {
            ChannelComponent channelComponent = renderer.getComponent("DagoChannel");
            if (channelComponent instanceof DagoChannelPlugin) {
                ((DagoChannelPlugin) channelComponent).getMessageListeners().remove(this);
            }
        }
        // Drops all queued uploads, hide and show slides, and the activation timer, so likes still
        // pending at unmount are not sent.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void didAppear() {
        if (DebugFlags.isDebug) {
            MiscUtils.appendAndLog(MiscUtils.newLogBuilder("didAppear, this.hash = ").append(this.hashCode()).append(", roomId = "), roomId, LIKE_WIDGET_TAG);
        }
        // Set before refreshView, which builds nothing until appeared is true.
        appeared = true;
        super.didAppear();

        refreshView();

    }

    private static final String LIKE_WIDGET_TAG = "LikeWidgetTAG";

    /**
     * Handles "interact_dig" channel messages shaped as
     * {"args":[{"data":{"roomId","screenId","screenDigCount"}}]} and ignores them while the widget
     * is closed.
     */
    @Override
    public void onMessage(DagoChannelPlugin.Message message) {
        if (message == null) {
            return;
        }
        if (!isOpen) {
            return;
        }
        String msgType = message.msgType;
        if (!"interact_dig".equals(msgType)) {
            return;
        }
        String data = message.data;
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject originObj = JSON.parseObject(data);
            if (originObj == null) {
                return;
            }
            if (!originObj.containsKey("args")) {
                return;
            }

            JSONArray dataList = originObj.getJSONArray("args");
            if (dataList == null || dataList.size() <= 0) {
                return;
            }
            JSONObject currentObj = dataList.getJSONObject(0);
            if (currentObj == null) {
                return;
            }
            if (currentObj.getJSONObject("data") == null) {
                return;
            }
            JSONObject contentData = currentObj.getJSONObject("data");
            long currentRoomId = contentData.getLongValue("roomId");
            // Only messages for the current room, with a known liveId, and for the current
            // screenId are used.
            boolean sameRoom = liveId == currentRoomId && currentRoomId != -1;
            if (!sameRoom) {
                return;
            }
            String newScreenId = contentData.getString("screenId");
            if (newScreenId == null) {
                return;
            }
            // 跟当前的屏幕相同
            if (!newScreenId.equals(screenId)) {
                return;
            }
            final long screenDigCount = contentData.getLongValue("screenDigCount");
            // The total is compared and applied on the UI thread, and it only ever rises, so local
            // taps that are ahead of the server are never rolled back.
            if (screenDigCount > 0) {
                renderer.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (screenDigCount > digCount) {
                            digCount = screenDigCount;
                            refreshAvatar();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void didDisappear() {
        if (DebugFlags.isDebug) {
            MiscUtils.appendAndLog(MiscUtils.newLogBuilder("didDisappear, this.hash = ").append(this.hashCode()).append(", roomId = "), roomId, LIKE_WIDGET_TAG);
        }

        super.didDisappear();
        // Clears appearance, activation and both overrides, so the next appearance starts from the
        // defaults.
        appeared = false;
        sLikeActivated = false;
        digActive = null;
        vibrateEnabled = null;
        if (likeCountView != null && likeCountView.isShown()) {
            likeCountView.setVisibility(View.GONE);
        }

        // The flow view is destroyed and both views are removed and nulled, so refreshView builds
        // new ones on the next appearance.
        if (likeView != null) {
            likeView.destroy();
            container.removeView(likeView);
            likeView = null;
        }
        if(likeBtnView != null) {
            container.removeView(likeBtnView);
            likeBtnView = null;
        }
        DagoLikeEffectViewUtils.release();
    }

    @Override
    public void show() {
        super.show();
        // Showing restores the container to VISIBLE, undoing hide.
        container.setVisibility(View.VISIBLE);
    }

}
