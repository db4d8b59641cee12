/*
 * Turns the result of a finished MTOP delete call into user feedback through the held callback,
 * which each branch casts to DeleteFailureNotifier, so it must be one at runtime. A missing result
 * or response, an API-locked response, a non-success response, or a success without a data object
 * all go to onFailure with the same fixed message. A success with a data object is parsed as JSON.
 * When it carries both "success" and "message", the message is shown as a toast and the flag is
 * passed to the notifier's result callback along with the notifier's type. Otherwise false is
 * passed.
 */
package app.delete.request;

import android.text.TextUtils;

import app.core.context.holder.AppContextHolder;
import app.delete.callback.DeleteCallback;
import app.monitor.popup.DeleteFailureNotifier;
import app.monitor.popup.DeleteFeedbackHelper;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.utils.ToastUtil;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * <pre>
 *     回调监听
 * </pre>
 */

public class DeleteMtopListener implements MtopCallback {

    /**
     * May be null. Every branch checks it before use, so with a null callback onFinished does
     * nothing at all.
     */
    public DeleteCallback callback;

    public DeleteMtopListener(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object o) {
        if (mtopResult != null && mtopResult.response != null) {
            MtopResponse response = mtopResult.response;
            response.isApiLockedResult();
            response.isApiSuccess();
            // Locked is tested before success, so a locked response goes to onFailure whatever
            // isApiSuccess would say.
            if (response.isApiLockedResult()) {
                if (callback != null) {
                    ((DeleteFailureNotifier) callback).onFailure("服务器开小差，请稍后再试");
                }
            } else if (response.isApiSuccess()) {
                if (callback != null && response.getDataJsonObject() != null) {
                    String data = response.getDataJsonObject().toString();
                    DeleteFailureNotifier notifier = (DeleteFailureNotifier) callback;
                    JSONObject object;
                    // Parsing happens only for a non-empty string, and both keys must be present.
                    // For example, {"success":true,"message":"ok"} toasts "ok" and reports true,
                    // while {"success":true} reports false with no toast.
                    if (!TextUtils.isEmpty(data) && (object = JSON.parseObject(data)) != null
                            && object.containsKey("success") && object.containsKey("message")) {
                        String message = object.getString("message");
                        boolean success = object.getBoolean("success");
                        ToastUtil.showToast(AppContextHolder.context, message);
                        DeleteFeedbackHelper.ResultCallback resultCallback = notifier.resultCallback;
                        if (resultCallback != null) {
                            resultCallback.onResult(success, notifier.type);
                        }
                    } else {
                        DeleteFeedbackHelper.ResultCallback resultCallback = notifier.resultCallback;
                        if (resultCallback != null) {
                            resultCallback.onResult(false, notifier.type);
                        }
                    }
                } else {
                    // Reached when the API succeeded but returned no data object. This is treated
                    // like a server failure.
                    if (callback != null) {
                        ((DeleteFailureNotifier) callback).onFailure("服务器开小差，请稍后再试");
                    }
                }
            } else {
                if (callback != null) {
                    ((DeleteFailureNotifier) callback).onFailure("服务器开小差，请稍后再试");
                }
            }
        } else {
            if (callback != null) {
                ((DeleteFailureNotifier) callback).onFailure("服务器开小差，请稍后再试");
            }
        }
    }
}
