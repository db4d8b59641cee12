/*
 * Turns QQ SDK results into ShareCallback events. On cancel, completion or error, each handler
 * reports to the action's listener with the channel's platform id. Each then finishes the host
 * Activity and drops the channel's dispatcher, so the next share has to create a new one.
 */
package app.share.channel;

import android.app.Activity;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import share.api.ShareError;
import share.api.ShareResultListener;
import app.share.callback.ShareCallback;

public class QqShareListener implements ShareResultListener {
    public final QqShareAction action;
    public final Activity activity;

    public QqShareListener(QqShareAction action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Logger2.log("YoukuShareSDK", "shareWebPage2QQ shareWebPage2QQ()  onCancel() ");
        // The listener is optional, but the Activity is finished either way.
        if (action.listener != null) {
            ((ShareCallback) action.listener).onShareCancel(action.channel.channelInfo.platformId);
        }
        // The Activity is finished only after the callback, so the callback runs while it is still
        // alive.
        activity.finish();
        if (action.channel.tencent != null) {
            action.channel.tencent = null;
        }
    }

    @Override
    public void onComplete(Object object) {
        Logger2.log("YoukuShareSDK", "shareWebPage2QQ shareWebPage2QQ()  onComplete() object : " + object);
        if (action.listener != null) {
            ((ShareCallback) action.listener).onShareSuccess(action.channel.channelInfo.platformId);
        }
        activity.finish();
        if (action.channel.tencent != null) {
            action.channel.tencent = null;
        }
    }

    @Override
    public void onError(ShareError shareError) {
        // Logs the SDK error code and message before reporting a failure.
        MiscUtils.appendAndLog(MiscUtils.newBuilder("shareWebPage2QQ shareWebPage2QQ()  onError() uiError : ").append(shareError.errorCode).append(" : "), shareError.errorMessage, "YoukuShareSDK");
        if (action.listener != null) {
            ((ShareCallback) action.listener).onShareFail(action.channel.channelInfo.platformId);
        }
        activity.finish();
        if (action.channel.tencent != null) {
            action.channel.tencent = null;
        }
    }
}
