package app.recharge;

import com.youku.live.dsl.network.IRequestModelCallback;
import com.youku.live.dsl.network.IResponseModel;
import com.youku.live.recharge.model.BalanceUjewelEntity;

import core.live.recharge.exchange.params.ExchargeRequestParams;

/** A failed U-jewel balance request: reported as an alarm and to the exchange page. */
public class ExchargeFailureListener extends IRequestModelCallback<BalanceUjewelEntity> {
    public final ExchargePresenter presenter;
    public final ExchargeRequestParams alarmParams;

    public ExchargeFailureListener(ExchargePresenter presenter, ExchargeRequestParams alarmParams) {
        this.presenter = presenter;
        this.alarmParams = alarmParams;
    }

    @Override
    public void onModelCallback(IResponseModel<BalanceUjewelEntity> response) {
        String code = response == null ? "" : response.getRetCode();
        String message = response == null ? "" : response.getRetMessage();
        alarmParams.reportFailure(code, message);
        ExchargeCallback view = presenter.getView();
        if (view != null) {
            view.onExChargeUjewelFailed(message);
        }
    }
}
