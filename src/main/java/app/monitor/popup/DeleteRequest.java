package app.monitor.popup;

import app.delete.request.DeleteErrorCallback;
import app.monitor.popup.model.PopupStatInfo;

/**
 * One delete of a feed item: what is deleted (statInfo) and who hears the outcome. An error
 * tells the user and the callback (see {@link DeleteFeedbackHelper#notifyFailure}).
 */
public class DeleteRequest extends DeleteErrorCallback<Object> {
    public final PopupStatInfo statInfo;
    public DeleteFeedbackHelper.ResultCallback resultCallback;

    public DeleteRequest(PopupStatInfo statInfo, DeleteFeedbackHelper.ResultCallback resultCallback) {
        this.statInfo = statInfo;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onError(String message) {
        DeleteFeedbackHelper.notifyFailure(resultCallback);
    }
}
