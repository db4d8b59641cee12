/*
 * Intercepts the response of a delete request and turns it into a toast, a change notice, a result
 * callback and stats. The callback must be a DeleteRequest, because its statInfo and
 * resultCallback feed every step. A successful call with a data object is parsed into a
 * ResultInfo, and a non-empty id counts as deleted. In that case it toasts, calls notifyChanged
 * with the target id and 2, calls the result callback with (true, 1) and reports success. Any
 * other parse outcome calls notifyFailure and reports failure with code "-1". Calls that failed or
 * had no data fall through to onError.
 */
package app.delete.request;

import android.text.TextUtils;

import app.common.ui.ExitHelper;
import app.monitor.popup.DeleteFeedbackHelper;
import app.monitor.popup.DeleteRequest;
import app.monitor.popup.PopupMonitor;
import app.monitor.popup.model.PopupStatInfo;
import app.network.api.ApiChainContext;
import app.network.api.ResponseInterceptor;
import app.stats.AdStatsReporter;

import com.alibaba.vase.v2.petals.feedsvdoublehorizontal.beans.ResultInfo;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public final class DeleteResponseHandler implements ResponseInterceptor {

    public final DeleteErrorCallback callback;

    public DeleteResponseHandler(DeleteErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiChainContext apiChainContext) {
        // With no callback, nothing is reported at all, not even through onError.
        if (callback == null) {
            return;
        }
        if (apiChainContext.isSuccess()) {

            JSONObject dataJsonObject = apiChainContext.response.getDataJsonObject();

            if (dataJsonObject != null) {
                String result = dataJsonObject.toString();
                DeleteRequest request = (DeleteRequest) callback;
                if (result != null) {
                    // Any exception in parsing or reporting ends in notifyFailure. This holds even
                    // if the success steps had already started, and no failure stats are sent from
                    // this path.
                    try {
                        ResultInfo info = AdStatsReporter.parseResultInfo(result);
                        if (info != null && !TextUtils.isEmpty(info.id)) {
                            ExitHelper.showToast("删除成功", -1L);
                            DeleteFeedbackHelper.notifyChanged(request.statInfo.targetId, 2);
                            DeleteFeedbackHelper.ResultCallback resultCallback = request.resultCallback;
                            if (resultCallback != null) {
                                resultCallback.onResult(true, 1);
                            }
                            // The position index is sent to the stats reporter as a string, so for
                            // example 3 becomes "3".
                            String index = String.valueOf(request.statInfo.index);
                            PopupStatInfo statInfo = request.statInfo;
                            PopupMonitor.reportSuccess(index, statInfo.category, statInfo.targetId, result, request.statInfo.extra);
                        } else {
                            DeleteFeedbackHelper.notifyFailure(request.resultCallback);
                            String index = String.valueOf(request.statInfo.index);
                            PopupStatInfo statInfo = request.statInfo;
                            // Failure stats carry the fixed code "-1", two empty fields and the
                            // raw response text for diagnosis.
                            PopupMonitor.reportFailure(index, statInfo.category, statInfo.targetId, "-1", "", "", result, request.statInfo.extra);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DeleteFeedbackHelper.notifyFailure(request.resultCallback);
                    }
                }
                // Returning here means a successful call with data never reaches onError, even
                // when the parsed id is empty.
                return;
            }
        }
        // Reached when the call failed or returned no data. A failed response's ret message becomes the
        // error text, and the generic message is used otherwise.
        MtopResponse response = apiChainContext.response;
        // The server's ret message is used only when the response exists, is not an API success
        // and has non-empty text.
        if (response != null && !response.isApiSuccess() && !TextUtils.isEmpty(response.getRetMsg())) {
            callback.onError(response.getRetMsg());
            return;
        }
        callback.onError("删除失败，请稍后再试");
    }
}
