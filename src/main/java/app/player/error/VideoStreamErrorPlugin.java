/*
 * Error plugin that turns play-info notifications into calls on a PlayInfoListener and shows
 * play-info failures in the shared error view. onVideoStream decodes the event map into typed
 * values and calls onNewRequest, onPlayInfoSuccess or onPlayInfoFailed. The listener built in the
 * constructor hides the view on a new request and does nothing on success. On failure it shows the
 * message unless the code is in ignoredErrorCodes or is 72001 or 71001. Unlike
 * ErrorHandlingPlugin, refresh here replays without checking the network.
 */
package app.player.error;

import player.PlayInfoListener;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.Map;

import app.common.helpers.MiscUtils;
import player.live.control.LivePlayerUtils;

public class VideoStreamErrorPlugin extends ErrorPlugin implements OnInflateListener {
    /**
     * onVideoStream returns early while this is null, so setting it to null stops all dispatch.
     */
    public PlayInfoListener listener;

    // 不展示错误提示的错误码
    public static int[] ignoredErrorCodes = new int[]{
            48703, 48704, 48706, 48707, 48708, 48709, 48710
    };

    public VideoStreamErrorPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // onInflate then exposes the inflated view as mHolderView.
        errorView.setOnInflateListener(this);

        listener = new PlayInfoListener() {
            @Override
            public void onPlayInfoSuccess(OPVideoInfo opVideoInfo) {

            }

            @Override
            public void onNewRequest() {
                errorView.hide();
            }

            @Override
            public void onPlayInfoFailed(OPVideoInfo opVideoInfo, int errorCode, int oldErrorCode, String errorMsg) {

                // Examples: code 48706 is in ignoredErrorCodes and shows nothing, and 72001 and
                // 71001 also show nothing. Code 50000 shows the message with the code formatted by
                // MiscUtils.formatErrorCode and no refresh button.
                boolean ignoreError = false;
                for (int code : ignoredErrorCodes) {
                    if (code == errorCode){
                        ignoreError = true;
                        break;
                    }
                }
                if(!ignoreError){
                    if(errorCode != 72001 && errorCode != 71001) {
                        String errorCodeString = MiscUtils.formatErrorCode(errorCode, "");
                        errorView.showMessage(errorMsg, errorCodeString, false);
                    }
                }
                // show_error is posted for every failure, including ignored codes that show no
                // message.
                MiscUtils.postEvent("kubus://player/notification/show_error", eventBus);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPlayerContext().unregisterSubscriber(this);
    }

    @Override
    public void onInflate() {
        mHolderView = errorView.getInflatedView();
    }


    @Override
    public void onRefresh() {
        // The view is hidden first so it is not left over the restarted stream.
        errorView.hide();
        LivePlayerUtils.replayOrPlay(getPlayerContext());
    }

    /**
     * ThreadMode.POSTING delivers this on the posting thread. View changes still reach the main
     * thread because ErrorView2 posts them to the main looper.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_request_playInfo_result"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoStream(Event event) {
        if (listener == null || event == null) {
            return;
        }

        if ("kubus://player/notification/on_new_request".equals(event.type)) {

            listener.onNewRequest();

        } else if ("kubus://player/notification/on_request_playInfo_result".equals(event.type)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> model = (Map<String, Object>) event.data;
            Object successObj = model.get("success");
            boolean success = successObj instanceof Boolean ? (boolean) successObj : false;
            OPVideoInfo opVideoInfo = null;
            if (model.containsKey("opVideoInfo")) {
                Object opVideoInfoObj = model.get("opVideoInfo");
                opVideoInfo = opVideoInfoObj instanceof OPVideoInfo ? (OPVideoInfo) opVideoInfoObj : null;
            }

            int errorCode = 0;
            if (model.containsKey("errorCode")) {
                Object errorCodeObj = model.get("errorCode");
                errorCode = errorCodeObj instanceof Integer ? (int) errorCodeObj : 0;
            }

            int oldErrorCode = 0;
            if (model.containsKey("oldErrorCode")) {
                Object errorCodeObj = model.get("oldErrorCode");
                oldErrorCode = errorCodeObj instanceof Integer ? (int) errorCodeObj : 0;
            }

            String errormsg = "";
            if (model.containsKey("errormsg")) {
                Object errormsgObj = model.get("errormsg");
                errormsg = errormsgObj instanceof String ? (String) errormsgObj : "";
            }
            if (success) {
                listener.onPlayInfoSuccess(opVideoInfo);
            } else {
                listener.onPlayInfoFailed(opVideoInfo, errorCode, oldErrorCode, errormsg);
            }
        }
    }
}
