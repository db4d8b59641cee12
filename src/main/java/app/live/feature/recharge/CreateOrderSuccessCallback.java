package app.live.feature.recharge;

import com.youku.live.dsl.network.IRequestModelCallback;
import com.youku.live.dsl.network.IResponseModel;
import com.youku.live.recharge.module.ReChargeOrderModel;

import app.recharge.RechargePresenter;
import app.recharge.RechargeView;

/**
 * A created recharge order goes to the view to be paid with payType; a reply without an order
 * counts as a failed creation.
 */
public class CreateOrderSuccessCallback extends IRequestModelCallback<ReChargeOrderModel> {
    public final RechargePresenter presenter;
    public final int payType;

    public CreateOrderSuccessCallback(RechargePresenter presenter, int payType) {
        this.presenter = presenter;
        this.payType = payType;
    }

    @Override
    public void onModelCallback(IResponseModel<ReChargeOrderModel> response) {
        RechargeView view = presenter.getView();
        if (view == null || response == null) {
            return;
        }
        ReChargeOrderModel model = response.getModel();
        if (response.isResponseSuccess() && model != null) {
            view.doPay(payType, model);
        } else {
            view.onCreateOrderFailed(payType, response.getRetMessage(), response.getRetCode());
        }
    }
}
