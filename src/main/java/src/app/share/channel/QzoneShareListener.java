/*
 * Turns Qzone SDK results into ShareCallback events. On cancel, completion or error, each handler
 * reports to the action's listener with the channel's platform id, finishes the host Activity, and
 * sets the channel's tencent to null. QzoneChannel.share then builds a fresh dispatcher for the
 * next share.
 */
package app.share.channel;

import android.app.Activity;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import share.api.ShareError;
import share.api.ShareResultListener;
import app.share.callback.ShareCallback;

public class QzoneShareListener implements ShareResultListener {

    public final QzoneShareAction action;
    public final Activity activity;

    public QzoneShareListener(QzoneShareAction action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Logger2.log("YoukuShareSDK", "shareWebPage2QQ shareWebPage2QQ()  onCancel() ");
        // The listener is optional; finishing the Activity and clearing the dispatcher happen
        // regardless.
        if (action.listener != null) {
            ((ShareCallback) action.listener).onShareCancel(action.channel.channelInfo.platformId);
        }
        activity.finish();
        // Cleared without a null check; setting null on a field that is already null has no
        // effect.
        action.channel.tencent = null;
    }

    @Override
    public void onComplete(Object object) {
        Logger2.log("YoukuShareSDK", "shareWebPage2QQ shareWebPage2QQ()  onComplete() object : " + object);
        if (action.listener != null) {
            ((ShareCallback) action.listener).onShareSuccess(action.channel.channelInfo.platformId);
        }
        activity.finish();
        action.channel.tencent = null;
    }

    @Override
    public void onError(ShareError shareError) {
        // Logs the SDK error code and message before reporting a failure.
        MiscUtils.appendAndLog(MiscUtils.newBuilder("shareWebPage2QQ shareWebPage2QQ()  onError() uiError : ").append(shareError.errorCode).append(" : "), shareError.errorMessage, "YoukuShareSDK");
        if (action.listener != null) {
            ((ShareCallback) action.listener).onShareFail(action.channel.channelInfo.platformId);
        }
        activity.finish();
        action.channel.tencent = null;
    }
}
