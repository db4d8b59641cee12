package shared.core.vip.feature.ui.callback;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.ui.component.exchange.ExchangePresenter;
import com.youku.vip.ui.component.exchange.dialog.TaskDialog;

import app.platform.service.api.ui.ToastUtil2;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

/**
 * Reply of the exchange card's claim (TaskRequestModel): a success shows the reward popup (the
 * "yk-vip-exchange-reward" template with the reply's data) and reports the tap with the event's
 * track params; a failure shows the server's message.
 */
public class TaskRequestCallback implements VipApiClient.ApiListener<JSONObject> {
    public final ExchangePresenter presenter;
    public final JSONObject params;

    public TaskRequestCallback(ExchangePresenter presenter, JSONObject params) {
        this.presenter = presenter;
        this.params = params;
    }

    public final Context getContext() {
        return presenter.mView == null || presenter.mView.getRenderView() == null ? null
                : presenter.mView.getRenderView().getContext();
    }

    @Override
    public void onSuccess(ApiResponse<JSONObject> apiResponse) {
        ExchangePresenter.trackClick(params);
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (presenter.rewardDialog != null) {
            presenter.rewardDialog.dismiss();
        }
        TaskDialog dialog = new TaskDialog(context);
        dialog.templateBiz = "yk-vip";
        dialog.templateId = "yk-vip-exchange-reward";
        dialog.templateData = apiResponse == null ? null : apiResponse.data;
        presenter.rewardDialog = dialog;
        dialog.show();
    }

    @Override
    public void onFailure(ApiResponse<JSONObject> apiResponse) {
        Context context = getContext();
        if (context == null || apiResponse == null || TextUtils.isEmpty(apiResponse.errorMessage)) {
            return;
        }
        ToastUtil2.showToast(context, apiResponse.errorMessage);
    }
}
