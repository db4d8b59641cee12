/*
 * Shows and hides the live player's error view in response to player events and play-state
 * changes. The constructor hides the view, then registers three objects with the player context: a
 * state subscriber, an error subscriber wrapping an ErrorBinding over the same view and event bus,
 * and the plugin itself for its @Subscribe methods. onVideoStream filters failed play-info results
 * in order: pay codes, the 72101/72102 case, a remote ignore list, then
 * LivePlayerUtils.supportedCodes, before it shows a message. onVideoInfoFailed sends pay errors to
 * a VIP lookup whose callback opens the pay page. onDestroy unregisters all three objects the
 * constructor registered.
 */
package app.player.error;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.player.cluster.VipInfoFetcher;
import player.util.error.ErrorBinding;
import player.PlayStateListener;
import app.video.playback.error.GoPlayException;
import app.plugin.config.PluginConfig;
import app.main.live.room.player.util.LiveUtils;
import live.room.resource.LiveResourceUtils;
import player.live.control.LivePlayerUtils;
import player.subscriber.ErrorSubscriber;
import player.subscriber.StateSubscriber;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.Map;

public class ErrorHandlingPlugin extends ErrorPlugin implements OnInflateListener {

    /**
     * Registered in the constructor; onDestroy sets its listener to null before unregistering it,
     * then nulls this field.
     */
    public StateSubscriber playStateSubscriber;
    // 消息回调处理
    public ErrorSubscriber callbackHolder;

    public ErrorHandlingPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The view starts hidden and appears only when a failure path calls showMessage.
        errorView.hide();
        playStateSubscriber = new StateSubscriber();
        playStateSubscriber.listener = new PlayStateListener() {
            @Override
            public void onPlayStateChanged(OPVideoInfo.PlayState playState) {
                // The state argument is not used: the current state is read again from the
                // context's video info, and nothing happens when that is null. States other than
                // playing and video-info-failed leave the view as it is.
                OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(ErrorHandlingPlugin.this.getPlayerContext());
                if (videoInfo != null) {
                    if (videoInfo.S == OPVideoInfo.PlayState.STATE_PLAYING) {
                        errorView.hide();
                    } else if (videoInfo.S == OPVideoInfo.PlayState.STATE_VIDEO_INFO_FAILED) {
                        // The third argument shows the refresh button, so the user can retry
                        // through onRefresh; 28001 is shown as the error code.
                        errorView.showMessage("小主莫慌，请刷新一下试试", "28001", true);
                    }
                }
            }
        };
        // onDestroy undoes this by calling unregisterSubscriber on the context directly.
        LivePlayerUtils.registerListener(getPlayerContext(), playStateSubscriber);

        callbackHolder = new ErrorSubscriber();
        // ErrorBinding is given this plugin's errorView and eventBus, so anything it shows lands
        // in the same view the other handlers use.
        callbackHolder.listener = new ErrorBinding.InnerBinding(new ErrorBinding(mContext, errorView, eventBus));
        LivePlayerUtils.registerListener(getPlayerContext(), callbackHolder);
        // Registers the plugin itself, the object that carries the @Subscribe methods below.
        LivePlayerUtils.registerListener(getPlayerContext(), this);
        // onInflate then stores the lazily inflated view as mHolderView.
        errorView.setOnInflateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerContext playerContext = getPlayerContext();
        // The listener is cleared before unregistering, so the subscriber no longer holds the
        // anonymous listener, which refers back to this plugin.
        if (playStateSubscriber != null) {
            playStateSubscriber.listener = null;
            if (playerContext != null) {
                playerContext.unregisterSubscriber(playStateSubscriber);
            }
        }
        LivePlayerUtils.unregisterListener(getPlayerContext(), this);
        LivePlayerUtils.unregisterListener(getPlayerContext(), callbackHolder);
        // With both fields nulled, a repeated onDestroy skips the state-subscriber branch.
        playStateSubscriber = null;
        callbackHolder = null;
    }

    @Override
    public void onInflate() {
        mHolderView = errorView.getInflatedView();
    }

    @Override
    public void onRefresh() {
        // Offline, refresh does nothing and the error view stays up, so the user can press refresh
        // again once connected.
        if (!LiveUtils.isNetworkConnected(mContext)) {
            // 网络不正常,直接返回
            return;
        }
        // The message is hidden before the replay, so it does not stay over the restarted stream.
        errorView.hide();
        LivePlayerUtils.replayOrPlay(getPlayerContext());
    }

    @Override
    public void switchVerticalScreen() {
        // ErrorView2's back button leads here. The plugin only posts the request and does not
        // change the orientation itself.
        Event event = new Event("kubus://player/plugin/switch_vertical_screen");
        eventBus.post(event);
    }

    /**
     * Under ThreadMode.POSTING this runs on the thread that posted the failure.
     * PayRedirectCallback later moves to the UI thread before it posts the pay-page request.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_get_bitstream_list_failed",
            "kubus://player/notification/on_get_video_info_failed"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoInfoFailed(Event event) {
        String type = event.type;
        mPlayerContext.getPlayer().getVideoInfo();

        GoPlayException exception;
        // The bitstream-list failure carries the exception as the event data itself. The
        // video-info failure wraps it in a map under go_play_exception, and if that key is missing
        // the exception is null and nothing happens.
        if ("kubus://player/notification/on_get_bitstream_list_failed".equals(event.type)) {
            exception = (GoPlayException) event.data;
        } else {
            //noinspection unchecked
            Map<String, Object> map = (Map<String, Object>) event.data;
            exception = (GoPlayException) map.get("go_play_exception");
        }

        if (exception != null) {
            // This method ignores codes that are not pay errors.
            boolean isPayError = LiveUtils.isPayErrorCode(exception.errorCode);

            if (isPayError) {
                // The VIP info is fetched before the pay page opens. PayRedirectCallback posts the
                // pay-page request only when the fetch succeeds, and a failed fetch does nothing.
                if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                    // 获取最新的vip信息
                    VipInfoFetcher.fetchVipInfo(null, mPlayerContext, mPlayerContext.getPlayer(), new PayRedirectCallback(this));
                }
            }
        }
    }


    /**
     * A new request clears any error on screen. For a play-info result, each field is decoded
     * defensively: a missing or wrongly typed value falls back to false, 0 or an empty string, so
     * a non-Integer error code is treated as 0.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_request_playInfo_result"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoStream(Event event) {
        if (event == null) {
            return;
        }
        if ("kubus://player/notification/on_new_request".equals(event.type)) {

            if (errorView != null) {
                errorView.hide();
            }

        } else if ("kubus://player/notification/on_request_playInfo_result".equals(event.type)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> model = (Map<String, Object>) event.data;
            Object successObj = model.get("success");
            boolean success = successObj instanceof Boolean ? (boolean) successObj : false;

            int errorCode = 0;
            if (model.containsKey("errorCode")) {
                Object errorCodeObj = model.get("errorCode");
                errorCode = errorCodeObj instanceof Integer ? (int) errorCodeObj : 0;
            }

            String errormsg = "";
            if (model.containsKey("errormsg")) {
                Object errormsgObj = model.get("errormsg");
                errormsg = errormsgObj instanceof String ? (String) errormsgObj : "";
            }

            // A success or a pay error code returns without touching the view.
            if (success || LiveUtils.isPayErrorCode(errorCode)) {
                return;
            }
            // Codes 72101 and 72102 show their message with no refresh button and, unlike the
            // other branch, post show_error on the event bus. An empty message gets a fixed
            // default.
            if (72101 == errorCode || 72102 == errorCode) {
                if (TextUtils.isEmpty(errormsg)) {
                    errormsg = "播放设备超限，无法播放";
                }
                errorView.showMessage(errormsg, String.valueOf(errorCode), false);
                MiscUtils.postEvent("kubus://player/notification/show_error", eventBus);
            } else {
                // The ignore list comes from remote config, with a comma-separated default. A
                // non-numeric entry is skipped, and spaces around entries are trimmed.
                String ignoreCodes = LiveResourceUtils.getRemoteConfigString("live_channel_player", "live_ignore_play_error_code", "48703,48704,48706,48707,48708,48709,48710,23007,23001");
                // Example: with the default list, code 23001 matches the last entry and shows
                // nothing, while code 50000 matches no entry and goes on to the supported-code
                // check. An empty config string ignores no code.
                boolean ignoreError = false;
                if (!TextUtils.isEmpty(ignoreCodes)) {
                    String[] ignoreCodeStrings = ignoreCodes.split(",");
                    for (String ignoreCodeString : ignoreCodeStrings) {
                        try {
                            if (errorCode == Integer.parseInt(ignoreCodeString.trim())) {
                                ignoreError = true;
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }

                }
                if (!ignoreError) {
                    ignoreError = false;
                    // A code missing from the ignore list is still suppressed when it is in
                    // LivePlayerUtils.supportedCodes. Only a code in neither list reaches
                    // showMessage.
                    for (final int supportedCode : LivePlayerUtils.supportedCodes) {
                        if (supportedCode == errorCode) {
                            ignoreError = true;
                            break;
                        }
                    }
                    if (!ignoreError) {
                        // An empty message falls back to the same prompt used for failed video
                        // info, and it is shown with the refresh button.
                        if (TextUtils.isEmpty(errormsg)) {
                            errormsg = "小主莫慌，请刷新一下试试";
                        }
                        errorView.showMessage(errormsg, String.valueOf(errorCode), true);
                    }
                }
            }
        }
    }
}
