package app.monitor.popup;

import android.text.TextUtils;

import app.core.context.holder.AppContextHolder;
import app.delete.callback.DeleteCallback;

import com.youku.utils.ToastUtil;

/**
 * Tells the user and the result callback that a menu operation (type: 1 delete, 3 pin, 4 unpin)
 * failed.
 */
public class DeleteFailureNotifier implements DeleteCallback {
    public DeleteFeedbackHelper.ResultCallback resultCallback;
    public int type;

    public DeleteFailureNotifier(DeleteFeedbackHelper.ResultCallback resultCallback, int type) {
        this.resultCallback = resultCallback;
        this.type = type;
    }

    public void onFailure(String message) {
        ToastUtil.showToast(AppContextHolder.context, TextUtils.isEmpty(message) ? "操作失败，请稍后再试" : message);
        if (resultCallback != null) {
            resultCallback.onResult(false, type);
        }
    }
}
