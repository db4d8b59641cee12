package app.recharge;

import com.youku.live.dsl.network.IRequestModelCallback;
import com.youku.live.dsl.network.IResponseModel;
import com.youku.live.recharge.model.BalanceUjewelEntity;

import core.live.recharge.exchange.params.ExchargeRequestParams;

/**
 * The U-jewel balance and exchange rate for the exchange page; a reply without them counts as a
 * failure and is also reported as an alarm.
 */
public class ExchargeSuccessListener extends IRequestModelCallback<BalanceUjewelEntity> {
    public final ExchargePresenter presenter;
    public final ExchargeRequestParams alarmParams;

    public ExchargeSuccessListener(ExchargePresenter presenter, ExchargeRequestParams alarmParams) {
        this.presenter = presenter;
        this.alarmParams = alarmParams;
    }

    @Override
    public void onModelCallback(IResponseModel<BalanceUjewelEntity> response) {
        if (response != null && response.isResponseSuccess() && response.getModel() != null) {
            ExchargeCallback view = presenter.getView();
            if (view != null) {
                view.onExChargeUjewel(response.getModel());
            }
            return;
        }
        String code = response == null ? "" : response.getRetCode();
        String message = response == null ? "" : response.getRetMessage();
        alarmParams.reportFailure(code, message);
        ExchargeCallback view = presenter.getView();
        if (view != null) {
            view.onExChargeUjewelFailed(message);
        }
    }
}
