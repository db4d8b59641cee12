/*
 * Casts the current video to a DLNA device. scanAndConnect either reuses currentDevice when
 * deviceKey contains its indication, or starts a scan whose DeviceScanListener connects to the
 * first matching device. When it reuses the device, it casts at once if PlayerClient is connected
 * and connects first if not. ConnectResultListener then calls startCast, which hands url, title
 * and seek position to PlayerClient in a PlayInfo. dlnaView.isShow() acts as the casting flag:
 * while true, local playback is kept paused, new play requests are re-cast and up/down keys drive
 * remote volume. On disconnect the view is hidden and local playback resumes at the seek bar
 * position.
 */
package garnetor.dlna;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.plugin.config.PluginConfig;
import app.feed.player.util.FeedPlayerUtils;
import app.log3.Logger2;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils4;
import app.plugin3.BasePlugin2;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import app.projection.CompletionListener;
import app.projection.DeviceCallback;
import app.projection.ProjectionListener;
import app.projection.event.DeviceWrapper;
import app.util2.StringUtils;

import com.huawei.android.airsharing.api.EHwMediaInfoType;
import com.huawei.android.airsharing.api.ERepeatMode;
import com.huawei.android.airsharing.api.PlayInfo;
import com.huawei.android.airsharing.client.PlayerClient;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.osfeature.transmission.adapter.huawei.HWDLNA;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Casts the current video to a DLNA device through the GarneTor PlayerClient and shows dlnaView over
 * the local player while casting. Listeners are created once and reused. Each is added to its
 * HWDLNA list only if absent, and all four are removed on activity destroy.
 */
public class GarneTorDlnaPlugin extends BasePlugin2 {
    private static final String TAG = "GarneTorDLNAPlugin";
    public int retryCount = 3;
    /**
     * Created lazily in startCast as a ConnectionHolder, added to hwDlna.c_4 at most once and
     * removed from it on activity destroy.
     */
    public DlnaPlayerListener dlnaListener;
    /**
     * Device last matched by DeviceScanListener. scanAndConnect reuses it when deviceKey contains
     * its indication, and on_new_request re-casts only while it is set.
     */
    public DeviceWrapper currentDevice;
    /**
     * Shared by DeviceScanListener and scanAndConnect. Its url, title and targetPos are
     * overwritten before every connectDevice call, so they always describe the latest request.
     */
    public ConnectResultListener connectListener;
    /**
     * Created once and kept in hwDlna.b across scans. Its fields are refreshed for each scan
     * before it is added.
     */
    public DeviceScanListener deviceListener;
    public ScanReadyListener scanReadyListener;
    /**
     * Its isShow() state tells every handler whether a cast is in progress: pause on video start,
     * re-cast on new request, key handling.
     */
    public DlnaView dlnaView;
    public Handler mainHandler;


    /**
     * Registers on the player's event bus so that handleEvent and onKeyDown receive events.
     * dlnaView is built on the layer id inherited from the base class.
     */
    public GarneTorDlnaPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        dlnaView = new DlnaView(playerContext.getActivity(), playerContext.getLayerManager(),
                mLayerId);
        mAttachToParent = true;
        mPlayerContext.getEventBus().register(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Receives the outcome of connectDevice. The fields hold the media to cast once the connection
     * succeeds, and callers set them before connecting.
     */
    public class ConnectResultListener implements ProjectionListener {
        public String url;
        public String title;
        public int targetPos;

        @Override
        public void onReady() {
            // Acts only while the cast view is shown: it hides the view and hands playback back to
            // the local player.
            if (dlnaView.isShow()) {
                dlnaView.hide();
                startPlayerSafely(GarneTorDlnaPlugin.this);
            }
        }

        @Override
        public void onStateChanged(boolean isConnect, DeviceWrapper deviceWrapper) {
            // A disconnect ends casting. The view is hidden and local playback resumes, seeking to
            // the seek bar position.
            if (!isConnect) {
                dlnaView.hide();
                startPlayerSafely(GarneTorDlnaPlugin.this);
                return;
            }
            Log.e(TAG, MiscUtils.newBuilder("onConnected: getIndication = ").append(deviceWrapper.getIndication()).toString());
            // The view listeners and the ad-skip event are set up only when the view is hidden. A
            // reconnect while it is already shown just re-casts.
            if (!dlnaView.isShow()) {
                setupViewListeners();
                EventBus eventBus = mPlayerContext.getEventBus();
                MiscUtils.postEvent("kubus://advertisement/request/skip_ad_for_dlna", eventBus);
            }

            dlnaView.tipText.setText(title);
            // Local playback is paused before the cast starts. startPlayerSafely resumes it when
            // casting ends.
            pausePlayer();
            startCast(deviceWrapper.device.getDeviceName(), url, title, targetPos);
        }

    }

    /**
     * Connects to the first added device whose indication is a substring of deviceKey. Once
     * currentDevice matches deviceKey, later additions are ignored.
     */
    public class DeviceScanListener implements DeviceCallback {
        public String deviceKey;
        public String url;
        public String title;
        public int targetPos;

        @Override
        public void onDeviceRemoved(DeviceWrapper deviceWrapper) {

        }

        @Override
        public void onDeviceAdded(DeviceWrapper deviceWrapper) {
            // Example: deviceKey "tv-abc-1" matches an added device whose indication is "abc".
            // Once currentDevice also matches the key, further added devices fail the first test,
            // so only one connect is attempted per key.
            if ((currentDevice == null || !deviceKey.contains(currentDevice.getIndication()))
                    && deviceKey.contains(deviceWrapper.getIndication())) {
                currentDevice = deviceWrapper;
                if (connectListener == null) {
                    connectListener = new ConnectResultListener();
                }
                HWDLNA hwDlna = DlnaManager.getInstance().hwDlna;
                // The contains check keeps a single registration even when several scans reach
                // this point.
                if (!hwDlna.d.contains(connectListener)) {
                    hwDlna.d.add(connectListener);
                }
                // The fields are copied before connecting so that the connection callback casts
                // this scan's media.
                connectListener.url = url;
                connectListener.title = title;
                connectListener.targetPos = targetPos;
                boolean connectResult = DlnaManager.getInstance().connectDevice(currentDevice);
                MiscUtils.logBoolean("onAddDevice: ", connectResult, TAG);
            }
        }
    }

    /**
     * Shows the cast view and binds its controls to handler objects that receive this plugin.
     * Callers invoke it only when dlnaView is hidden, so handlers are not rebound in the middle of
     * a cast.
     */
    public final void setupViewListeners() {
        dlnaView.show();
        dlnaView.closeButton.setOnClickListener(new CloseButtonClickListener(this));
        dlnaView.exitFullscreenButton.setOnClickListener(new ExitFullscreenClickListener(this));
        dlnaView.topBar.setOnBackClickListener(new TopBarBackListener(this));
        dlnaView.enterFullscreenButton.setOnClickListener(new EnterFullscreenClickListener(this));
        dlnaView.seekBar.setOnSeekBarChangeListener(new DlnaSeekBarChangeListener(this));
    }

    /**
     * Sends the media to the connected device. It first disables nested scrolling through a forced
     * event and registers dlnaListener. It then registers hwDlna.n with PlayerClient once and
     * builds a PlayInfo carrying the seek position, url and title.
     */
    public final void startCast(String deviceName, String url, String title, int targetPos) {
        dlnaView.deviceNameText.setText(deviceName);
        Event event = new Event("kubus://player/function/on_set_enable_nested_scroll");
        HashMap<String, Object> map = new HashMap<>();
        map.put("enabled", false);
        map.put("force", true);
        event.data = map;
        // With a null mPlayerContext the scroll event is skipped, but the cast still proceeds.
        if (mPlayerContext != null) {
            mPlayerContext.getEventBus().post(event);
            Logger2.logVerbose(TAG, "enablePlayerNestedScroll: " + false);
        }
        DlnaManager manager = DlnaManager.getInstance();
        if (dlnaListener == null) {
            dlnaListener = new ConnectionHolder(this);
        }
        HWDLNA listenerHost = manager.hwDlna;
        if (!listenerHost.c_4.contains(dlnaListener)) {
            listenerHost.c_4.add(dlnaListener);
        }

        // Negative positions are clamped, so -500 is sent as 0.
        if (targetPos < 0) {
            targetPos = 0;
        }
        // A null or empty title is replaced by a fixed default, so the metadata always carries a
        // title.
        if (TextUtils.isEmpty(title)) {
            title = "视频";
        }
        Log.e(TAG, MiscUtils.newBuilderOf("onConnected: aa url = ", url, ",title = ", title, ",targetPos = ").append(targetPos).toString());
        HWDLNA hwDlna = DlnaManager.getInstance().hwDlna;
        // hwDlna.m is set before registering, so registration runs once per hwDlna instance,
        // however many casts follow.
        if (!hwDlna.m) {
            hwDlna.m = true;
            PlayerClient.getInstance().registerMediaPlayerListener(hwDlna.n);
        }
        PlayInfo playInfo = new PlayInfo(EHwMediaInfoType.VIDEO, ERepeatMode.PLAY_IN_ORDER);
        playInfo.putInt("PLAY_SEEK_POSITION", targetPos);
        PlayInfo.MediaMetadata metadata = playInfo.new MediaMetadata();
        metadata.putString("MEDIA_URL", url);
        metadata.putString("MEDIA_TITLE", title);
        // The metadata result is only logged. play is attempted even if attaching the metadata
        // returned false.
        boolean metadataResult = playInfo.putMediaMetadata(metadata);
        if (hwDlna.k) {
            MiscUtils.logBoolean("castPlusDLNA: result = ", metadataResult, "HWGarneTorProxy");
        }
        // The play result is only logged. Neither dlnaView nor the local player is changed on
        // failure.
        boolean playResult = PlayerClient.getInstance().play(playInfo);
        if (hwDlna.k) {
            MiscUtils.logBoolean("castPlusDLNA: playResult = ", playResult, "HWGarneTorProxy");
        }
        MiscUtils.logBoolean("castPlusDLNA: result = ", playResult, TAG);
    }

    /**
     * Runs on the main thread with priority 1 for the listed events. onKeyDown uses priority 100
     * on the same bus.
     */
    @Subscribe(eventType = {
            "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_screen_mode_changed",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_ad_play_start",
            "kubus://activity/notification/on_activity_destroy",
            "kubus://player/notification/is_allow_garnetor_dlna",
            "kubus://player/notification/show_garnetor_dlna"
    }, priority = 1, threadMode = ThreadMode.MAIN)
    public void handleEvent(Event event) {
        String type = event.type;
        if (Logger2.isVerbose) {
            Logger2.logVerbose(TAG, MiscUtils.concat("event : ", type));
        }
        switch (type) {
            case "kubus://player/notification/show_garnetor_dlna":
                // event.data carries the device key. A null fileId makes playVideo use the file id
                // of the media already loaded.
                int curProgress = mPlayerContext.getPlayer().getCurrentPosition();
                String deviceKey = (String) event.data;
                playVideo(null, curProgress, deviceKey);
                break;
            case "kubus://activity/notification/on_activity_destroy":
                // Each listener is removed only if it was created. This leaves no reference from
                // the DlnaManager singleton's hwDlna to this plugin after the activity is
                // destroyed.
                if (connectListener != null) {
                    DlnaManager.getInstance().hwDlna.d.remove(connectListener);
                }
                if (scanReadyListener != null) {
                    DlnaManager.getInstance().hwDlna.e.remove(scanReadyListener);
                }
                if (dlnaListener != null) {
                    DlnaManager.getInstance().hwDlna.c_4.remove(dlnaListener);
                }
                if (deviceListener != null) {
                    DlnaManager.getInstance().hwDlna.b.remove(deviceListener);
                }
                break;
            case "kubus://player/notification/on_screen_mode_changed":
                // Mode 1 shows the exit-fullscreen button and mode 0 the enter-fullscreen button.
                // Null or other values change nothing. The inflation check comes first because the
                // buttons are touched directly.
                Integer type2 = (Integer) event.data;
                if (type2 != null) {
                    switch (type2) {
                        case 1: {
                            if (dlnaView.isInflated()) {
                                dlnaView.exitFullscreenButton.setVisibility(View.VISIBLE);
                                dlnaView.enterFullscreenButton.setVisibility(View.GONE);
                            }
                        }
                        break;
                        case 0: {
                            if (dlnaView.isInflated()) {
                                dlnaView.exitFullscreenButton.setVisibility(View.GONE);
                                dlnaView.enterFullscreenButton.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    }
                }
                break;
            case "kubus://player/notification/on_new_request": {
                Map map = (Map) event.data;
                PlayVideoInfo playVideoInfo = (PlayVideoInfo) map.get("play_video_info");
                if (playVideoInfo != null) {
                    MiscUtils.logBuilder(MiscUtils.newBuilder("handlerNewRequest: ").append(playVideoInfo.j).append(","),
                            playVideoInfo.v, TAG);
                }
                // While casting to a known device, a new play request is flagged (n = true, r = 2)
                // and redirected to the cast device. It uses that request's fileId, position 0 and
                // the current device's indication as the key.
                if (dlnaView.isShow()) {
                    if (currentDevice != null && playVideoInfo != null) {
                        playVideoInfo.n = true;
                        playVideoInfo.r = 2;
                        playVideo(playVideoInfo.j, 0, currentDevice.getIndication());
                    }
                }
            }
            break;
            case "kubus://player/notification/on_real_video_start": {
                // Local playback that starts during a cast is paused again at once.
                if (dlnaView.isShow()) {
                    pausePlayer();
                }
            }
            break;
            case "kubus://player/notification/is_allow_garnetor_dlna": {
                // The answer is written back into event.data. It is true only when no ad is
                // showing, DLNA mode is off, audio-lock play is off, kukan and fvv mode are not
                // both on, and AppConfig does not block DLNA.
                event.data = !(PlayerHelper.isAdShowing(mPlayerContext)
                        || ModeManager.isDlna(mPlayerContext)
                        || PlayerHelper.isAudioLockPlay(mPlayerContext)
                        || (PlayerUtils4.isKukanModeOn(mPlayerContext) && PlayerUtils4.isFvvMode(mPlayerContext))
                        || AppConfig.getInstance().isDlnaBlocked());
                Log.e(TAG, MiscUtils.newBuilder("handleEvent: event.data  = ").append(event.data).append(",event = ").append(event)
                        .append(",mPlayerContext = ").append(mPlayerContext).toString());
            }
            break;
        }
    }

    /**
     * Requests a VOD play through FeedPlayerUtils, using the current player's media info. It
     * returns without a request when there is no player or no media info. The new PlayVideoInfo
     * copies k from the current video info when that value is non-empty, and takes p from
     * sdkVideoInfo.
     */
    public final void playVideo(String fileId, int startPosition, String deviceKey) {
        // The anonymous callback overrides nothing, so DlnaPlayCallback's own behaviour applies.
        DlnaPlayCallback callback = new DlnaPlayCallback() {
        };
        // Both branches build the same request. This one first takes fileId from the loaded media;
        // a null or empty fileId lands here.
        if (TextUtils.isEmpty(fileId)) {
            PlayerContext playerContext = mPlayerContext;
            Player mediaPlayerDelegate = playerContext.getPlayer();
            if (mediaPlayerDelegate == null) {
                return;
            }
            VideoInfoAccessor mediaInfo = mediaPlayerDelegate.getMediaInfo();
            if (mediaInfo == null) {
                return;
            }
            fileId = mediaInfo.getFileId();
            PlayVideoInfo playVideoInfo = new PlayVideoInfo(fileId);
            playVideoInfo.n = true;
            if (mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getCurrentVideoInfo() != null && StringUtils.isNotEmpty(mPlayerContext.getPlayer().getCurrentVideoInfo().k)) {
                playVideoInfo.k = mPlayerContext.getPlayer().getCurrentVideoInfo().k;
            }
            playVideoInfo.J = 1;
            playVideoInfo.p = mediaInfo.sdkVideoInfo.s();
            FeedPlayerUtils.requestVodPlay(playerContext, callback, mediaInfo, playVideoInfo);
            return;
        }
        PlayerContext playerContext = mPlayerContext;
        Player mediaPlayerDelegate = playerContext.getPlayer();
        if (mediaPlayerDelegate == null) {
            return;
        }
        VideoInfoAccessor mediaInfo = mediaPlayerDelegate.getMediaInfo();
        if (mediaInfo == null) {
            return;
        }
        PlayVideoInfo playVideoInfo = new PlayVideoInfo(fileId);
        playVideoInfo.n = true;
        if (mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getCurrentVideoInfo() != null && StringUtils.isNotEmpty(mPlayerContext.getPlayer().getCurrentVideoInfo().k)) {
            playVideoInfo.k = mPlayerContext.getPlayer().getCurrentVideoInfo().k;
        }
        playVideoInfo.J = 1;
        playVideoInfo.p = mediaInfo.sdkVideoInfo.s();
        FeedPlayerUtils.requestVodPlay(playerContext, callback, mediaInfo, playVideoInfo);
    }

    /**
     * Resumes local playback only when a player exists and is not already playing. It then seeks
     * to the seek bar's progress if that is above 0, so a progress of 0 leaves the position
     * untouched. A null view or seek bar skips the seek.
     */
    public static void startPlayerSafely(GarneTorDlnaPlugin plugin) {
        if (plugin.mPlayerContext == null) return;
        Player player = plugin.mPlayerContext.getPlayer();
        if (player != null && !player.isPlaying()) {
            player.start();
            // 位置恢复
            if (plugin.dlnaView != null && plugin.dlnaView.seekBar != null) {
                int progress = plugin.dlnaView.seekBar.getProgress();
                MiscUtils.logInt("safeStartPayer: progress = ", progress, TAG);
                if (progress > 0) {
                    player.seekTo(progress);
                }
            }
        }
    }

    /**
     * Pauses only a player that is playing. A null context or a null player makes the call do
     * nothing.
     */
    public final void pausePlayer() {
        if (mPlayerContext == null) return;
        Player player = mPlayerContext.getPlayer();
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Stores one request's parameters. On completion it runs scanAndConnect with them, but only
     * while hwDlna.g is true.
     */
    public class ScanReadyListener implements CompletionListener {
        public String url;
        public String title;
        public int targetPos;
        public String deviceKey;

        @Override
        public void onComplete() {
            if (DlnaManager.getInstance().hwDlna.g) {
                scanAndConnect(deviceKey, url, title, targetPos);
            }
        }
    }

    /**
     * Chooses a path by whether currentDevice matches deviceKey: a known device is cast to
     * directly or reconnected, otherwise a scan registers deviceListener to find the device.
     * deviceKey must be non-null, since contains is called on it here and in onDeviceAdded.
     */
    public final void scanAndConnect(String deviceKey, String url, String title, int progress) {
        Log.e(TAG, "scanDLNADevice: ");
        if (currentDevice != null && deviceKey.contains(this.currentDevice.getIndication())) {
            HWDLNA hwDlna = DlnaManager.getInstance().hwDlna;
            boolean connected = PlayerClient.getInstance().isConnected();
            if (hwDlna.k) {
                MiscUtils.logBoolean("isConnect no pram: result = ", connected, "HWGarneTorProxy");
            }
            // Already connected: connecting is skipped and the cast starts now, with the view set
            // up only if it is not yet shown.
            if (connected) {
                if (!dlnaView.isShow()) {
                    setupViewListeners();
                    EventBus eventBus = mPlayerContext.getEventBus();
                    MiscUtils.postEvent("kubus://advertisement/request/skip_ad_for_dlna", eventBus);
                }
                pausePlayer();
                dlnaView.tipText.setText(title);
                startCast(currentDevice.device.getDeviceName(), url, title, progress);
            } else {
                // Not connected: connectListener is reused or created and loaded with this
                // request. Its onStateChanged then casts once connectDevice reports success.
                if (connectListener == null) {
                    connectListener = new ConnectResultListener();
                }
                HWDLNA listenerHost = DlnaManager.getInstance().hwDlna;
                if (!listenerHost.d.contains(connectListener)) {
                    listenerHost.d.add(connectListener);
                }
                connectListener.url = url;
                connectListener.title = title;
                connectListener.targetPos = progress;
                boolean connectResult = DlnaManager.getInstance().connectDevice(this.currentDevice);
                MiscUtils.logBoolean("scanDLNADevice: connectDeviceResult = ", connectResult, TAG);
            }
        } else {
            HWDLNA hwDlna = DlnaManager.getInstance().hwDlna;
            boolean scanResult = PlayerClient.getInstance().startScan(16);
            if (hwDlna.k) {
                MiscUtils.logBoolean("startScan: result = ", scanResult, "HWGarneTorProxy");
            }
            // On scan failure nothing is registered, so no device callback will pick up this
            // request.
            if (!scanResult) {
                Log.e(TAG, "innerScanAndDLNA: scan error");
                return;
            }
            if (deviceListener == null) {
                deviceListener = new DeviceScanListener();
            }
            if (deviceListener == null) {
                deviceListener = new DeviceScanListener();
            }
            // The fields are refreshed on every scan, so onDeviceAdded always tests devices
            // against the latest key and casts the latest media.
            deviceListener.url = url;
            deviceListener.targetPos = progress;
            deviceListener.title = title;
            deviceListener.deviceKey = deviceKey;
            HWDLNA listenerHost = DlnaManager.getInstance().hwDlna;
            if (!listenerHost.b.contains(deviceListener)) {
                listenerHost.b.add(deviceListener);
            }
        }
    }

    /**
     * While casting, consumes volume and D-pad up/down keys on the main thread. Other keys, a
     * hidden view or null data leave the event alone.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_key_down"}, priority = 100, threadMode = ThreadMode.MAIN)
    public void onKeyDown(Event event) {
        if (!dlnaView.isShow()) {
            return;
        }
        Log.e(TAG, "onKeyDown: ");
        Map<String, Object> data = (Map<String, Object>) event.data;
        if (data != null) {
            // The data map must hold an Integer under key_code for this unboxing to succeed.
            int keyCode = (int) data.get("key_code");
            KeyEvent keyEvent = (KeyEvent) data.get("key_event");
            boolean handled = false;
            // D-pad and volume keys change the volume on the cast device
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    try {
                        // Each press moves the remote volume one step from its current reading,
                        // for example 7 becomes 8. No bounds are applied here.
                        int currentVolume = DlnaManager.getInstance().getVolume();
                        Log.e(TAG, "volumeUp: volume = " + currentVolume);
                        DlnaManager.getInstance().setVolume(currentVolume + 1);
                        handled = true;
                    } catch (Exception e) {
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    try {
                        int currentVolume = DlnaManager.getInstance().getVolume();
                        Log.e(TAG, "volumeDown: volume = " + currentVolume);
                        DlnaManager.getInstance().setVolume(currentVolume - 1);
                        handled = true;
                    } catch (Exception e) {
                    }
                    break;
            }
            // Only a key that changed the volume is passed to eventBus.release. If getVolume or
            // setVolume threw, handled stays false.
            if (handled) {
                EventBus eventBus = mPlayerContext.getEventBus();
                eventBus.release(event);
            }
        }
    }
}
