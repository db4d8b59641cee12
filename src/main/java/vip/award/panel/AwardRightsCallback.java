/*
 * Observes the award-claim result. It collects the model.sendRightDTO of each item in data.result
 * marked successful; with at least one, it reads the success texts and report maps keyed on that
 * count, and otherwise the fail toast. A failed request is split into network or async-timeout
 * errors and other errors. Each non-null result ends by clearing the intent.
 */
package vip.award.panel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.context.holder.AppContextHolder;
import vip.http.api.Resource;
import app.modules.common.json.JsonUtils;
import androidx.lifecycle.Observer;
import net.request.error.MtopErrorClassifier;

public class AwardRightsCallback implements Observer<Object> {

    /**
     * Gives access to model and view3, both checked on each use because they can be null when the
     * result arrives.
     */
    public final AwardPresenter presenter;

    public AwardRightsCallback(AwardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if (AppContextHolder.isDebug) {
            String message = "onChanged() called with: data = [" + resource + "]";
        }
        // A null result returns before clearIntent at the end, so the intent is kept.
        if (resource == null) {
            return;
        }
        // A successful request with model or view3 missing goes to the error branch below.
        if (resource.isSuccess() && presenter.model != null && presenter.view3 != null) {
            JSONArray resultArray = JsonUtils.getJSONArray((JSONObject) resource.data, "result");
            if (resultArray != null && resultArray.size() > 0) {
                List<JSONObject> awards = new ArrayList<JSONObject>();
                for (int i = 0; i < resultArray.size(); ++i) {
                    JSONObject sendRightItem = resultArray.getJSONObject(i);
                    // Items with no "success" field count as false; for example three items with
                    // two successes give an awards list of size 2.
                    if (JsonUtils.getBoolean(sendRightItem, "success", false)) {
                        awards.add(JsonUtils.getJSONObject(sendRightItem, "model.sendRightDTO"));
                    }
                }
                if (awards.size() > 0) {
                    // awards.size() chooses the params: 1 uses the single-right keys and any
                    // larger count the multi-right keys.
                    String successTopPic = presenter.model.getSuccessTopPic();
                    String successButtonText = presenter.model.getSuccessButtonText();
                    JSONObject successAction = presenter.model.getSuccessAction();

                    // 上报日志
                    JSONObject report = presenter.model.getSuccessReport();

                    // 看完上报
                    Map<String, String> reportNext = presenter.model.getSuccessWatchParams(awards.size());

                    // 关闭上报
                    Map<String, String> reportClose = presenter.model.getSuccessCloseParams(awards.size());

                } else {
                    // 未领到权益结束
                    if (presenter.model != null) {
                        String failToast = presenter.model.getFailToast();
                    }
                }
            } else {
                // 未领到权益结束
                if (presenter.model != null) {
                    String failToast = presenter.model.getFailToast();
                }
            }

        } else {
            // 请求失败, 区分网络错误
            if (!MtopErrorClassifier.isNetworkError(resource.code) &&
                    (!"ANDROID_SYS_MTOP_APICALL_ASYNC_TIMEOUT".equals(resource.code))) {
                // Errors that are neither network errors nor the async-timeout code get the
                // configured fail toast.
                if (presenter.model != null && presenter.view3 != null) {
                    String failToast = presenter.model.getFailToast() ;
                }
            } else {
                // Network errors and the async timeout get the fixed retry and check-network
                // texts.
                if (presenter.model != null && presenter.view3 != null) {
                    String unknownErrorText = presenter.model.getUnknownErrorText();
                    String claimFailToast = presenter.model.getClaimFailToast();
                    String checkNetworkTip = presenter.model.getCheckNetworkTip();
                    String retryText = presenter.model.getRetryText();
                }
            }
        }
        // Runs for every non-null result, success or failure, so the award is not offered again.
        if (presenter.model != null) {
            presenter.model.clearIntent();
        }
    }
}
