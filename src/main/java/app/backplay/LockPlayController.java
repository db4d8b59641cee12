/*
 * Coordinates audio-only lock playback for a player context. attach or init wires it to the player
 * and quality service and creates the ActionReceiver; the other methods rely on that. playAudio
 * stops video rendering, registers a navigation hook, saves the current stream type, forces
 * quality 9 and posts the audio state. onPlayEnd and switchToVideo undo this and restore the saved
 * quality. startNotify and stopNotify show and hide a foreground-service notification over the
 * event bus, using a cover taken from bitmapCache, which updateBitmap and onLoadSucceeded fill.
 * destroy releases everything.
 */
package app.backplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.common.playback.listener.SeekListener;
import app.api.scheduler.TaskScheduler;
import app.log3.Logger2;
import app.player.QualityService;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.util.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import lib.player.sdk.stream.StreamInfo;
import video.prefs.VideoPreferences;
import app.settings.quality.ConfigUtil;

import base.debug.DebugSwitch;

import player.audio.notification.ActionReceiver;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.lockplay.notification.NotificationData;

import java.util.HashMap;
import java.util.Map;

public class LockPlayController implements PlayerUtils4.ImageCallback, ActionReceiver.PlaybackListener, SeekListener {
    private static final String TAG="LockController";

    public PlayerContext playerContext;
    public ActionReceiver lockView;
    public Player player;
    public QualityService playerControl;
    /**
     * True once on_add_screen_status has been posted; stopNotify posts the matching reset only
     * while this is set, so each add gets one reset.
     */
    public boolean notifyShown;
    /**
     * Set from ConfigUtil.autoSwitch in playAudio; the shown code reads it only for logging.
     */
    public boolean useAutoQuality = false;
    public String showId, videoId;
    /**
     * Set by ShortVideoNavListener when it pauses playback for a short-video navigation. While it
     * is set, startNotify does nothing, and resumeNotify restarts playback.
     */
    public boolean pausedForNav;
    public Nav.e_2 navListener;
    /**
     * Title and episode number saved by recordLastPlay and copied into the notification data;
     * despite its name the second field holds the sequence number.
     */
    public String lastLocalId = "";
    public int lastLocalDuration = 0;
    /**
     * Cover bitmaps keyed by cover URL. destroy() recycles them and sets this to null.
     */
    public Map<String, Bitmap> bitmapCache = new HashMap<>();
    public boolean appPaused = false;
    /**
     * Stream type captured in playAudio before forcing audio quality; -1 means nothing saved, and
     * onPlayEnd then falls back to preferences.
     */
    public int savedQuality = -1;
    /**
     * True from startNotify until stopNotify, so setPlaying only refreshes a notification that is
     * meant to be up.
     */
    public boolean notifyActive;
    public Context activityContext=null;

    /**
     * Teardown order matters. stopNotify must run while activityContext is still set, because it
     * returns early on a null context. The bitmaps are recycled before the map is dropped.
     */
    @Override
    public void destroy() {
        Logger2.logErrorWithTag(TAG, "destroy");
        Logger2.logErrorWithTag(TAG, "stop local render");
        if (null != player) {
            player.setRenderVideo(true);
        }
        clear();
        if (navListener != null) {
            Nav.a.remove(navListener);
            navListener = null;
        }
        if (null != lockView) {
            try{
                lockView.registered = false;
                PlayerHelper.reportPlayerTLog("unregisterReceiver");
                // Unregistering a receiver that is not registered throws, so the exception is
                // swallowed and teardown continues.
                lockView.activity.getApplicationContext().unregisterReceiver(lockView);
            }catch (Exception ignored){}
        }
        stopNotify(activityContext);
        if (bitmapCache != null) {
            for (Map.Entry<String, Bitmap> entry : bitmapCache.entrySet()) {
                Bitmap mBitmap = entry.getValue();
                if (mBitmap != null) {
                    mBitmap.recycle();
                }
            }
            bitmapCache.clear();
            bitmapCache = null;
        }
        activityContext=null;
    }

    /**
     * Splits a title into a name and an episode number for the notification. Example: title "Show
     * 12", sequence 12: "12" is found at index 5, and 5 + 2 equals the length 7. The name becomes
     * substring(0, 4) = "Show", dropping the separator, and the sequence is kept. "Show 1" with
     * sequence 12 does not end in "12", so the whole title is kept and the sequence becomes 0. An
     * empty title only resets the sequence and leaves the previous name in place.
     */
    public void recordLastPlay(String localId, int sequence) {
        if (TextUtils.isEmpty(localId)) {
            lastLocalDuration = 0;
            return;
        }
        // In local player mode the title is kept whole.
        if (ModeManager.isInLocalPlayerMode(playerContext)) {
            lastLocalId = localId;
            lastLocalDuration = sequence;
            return;
        }
        // 去掉标题末尾的集数及其前一个字符
        String sdStr = String.valueOf(sequence);
        int index = localId.lastIndexOf(sdStr);
        if (index != -1 && localId.length() == index + sdStr.length()) {
            // Math.max covers a title that is just the number. For "12" with sequence 12 the index
            // is 0, so the name becomes "".
            lastLocalId = localId.substring(0, Math.max(index - 1, 0));
            lastLocalDuration = sequence;
        } else {
            lastLocalId = localId;
            lastLocalDuration = 0;
        }
    }

    /**
     * Must run before the other methods, because player, playerControl and lockView are only
     * assigned here.
     */
    public void init(Activity activity, PlayerContext playerContext, QualityService playerControl) {
        Logger2.logErrorWithTag(TAG, "init");
        this.activityContext =activity;
        this.playerContext = playerContext;
        this.player = playerContext.getPlayer();
        this.playerControl = playerControl;
        lockView = new ActionReceiver(this.playerContext, this);
    }

    /**
     * Records the current title and episode, then shows the notification with the play state taken
     * from isAudioOn().
     */
    @Override
    public void onPause() {
        Logger2.logErrorWithTag(TAG, "onPause");

        if (this.getCurrentItem() != null) {
            if (getCurrentItem().sdkVideoInfo != null) {
                recordLastPlay(getCurrentItem().sdkVideoInfo.getTitle(), getCurrentItem().sdkVideoInfo.getSequence());
            }
        }

        startNotify(activityContext,this.isAudioOn());
    }

    /**
     * Hides the notification. If a short-video navigation paused playback, it restarts the player;
     * pausedForNav is cleared only when this call actually starts the player.
     */
    public void resumeNotify() {
        Logger2.logErrorWithTag(TAG, "onResume");
        stopNotify(activityContext);

        if(pausedForNav){
            if(null!=player){
                if(!player.isPlaying()){
                    player.start();
                    pausedForNav=false;
                }
            }
        }

    }

    /**
     * Leaves audio mode: re-enables rendering, removes the navigation hook, hides the
     * notification, optionally tracks the switch, restores quality and posts audio state false.
     */
    public void onPlayEnd(boolean isFullScreen, boolean isAuto) {
        final Context context = activityContext;
        Logger2.logErrorWithTag(TAG, "onPlayEnd");

        if (null != player) {
            player.setRenderVideo(true);
        }
        if (navListener != null) {
            Nav.a.remove(navListener);
            navListener = null;
        }
        stopNotify(context);
        if (isAuto) {
            PlayerUtils.trackAudioSwitch(showId, videoId, isFullScreen, false, getCurrentItem());
        }
        if (null != player) {
            player.setRenderVideo(true);
        }
        //品质相关逻辑
        VideoUrlInfo videoUrlInfo = getCurrentItem();
        // Quality is restored only for items that are not cached. Cached items only log "offline",
        // matching playAudio, which forces quality only for items that are not cached.
        if (videoUrlInfo != null && !videoUrlInfo.sdkVideoInfo.isCached()) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag(TAG, " 从音频返回视频，采用之前的清晰度 ：VideoPreferences.getVideoQuality()" + VideoPreferences.getVideoQuality());
            }
            // Order of fallback: the value saved in playAudio, then the stored preference, then 3.
            // Example: savedQuality -1 and preference -1 give quality 3.
            int quality = savedQuality;
            if (quality == -1) {
                quality = VideoPreferences.getVideoQuality();
                if (quality == -1) {
                    quality = 3;
                }
            }
            playerControl.setQuality(quality);
            //不用记录了
            savedQuality = -1;
        } else {
            Logger2.logErrorWithTag(TAG, "offline");
        }

        postAudioState(false);
    }

    /**
     * Tells the player whether audio playback is on by posting a request event whose data map
     * holds the flag under "value".
     */
    public void postAudioState(boolean isAudioState) {
        Event state=new Event("kubus://player/request/request_is_audio_play");
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("value",isAudioState);
        state.data = hashMap;
        playerContext.getEventBus().post(state);
    }

    /**
     * Enters audio mode. It does nothing when no current item exists, for example before init has
     * set the player.
     */
    @Override
    public void playAudio(boolean isFullScreen, boolean isAuto) {
        if (getCurrentItem() == null) {
            return;
        }

        // Removes any earlier hook first, so only one ShortVideoNavListener stays registered with
        // Nav.
        if (navListener != null) {
            Nav.a.remove(navListener);
            navListener = null;
        }
        ShortVideoNavListener shortVideoNavListener = new ShortVideoNavListener(this);
        navListener = shortVideoNavListener;
        Nav.a.add(shortVideoNavListener);
        Logger2.logErrorWithTag(TAG, "playAudio() called with: fullscreen = [" + isFullScreen + "], autoswitch = [" + useAutoQuality + "]");
        if (isAuto) {
            PlayerUtils.trackAudioSwitch(showId, videoId, isFullScreen, true, getCurrentItem());
        }

        if (null != player) {
            player.setRenderVideo(false);
        }
        updateBitmap();
        if (this.getCurrentItem().sdkVideoInfo.isCached()) {
            Logger2.logErrorWithTag(TAG, "cache");
        } else {
            // For streamed items the current stream type is saved so onPlayEnd can restore it. If
            // there is no current stream, -1 is saved and onPlayEnd uses the preference fallback.
            savedQuality = -1;
            StreamInfo streamInfo = this.getCurrentItem().sdkVideoInfo.currentStream;
            if (streamInfo != null) {
                savedQuality = streamInfo.streamType;
            }
            boolean autoSwitch;
            // Both branches read ConfigUtil.autoSwitch; the else branch only calls
            // ConfigUtil.init() first.
            if (ConfigUtil.initialized) {
                if (DebugConfig.isDebug()) {
                    boolean debugLog = DebugSwitch.enabled;
                }
                autoSwitch = ConfigUtil.autoSwitch;
            } else {
                ConfigUtil.init();
                if (DebugConfig.isDebug()) {
                    boolean debugLog = DebugSwitch.enabled;
                }
                autoSwitch = ConfigUtil.autoSwitch;
            }
            useAutoQuality = autoSwitch;
            //音频播放写死qulity
            playerControl.setQuality(9);
        }

        postAudioState(true);
    }

    /**
     * Re-shows the notification only while the app is paused, after refreshing the cover and the
     * recorded title.
     */
    @Override
    public void restartNotifyWhenAppPause() {
        Logger2.logErrorWithTag(TAG, "restartNotifyWhenAppPause，isAppOnPause：" + this.appPaused);
        if (appPaused) {
            updateBitmap();
            if (this.getCurrentItem() != null) {
                if (getCurrentItem().sdkVideoInfo != null) {
                    recordLastPlay(getCurrentItem().sdkVideoInfo.getTitle(), getCurrentItem().sdkVideoInfo.getSequence());
                }
            }
            startNotify(activityContext,this.isAudioOn());
        }

    }

    @Override
    public void switchToVideo(boolean isFullScreen) {
        onPlayEnd(isFullScreen, false);
    }

    /**
     * Returns null when the player is unset, so callers check for null before using the item.
     */
    public VideoUrlInfo getCurrentItem() {
        if (player != null) {
            return PlayerUtils2.getVideoUrlInfo(playerContext);
        }
        return null;
    }

    public boolean isAudioOn() {
        return app.player.helpers.PlayerHelper.isAudioLockPlay(playerContext);
    }

    /**
     * Starts a cover load only when the item is streamed and its stream list has a type 9 stream.
     * It skips the load when the URL is already cached, the cache is gone, or there is no context
     * with resources.
     */
    public void updateBitmap() {
        boolean hasDownloadStream = false;

        boolean anyStream = false;

        VideoUrlInfo videoInfo = getCurrentItem();

        if (videoInfo != null) {
            hasDownloadStream = videoInfo.sdkVideoInfo.isCached();
            if (videoInfo != null && !PlayerUtils.isEmptyList(videoInfo.sdkVideoInfo.getStreamList())) {
                for (StreamInfo s : videoInfo.sdkVideoInfo.getStreamList()) {
                    if (s.streamType == 9) {
                        anyStream = true;
                        break;
                    }
                }
            }
        }

        boolean updateImage = anyStream && !hasDownloadStream;

        if (updateImage && player != null && player.getVideoInfo() != null) {
            String uri = null;

            uri = PlayerUtils2.getVideoUrlInfo(playerContext).getCoverUrl();

            if (!TextUtils.isEmpty(uri) && bitmapCache != null && bitmapCache.get(uri) == null
                    && (activityContext != null && activityContext.getResources() != null)) {

                // The background URL decode is used only on API 26 (Android 8.0) and only while
                // the remote switch enable_decode_bitmap is "1", which is also its default. On
                // that path the method returns here.
                if ("1".equalsIgnoreCase(RemoteConfig.getConfig("ns_foreground_service_bitmap", "enable_decode_bitmap", "1"))
                        && Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O
                        ) {
                    //Android 8.0 在子线程中通过 url 加载 bitmap
                    if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                        TaskScheduler.execute(new LockBitmapLoadTask(this, uri));
                    }

                    return;
                }

                Logger2.logErrorWithTag(TAG, "loadBmp");
                int iconSize = (int) activityContext.getResources().getDimension(R.dimen.lockplay_notify_logo_width);
                // The image is requested at notification-logo width with a 16:9 height. Example: a
                // width of 160 px gives 160 * 9 / 16 = 90 px. The result comes back through
                // onLoadSucceeded or onLoadFailed.
                PlayerUtils4.loadImageForCallback(activityContext, uri, this, iconSize, iconSize * 9 / 16);
            }
        }
    }

    /**
     * Builds and posts the foreground-service notification. It does nothing without a context or
     * while playback is paused for a navigation.
     */
    public final void startNotify(Context context, boolean play) {

        if (context == null) {
            return;
        }
        if(pausedForNav){
            return;
        }
        Logger2.logErrorWithTag(TAG, "startNotify play=" + play);
        if (playerContext != null && playerContext.getEventBus() != null) {
            // The add-screen-status event, with data 8, is posted once until stopNotify resets the
            // flag.
            if (!notifyShown) {
                notifyShown = true;
                Event event = new Event("kubus://player/notification/on_add_screen_status");
                event.data = 8;
                playerContext.getEventBus().post(event);
            }
        }
        // Called on every start, and lockView must already exist, so init has to have run.
        lockView.registerActions();//register action receiver
        notifyActive = true;
        if (playerContext != null && playerContext.getEventBus() != null) {
            Intent notificationIntent = new Intent();
            NotificationData data = new NotificationData(lastLocalId);
            data.sequence = lastLocalDuration;
            data.isPlaying = play;
            data.isLastVideo = PlayerUtils.requestBoolean(playerContext, "kubus://player/request/has_last_video");
            data.isNextVideo = PlayerUtils.requestBoolean(playerContext, "kubus://player/request/has_next_video");
            data.isLocalVideo = ModeManager.isInLocalPlayerMode(playerContext);
            if(null!=player){
                if (player.getVideoInfo() != null) {
                    data.progressMax = player.getDuration();
                    data.currentProgress = player.getCurrentPosition();
                }
            }

            String uri = null;

            Bitmap bm = null;
            // In local mode the cover comes from the local cover URL. A recycled cached bitmap is
            // treated as absent, so the notification is then posted without a cover.
            if (null != player && player.getVideoInfo() != null) {
                if (ModeManager.isInLocalPlayerMode(playerContext)) {
                    uri = PlayerUtils2.getVideoUrlInfo(playerContext).getLocalCoverUrl();
                } else {
                    uri = PlayerUtils2.getVideoUrlInfo(playerContext).getCoverUrl();
                }

                if (!TextUtils.isEmpty(uri)) {
                    if (bitmapCache != null) {
                        bm = bitmapCache.get(uri);
                        if (bm != null && bm.isRecycled()) {
                            bm = null;
                        }
                    }
                }
            }
            if (bm != null) {
                data.cover = bm;
            }

            notificationIntent.putExtra("f.service.notification.data", data);
            Event event = new Event("kubus://player/notification/show_foreground_service_notification");
            event.data = notificationIntent;
            playerContext.getEventBus().post(event);
        }
    }

    /**
     * With a null context it returns without changing any flag. Otherwise it posts a screen-status
     * reset if an add was posted, then asks for the notification to be hidden.
     */
    public final void stopNotify(Context context) {

        if (context == null) {
            return;
        }
        Logger2.logErrorWithTag(TAG, "stopNotify");

        if (notifyShown) {
            notifyShown = false;
            if (playerContext != null && playerContext.getEventBus() != null) {
                Event event = new Event("kubus://player/notification/on_reset_screen_status");
                playerContext.getEventBus().post(event);
            }
        }
        try {
            notifyActive = false;
            if (playerContext != null && playerContext.getEventBus() != null) {
                    Event event = new Event("kubus://player/notification/hide_foreground_service_notification");
                    playerContext.getEventBus().post(event);
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, "stopAudioForegroundService error：" + e.getStackTrace());
        }
    }

    @Override
    public void setShowAndVideoId(String showId, String videoId) {
        this.showId = showId;
        this.videoId = videoId;
    }
    /**
     * Refreshes the play state in the notification, but only while notifyActive is set.
     */
    @Override
    public void setPlaying(boolean isPlaying) {
        if (notifyActive) {
            startNotify(activityContext,isPlaying);
        }
    }

    /**
     * A failed load removes the URL entry, so updateBitmap sees no entry for it.
     */
    @Override
    public void onLoadFailed(String imageUrl) {
        if (imageUrl != null) {
            if (bitmapCache != null) {
                bitmapCache.remove(imageUrl);
            }
        }
    }

    @Override
    public void onLoadSucceeded(Bitmap obj, String imageUrl) {

        Bitmap bitmap = obj;
        if (bitmap != null) {
            boolean needNotifyBitmapUpdate = false;
            try {
                Logger2.logErrorWithTag(TAG, "setBitmap " + imageUrl);
                if (bitmapCache.size() > 2) {
                    bitmapCache.clear();
                    Logger2.logErrorWithTag(TAG, "load PicSuccess clear old data");
                }
                if (bitmapCache.get(imageUrl) == null) {
                    needNotifyBitmapUpdate = true;
                } else {
                    Bitmap bitmap2 = bitmapCache.get(imageUrl);
                    bitmap2.recycle();
                }

                bitmapCache.put(imageUrl, bitmap);
                if (needNotifyBitmapUpdate && appPaused) {
                    Logger2.logErrorWithTag(TAG, "load PicSuccess needUpdate Notify");
                    startNotify(activityContext,isAudioOn());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Only logs; destroy calls it as part of teardown.
     */
    @Override
    public void clear() {
        Logger2.logErrorWithTag(TAG, "clear");
    }
    @Override
    public void setAppPaused(boolean isAppPaused) {
        this.appPaused = isAppPaused;
    }

    @Override
    public void onSkip(boolean isNext) {

    }

    @Override
    public void onSeekTo(long posLong) {

    }

    /**
     * Closing from the notification only hides it; playback state is left alone.
     */
    @Override
    public void onClose() {
        stopNotify(activityContext);
    }

    /**
     * Entry point that runs init only when the extra object is a QualityService; otherwise the
     * controller stays unset and getCurrentItem returns null.
     */
    @Override
    public void attach(Activity activity, PlayerContext playerContext, Object obj) {
        if (!(obj instanceof QualityService)) {
            return;
        }
        init(activity, playerContext, (QualityService) obj);
    }
}
