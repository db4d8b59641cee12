/*
 * Runs background play for a player page: when the page stops, it marks background play as started
 * and shows a foreground notification with the title, episode, progress and a cover bitmap.
 * Activity events on the player event bus drive it. Stop schedules a delayed start. Resume, errors
 * and close stop it. Destroy also frees cached bitmaps and the navigation listener. Once started,
 * player start, pause, seek and new-content events, plus ActionReceiver callbacks, rebuild the
 * notification through startForegroundService, which posts it as a bus event. Shared boolean flags
 * gate each step, and resumeCount cancels a start that was scheduled before a resume. A guide
 * dialog, limited by a count and a stored next-allowed date, invites the user to turn the feature
 * on.
 */
package app.backplay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.core.platform.api.config.RemoteConfig;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.plugin.config.PluginConfig;
import app.player2.Player;
import app.core.player.base.helper.backplay.PlayerHelper;
import app.plugin3.BasePlugin2;
import player.audio.notification.ActionReceiver;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.util3.PlayerUtils;
import app.core.player.util.PlayerDataHolder;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.PlayerUtils4;

import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player2.plugin.lockplay.notification.NotificationData;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BackPlayPlugin extends BasePlugin2 implements ActionReceiver.PlaybackListener {
    // 记录储存的封面图 map
    public Map<String, Bitmap> coverCache = new HashMap<>();
    /**
     * Added to Nav.a when the plugin is built, so page switches reach this plugin; the destroy
     * handler removes it and sets it to null so it is removed only once.
     */
    public Nav.e_2 navListener;
    public YKCommonDialog guideDialog;
    public String videoUrl;
    public int videoIndex;
    /**
     * Created lazily on the first background start and reused for later starts; stopBackgroundPlay
     * unregisters it but keeps the instance.
     */
    public ActionReceiver foregroundNotifier;
    /**
     * One-shot content text for the next notification; showForegroundNotification copies it and
     * then clears it, so it must be set again before each notification that needs it.
     */
    public String notificationText;
    // 是否是应返回登录/支付通知状态
    public boolean hasPendingNotice;
    // seek 的进度值
    public int seekPosition = -1;

    // 是否开始了后台播放
    public boolean backPlayStarted;
    // activity 是否销毁中
    public boolean activityFinishing;
    // 是否打开了其他页面
    public boolean otherActivityOpened;
    // 唤起后台播放时候的播放状态
    public boolean wasPlayingBeforeBackground;
    // 进入后台时，是否发送过状态统计事件
    public boolean screenStatusSent;
    // 是否收到过 ActionReceiver 的播放回调，展示引导弹窗时重置
    public boolean guideTriggered;
    // 引导弹窗是否因为其他原因没展示，当 activity 可见时，再次尝试展示
    public boolean showGuideWhenVisible;
    // activity 是否处于 stop 状态
    public boolean activityPaused;
    // activity resume 次数，用于判断延迟启动期间页面是否已恢复
    private int resumeCount;
    // player
    public final Player videoPlayer;

    public BackPlayPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        videoPlayer = playerContext.getPlayer();
        playerContext.getEventBus().register(this);
        mAttachToParent = true;

        // 注册页面跳转监听
        navListener = new NavSwitchListener(this);
        Nav.a.add(navListener);
    }

    /**
     * Static callback for a finished cover load; it does nothing unless background play has
     * started. It replaces any bitmap cached for the same url and refreshes the notification only
     * when the url was new. The notification uses the last known playing state.
     */
    public static void handleCoverLoaded(BackPlayPlugin plugin, Bitmap bitmap, String url) {
        if (null != bitmap) {
            try {
                if (null != plugin.coverCache
                        && plugin.backPlayStarted) {
                    PlayerHelper.reportPlayerTLog("加载视频封面图成功，url=" + url);
                    // cover 缓存策略，超过两个 bitmap 时清空
                    boolean needUpdate = false;
                    // Cache cap: with three entries already stored, the whole map is emptied
                    // before the new one goes in, so at most three bitmaps are held.
                    if (plugin.coverCache.size() > 2) {
                        plugin.coverCache.clear();
                        PlayerHelper.reportPlayerTLog("load PicSuccess clear old data");
                    }
                    // An older bitmap for this url is recycled before being overwritten;
                    // needUpdate stays false then, because the notification already had a cover
                    // for it.
                    if (plugin.coverCache.get(url) != null) {
                        plugin.coverCache.get(url).recycle();
                    } else {
                        needUpdate = true;
                    }

                    plugin.coverCache.put(url, bitmap);
                    if (needUpdate) {
                        PlayerHelper.reportPlayerTLog("加载视频封面图成功，更新到通知栏");
                        plugin.startForegroundService(plugin.wasPlayingBeforeBackground);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts an async load of the cover for the current cover url unless it is empty or already
     * cached. The result reaches handleCoverLoaded, which fills coverCache for
     * showForegroundNotification.
     */
    public final void loadCoverBitmap() {
        if (null == videoPlayer || videoPlayer.getVideoInfo() == null) {
            return;
        }
        String vid = PlayerDataHolder.get(mPlayerContext).getCoverUrl();
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        if (null == coverCache
                || coverCache.get(vid) != null) {
            return;
        }
        if (null == mContext || null == mContext.getResources()) {
            return;
        }

        // 开关控制是否交由 Engine 加载：开关打开且 sdk 版本为 26 时使用 Engine
        String mKeyEnableDecodeBitmap = RemoteConfig.getConfig("ns_foreground_service_bitmap", "enable_decode_bitmap", "1");
        // Remote switch, default "1": on Android 8.0 (API 26) with the switch on, the load is
        // handed to BitmapLoadTask on the TaskScheduler; every other case uses the image loader
        // below.
        if ("1".equalsIgnoreCase(mKeyEnableDecodeBitmap) && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                TaskScheduler.execute(new BitmapLoadTask(this, vid));
            }
        } else {
            // 尝试加载通知图片
            PlayerHelper.reportPlayerTLog("加载视频封面图，转换为 Bitmap");
            // Requests the image at 120 by 90; a failure drops any cache entry for that url, so a
            // later call can try again.
            PlayerUtils4.loadImageForCallback(
                    mContext,
                    vid,
                    new PlayerUtils4.ImageCallback() {
                        @Override
                        public void onLoadFailed(String url) {
                            if (null != coverCache && url != null) {
                                coverCache.remove(url);
                            }
                        }

                        @Override
                        public void onLoadSucceeded(Bitmap bitmap, String url) {
                            handleCoverLoaded(BackPlayPlugin.this, bitmap, url);
                        }
                    }, 120, 90);
        }
    }

    /**
     * Posted sticky, so a subscriber that registers later still gets the latest open/closed state.
     */
    public final void postBackPlayChange(boolean open) {
        Event event = new Event();
        event.type = "kubus://player/notification/on_back_play_change";
        event.data = open;
        getPlayerContext().getEventBus().postSticky(event);
    }

    /**
     * Splits the video title into a display name and an episode number when the title ends with
     * the sequence number. For example, title "Show 12" with sequence 12: lastIndexOf("12") is 5,
     * 5 + 2 equals the length 7, so videoUrl becomes "Show" and videoIndex 12. A title that does
     * not end with the number is kept whole, with index 0.
     */
    public final void updateVideoInfo() {
        OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(mPlayerContext);
        if (null == opVideoInfo) {
            return;
        }
        String url = opVideoInfo.title;
        int sequence = opVideoInfo.sequence;
        // In local player mode the title and sequence are used as they are, with no splitting.
        if (ModeManager.isInLocalPlayerMode(mPlayerContext)) {
            videoUrl = url;
            videoIndex = sequence;
            return;
        }
        if (TextUtils.isEmpty(url)) {
            videoUrl = url;
            videoIndex = 0;
            return;
        }
        String seqStr = String.valueOf(sequence);
        int seqIndex = url.lastIndexOf(seqStr);
        if (seqIndex == -1 || url.length() != (seqIndex + seqStr.length())) {
            videoUrl = url;
            videoIndex = 0;
        } else {
            // The minus one also drops the single separator character before the number; Math.max
            // keeps the end at 0 when the number starts the title.
            videoUrl = url.substring(0, Math.max(0, seqIndex - 1));
            videoIndex = sequence;
        }
    }

    /**
     * Builds NotificationData from the stored title, index, text, previous/next availability,
     * progress and cached cover. It wraps the data in an Intent and posts it as a show event on
     * the bus.
     */
    public final void showForegroundNotification(boolean isPlaying) {
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            Intent intent = new Intent();
            NotificationData notificationData = new NotificationData(videoUrl);
            notificationData.content = notificationText;
            notificationData.sequence = videoIndex;
            notificationData.isPlaying = isPlaying;
            notificationData.isLastVideo = PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://player/request/has_last_video");
            notificationData.isNextVideo = PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://player/request/has_next_video");
            notificationData.isLocalVideo = ModeManager.isInLocalPlayerMode(mPlayerContext);
            if (null != videoPlayer && videoPlayer.getVideoInfo() != null) {
                notificationData.progressMax = videoPlayer.getDuration();
                // A seekPosition of -1 means no seek is pending; otherwise the seek target is
                // shown as progress until onSeekComplete resets it.
                notificationData.currentProgress = seekPosition == -1 ? videoPlayer.getCurrentPosition() : seekPosition;
            }
            notificationText = "";
            Bitmap bitmap = null;
            if (null != videoPlayer && videoPlayer.getVideoInfo() != null) {
                String vid = PlayerDataHolder.get(mPlayerContext).getCoverUrl();
                if (!TextUtils.isEmpty(vid) && null != coverCache) {
                    bitmap = coverCache.get(vid);
                    // A bitmap that was recycled, for example by a cache replacement, must not be
                    // handed to the notification, so the cover is left unset instead.
                    if (null != bitmap && bitmap.isRecycled()) {
                        bitmap = null;
                    }
                }
            }
            if (bitmap != null) {
                notificationData.cover = bitmap;
            }
            intent.putExtra("f.service.notification.data", notificationData);
            Event event = new Event("kubus://player/notification/show_foreground_service_notification");
            event.data = intent;
            mPlayerContext.getEventBus().post(event);
        }
    }

    /**
     * Returns at once unless background play is available and not in audio lock play, no other
     * page was opened, and it has not already started. The real start runs 300 ms later.
     */
    public final void startBackgroundPlay() {
        boolean start = (PlayerHelper.isBackPlayAvailable(mPlayerContext)
                && !app.player.helpers.PlayerHelper.isAudioLockPlay(mPlayerContext));
        if (!start) {
            return;
        }
        if (otherActivityOpened) {
            PlayerHelper.reportPlayerTLog("打开了二级页，不启动");
            return;
        }
        if (backPlayStarted) {
            PlayerHelper.reportPlayerTLog("后台播放已开始，忽略本次调用");
            return;
        }
        // Snapshot of the resume counter; if the page resumes during the 300 ms delay the counter
        // changes and the delayed start is dropped.
        final int resumeSnapshot = resumeCount;
        runDelay(new Runnable() {
            @Override
            public void run() {
                PlayerHelper.reportPlayerTLog("delay启动");
                if (resumeSnapshot != resumeCount) {
                    return;
                }
                boolean start = (mPlayerContext != null && mPlayerContext.getActivity() != null);
                if (start) {
                    if (mPlayerContext.getActivity().isFinishing()) {
                        PlayerHelper.reportPlayerTLog("页面即将销毁，不启动");
                        return;
                    }
                    // Outside local mode, the start goes ahead only when the activity is not the
                    // root of its task.
                    start = (ModeManager.isInLocalPlayerMode(mPlayerContext) || !mPlayerContext.getActivity().isTaskRoot());
                    if (!start) {
                        PlayerHelper.reportPlayerTLog("页面是taskRoot，不启动");
                        return;
                    }
                }
                // Order matters: the flag and playing state are set first, because the cover
                // callback and startForegroundService read them. The receiver is registered before
                // the first notification is shown.
                backPlayStarted = true;
                wasPlayingBeforeBackground = (videoPlayer != null && videoPlayer.isPlaying());
                postBackPlayChange(true);
                PlayerHelper.reportPlayerTLog("后台播放开始");
                if (foregroundNotifier == null) {
                    foregroundNotifier = new ActionReceiver(mPlayerContext, BackPlayPlugin.this);
                }
                foregroundNotifier.registerActions();
                // 更新视频标题和集数
                updateVideoInfo();
                // 加载通知缩略图
                loadCoverBitmap();
                // 展示通知
                startForegroundService(wasPlayingBeforeBackground);
            }
        }, 300L);
    }

    /**
     * Records the playing state, sends the screen-status statistics event once per background
     * session, and then shows the notification; any exception is only logged.
     */
    public final void startForegroundService(boolean isPlaying) {
        try {
            wasPlayingBeforeBackground = isPlaying;
            if (isPlaying) {
                // Playing again ends the pending login/payment notice, so a later pause shows no
                // notice text.
                hasPendingNotice = false;
                if (null != mPlayerContext && mPlayerContext.getEventBus() != null) {
                    // 触发统计事件
                    if (!screenStatusSent) {
                        screenStatusSent = true;
                        Event event = new Event("kubus://player/notification/on_add_screen_status");
                        // screenStatusSent keeps this event at one per session; stopBackgroundPlay
                        // clears the flag so the next session sends it again.
                        event.data = 7;
                        mPlayerContext.getEventBus().post(event);
                        PlayerHelper.reportPlayerTLog("触发统计 ts 事件");
                    }
                }
            }
            showForegroundNotification(isPlaying);
        } catch (Exception e) {
            PlayerHelper.reportPlayerTLog("启动前台服务失败，error：" + e.getMessage());
        }
    }

    /**
     * Ends a background session. The seek flag suppresses the screen-status reset event; the
     * destroy handler passes true. The flags are cleared, the action receiver is unregistered, and
     * a hide-notification event is posted.
     */
    public final void stopBackgroundPlay(boolean seek) {
        if (backPlayStarted) {
            PlayerHelper.reportPlayerTLog("后台播放停止");
            postBackPlayChange(false);
        }
        if (!seek && screenStatusSent) {
            if (null != mPlayerContext && mPlayerContext.getEventBus() != null) {
                Event event = new Event("kubus://player/notification/on_reset_screen_status");
                // In picture-in-picture mode the reset event carries 3; otherwise it has no data.
                if (ModeManager.isPictureInPicture(mPlayerContext)) {
                    event.data = 3;
                }
                mPlayerContext.getEventBus().post(event);
            }
        }
        backPlayStarted = false;
        activityFinishing = false;
        screenStatusSent = false;
        if (foregroundNotifier != null) {
            try {
                foregroundNotifier.registered = false;
                PlayerHelper.reportPlayerTLog("unregisterReceiver");
                // An exception from unregistering, for example when the receiver is not
                // registered, is ignored so the hide event below is still posted.
                foregroundNotifier.activity.getApplicationContext().unregisterReceiver(foregroundNotifier);
            } catch (Exception e) {

            }
        }
        try {
            if (null != mPlayerContext && mPlayerContext.getEventBus() != null) {
                Event event = new Event("kubus://player/notification/hide_foreground_service_notification");
                mPlayerContext.getEventBus().post(event);
            }
        } catch (Exception e) {
            PlayerHelper.reportPlayerTLog("停止前台服务失败，error：" + e.getMessage());
        }
    }

    /**
     * Tries to show the guide dialog at most once for each time the page is visible. It requires
     * background play to be available but not yet turned on, and the page not to be in
     * picture-in-picture. It then checks the dismiss count and the stored next-allowed date.
     */
    public final void showGuideDialog() {
        boolean shouldShow = (null != mPlayerContext && mPlayerContext.getActivity() != null);
        if (shouldShow) {
            // 一次可见，只尝试展示一次
            showGuideWhenVisible = false;
            shouldShow = (PlayerHelper.isBackPlayAvailable(mPlayerContext)
                    && !PlayerHelper.isBackPlayOpen()
                    && !ModeManager.isPictureInPicture(mPlayerContext));
            if (!shouldShow) {
                PlayerHelper.reportPlayerTLog("不满足整体条件，不展示引导弹窗");
                return;
            }
            // 判定频次
            shouldShow = true;
            // The count starts at 1 and each "not now" click adds one. If maxGuideShowCount were
            // 3, the counts 1, 2 and 3 pass and the third click makes it 4, which blocks the
            // dialog.
            if (LoginHelper.getInt("id_show_guide_dialog", "key_show_count", 1) <= PlayerHelper.getBackPlayConfig().maxGuideShowCount) {
                try {
                    String lastShowDateStr = LoginHelper.getString("id_show_guide_dialog", "key_show_date", "");
                    if (!TextUtils.isEmpty(lastShowDateStr)) {
                        // The stored string is the next allowed time written further down in the
                        // same pattern; diff > 0 means that time has passed.
                        Date lastShowDate = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss", Locale.getDefault()).parse(lastShowDateStr);
                        if (lastShowDate != null) {
                            long lastShowTime = lastShowDate.getTime();
                            long diff = System.currentTimeMillis() - lastShowTime;
                            PlayerHelper.reportPlayerTLog("强引导弹框，7天内展示一次，时间间隔：" + diff + " 毫秒");
                            shouldShow = diff > 0;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                PlayerHelper.reportPlayerTLog("强引导弹框，手动点击了[暂不开启]按钮，超过了3次");
                shouldShow = false;
            }
            if (!shouldShow) {
                PlayerHelper.reportPlayerTLog("不满足频次控制，不展示引导弹窗");
                return;
            }
            guideTriggered = false;
            // 展示引导弹窗
            guideDialog = new YKCommonDialog(mPlayerContext.getActivity(), "dialog_a1");
            // Full screen replaces the first dialog with the pad style variant.
            if (ModeManager.isFullScreen(mPlayerContext)) {
                guideDialog = new YKCommonDialog(mPlayerContext.getActivity(), "dialog_a1_pad");
            }
            guideDialog.setCancelable(false);
            guideDialog.titleView.setText(PlayerHelper.getBackPlayConfig().guideTitle);
            guideDialog.titleView.setFocusable(true);
            guideDialog.messageView.setText(PlayerHelper.getBackPlayConfig().guideMessage);
            guideDialog.noButton.setText("暂不开启");
            MultiScreenUtils.setAccessibilityLabel(guideDialog.noButton, "暂不开启");
            guideDialog.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissGuideDialog();
                    LoginHelper.putInt("id_show_guide_dialog", "key_show_count", LoginHelper.getInt("id_show_guide_dialog", "key_show_count", 1) + 1);
                    String mode = ModeManager.isFullScreen(mPlayerContext) ? "fullplayer" : "page";
                    trackClickWithSPMCD(videoPlayer, mode + ".popbackplay_notopen", "popbackplay_notopen");
                }
            });
            guideDialog.yesButton.setText("立即开启");
            MultiScreenUtils.setAccessibilityLabel(guideDialog.yesButton, "立即开启");
            guideDialog.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissGuideDialog();
                    LoginHelper.putBoolean("player_back_play", "is_open_back_play", true);
                    String mode = ModeManager.isFullScreen(mPlayerContext) ? "fullplayer" : "page";
                    trackClickWithSPMCD(videoPlayer, mode + ".popbackplay_open", "popbackplay_open");
                    ToastUtil.showToast(view.getContext(), PlayerHelper.getBackPlayConfig().guideToast);
                }
            });
            guideDialog.show();
            // On a fold screen in hovered mode, the dialog is moved to the top at a vertical
            // margin of 0.125 and sized to its content; this must happen after show(), once the
            // window exists.
            if (ModeManager.isFoldScreenOnHoveredMode(mPlayerContext)) {
                // 折叠屏幕上半屏显示
                WindowManager.LayoutParams attributes = guideDialog.getWindow().getAttributes();
                attributes.gravity = Gravity.TOP;
                attributes.verticalMargin = 0.125f;
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                guideDialog.getWindow().setAttributes(attributes);
            }
            // 记录展示
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss", Locale.getDefault());
            int day = PlayerHelper.getBackPlayConfig().guideIntervalDays;
            // Stores now plus the interval as the next allowed time. For example, 7 days adds 7 ×
            // 86400000 = 604800000 ms; the long literal keeps the product from overflowing int.
            String date = sdf.format(new Date(day * 86400000L + System.currentTimeMillis()));
            LoginHelper.putString("id_show_guide_dialog", "key_show_date", date);
            // 曝光
            String mode = ModeManager.isFullScreen(mPlayerContext) ? "fullplayer" : "page";
            trackExposureWithSPMCD(videoPlayer, mode + ".popbackplay_open");
            trackExposureWithSPMCD(videoPlayer, mode + ".popbackplay_notopen");
        }
    }

    public final void dismissGuideDialog() {
        try {
            if (guideDialog != null) {
                guideDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Answers the query with true only when no other page was opened and background play is
     * available, turned on and not in audio lock play.
     */
    @Subscribe(eventType = {"kubus://player/response/is_open_background_play"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onResponseOpenBackPlayEvent(Event event) {
        if (null != mPlayerContext && mPlayerContext.getEventBus() != null) {
            boolean isOpen = false;
            isOpen = !otherActivityOpened && PlayerHelper.isBackPlayAvailable(mPlayerContext) && PlayerHelper.isBackPlayOpen() && !app.player.helpers.PlayerHelper.isAudioLockPlay(mPlayerContext);
            PlayerHelper.reportPlayerTLog("是否符合后台播放条件，isOpen：" + isOpen + " isOpenOtherActivity：" + otherActivityOpened);
            mPlayerContext.getEventBus().response(event, isOpen);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/show_guide_dialog", threadMode = ThreadMode.POSTING, priority = 1)
    public void onShowGuideDialogEvent(Event event) {
        showGuideDialog();
    }

    @Subscribe(eventType = {"kubus://dlna/notification/request_dlna_show_small", "kubus://dlna/notification/request_dlna_show_fullscreen"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onOpenDlnaEvent(Event event) {
        // A cast to a DLNA screen counts as another page, which blocks background start until the
        // next resume clears it.
        otherActivityOpened = true;
    }

    @Subscribe(eventType = {"kubus://player/request/start_background_play"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayBackgroundEvent(Event event) {
        if (null == event) {
            return;
        }
        startBackgroundPlay();
    }

    /**
     * Pause records whether the activity is finishing and hides the dialog. Stop starts background
     * play unless the activity is finishing. Destroy stops it without the status reset, recycles
     * every cached bitmap and removes the navigation listener. Resume clears flags and stops
     * background play.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_pause", "kubus://activity/notification/on_activity_stop", "kubus://activity/notification/on_activity_destroy", "kubus://activity/notification/on_activity_resume"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityEvent(Event event) {
        if (null == event) {
            return;
        }
        String eventType = event.type;
        switch (eventType) {
            case "kubus://activity/notification/on_activity_pause":
                if (null != mPlayerContext && mPlayerContext.getActivity() != null) {
                    activityFinishing = mPlayerContext.getActivity().isFinishing();
                }
                // 隐藏引导弹窗
                dismissGuideDialog();
                PlayerHelper.reportPlayerTLog("页面是否正在退出中.. " + activityFinishing);
                break;
            case "kubus://activity/notification/on_activity_stop":
                activityPaused = true;
                if (!activityFinishing) {
                    startBackgroundPlay();
                }
                break;
            case "kubus://activity/notification/on_activity_destroy":
                // 请求停止后台播放
                stopBackgroundPlay(true);
                if (null != coverCache && coverCache.size() > 0) {
                    for (Map.Entry<String, Bitmap> entry : coverCache.entrySet()) {
                        Bitmap bitmap = entry.getValue();
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                    coverCache.clear();
                    PlayerHelper.reportPlayerTLog("释放封面图缓存");
                }
                // 移除跳转监听
                if (null != navListener) {
                    Nav.a.remove(navListener);
                    navListener = null;
                }
                break;
            case "kubus://activity/notification/on_activity_resume":
                activityPaused = false;
                otherActivityOpened = false;
                // Bumping the counter cancels any delayed start scheduled by the last stop.
                resumeCount++;
                // 请求停止后台播放
                stopBackgroundPlay(false);
                if (showGuideWhenVisible) {
                    // Retries a guide dialog that was deferred while the page was not visible.
                    showGuideDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A pay page shown while the activity is stopped sets a pending notice and shows a paused
     * notification with the login/purchase text. A later pause keeps repeating that text until
     * playback starts again.
     */
    @Subscribe(eventType = {"kubus://pay/request/pay_page_show", "kubus://player/notification/on_player_error", "kubus://player/notification/on_player_start", "kubus://player/notification/on_player_pause"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerEvent(Event event) {
        if (null == event) {
            return;
        }
        String eventType = event.type;
        if ("kubus://player/notification/on_player_error".equals(eventType)) {
            stopBackgroundPlay(false);
        } else if ("kubus://pay/request/pay_page_show".equals(eventType)) {
            if (activityPaused) {
                hasPendingNotice = true;
                notificationText = "当前内容播放完毕，请返回登录或购买";
                startForegroundService(false);
            }
        } else if ("kubus://player/notification/on_player_start".equals(eventType)) {
            if (backPlayStarted) {
                startForegroundService(true);
            }
        } else if ("kubus://player/notification/on_player_pause".equals(eventType)
                && backPlayStarted) {
            if (hasPendingNotice) {
                notificationText = "当前内容播放完毕，请返回登录或购买";
            }
            startForegroundService(false);
        }
    }

    /**
     * Ad or main video start during background play means new content, so the title, episode and
     * cover are refreshed and the notification shows the playing state.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (backPlayStarted) {
            // 开始播放新的内容，更新到通知
            wasPlayingBeforeBackground = true;
            updateVideoInfo();
            loadCoverBitmap();
            startForegroundService(true);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_fold_screen_folded_mode_change", threadMode = ThreadMode.MAIN, priority = 1)
    public void onFoldScreenFoldedStatusChanged(Event event) {
        dismissGuideDialog();
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onGetVideoInfoFailed(Event event) {
        stopBackgroundPlay(false);
    }

    /**
     * The notification is shown first so it still uses the seek target as progress, and only then
     * is seekPosition reset to -1.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_seek_finish", threadMode = ThreadMode.POSTING, priority = 1)
    public void onSeekComplete(Event event) {
        if (backPlayStarted) {
            PlayerHelper.reportPlayerTLog("seek 完成，触发播放");
            startForegroundService(true);
            seekPosition = -1;
        }
    }

    @Override
    public void onSeekTo(long positionMs) {
        try {
            seekPosition = (int) positionMs;
        } catch (NumberFormatException e) {
            seekPosition = -1;
        }
    }

    /**
     * On return from the small window (data false), a guide attempt is scheduled for the next
     * resume. This happens only if an ActionReceiver callback has arrived and no retry is already
     * pending.
     */
    @Subscribe(eventType = "kubus://player/notification/is_pip_btn_click", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPIPClosed(Event event) {
        if (event.data == null) {
            return;
        }
        boolean isClosed = (boolean) event.data;
        if (guideTriggered && !isClosed && !showGuideWhenVisible) {
            PlayerHelper.reportPlayerTLog("从小窗回来，再次尝试展示引导弹窗");
            showGuideWhenVisible = true;
        }
    }

    /**
     * Playback callback from ActionReceiver: marks that a callback arrived, refreshes the
     * notification, and defers the guide dialog to the next visible moment while background play
     * is still off.
     */
    @Override
    public void setPlaying(boolean isPlaying) {
        guideTriggered = true;
        startForegroundService(isPlaying);
        // 当前页面无法立即展示的话，记录后，在页面变可见时，再次尝试展示
        if (!PlayerHelper.isBackPlayOpen()) {
            showGuideWhenVisible = true;
        }
    }

    /**
     * Closing from the notification ends the session with the screen-status reset.
     */
    @Override
    public void onClose() {
        stopBackgroundPlay(false);
    }

    @Override
    public void onSkip(boolean v) {
    }
}
