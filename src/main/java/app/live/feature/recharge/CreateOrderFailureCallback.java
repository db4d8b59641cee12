package app.live.feature.recharge;

import com.youku.live.dsl.network.IRequestModelCallback;
import com.youku.live.dsl.network.IResponseModel;
import com.youku.live.recharge.module.ReChargeOrderModel;

import app.recharge.RechargePresenter;
import app.recharge.RechargeView;

/** Reports a failed createOrder request (for payType) to the view, while it is still there. */
public class CreateOrderFailureCallback extends IRequestModelCallback<ReChargeOrderModel> {
    public final RechargePresenter presenter;
    public final int payType;

    public CreateOrderFailureCallback(RechargePresenter presenter, int payType) {
        this.presenter = presenter;
        this.payType = payType;
    }

    @Override
    public void onModelCallback(IResponseModel<ReChargeOrderModel> response) {
        RechargeView view = presenter.getView();
        if (view != null && response != null) {
            view.onCreateOrderFailed(payType, response.getRetMessage(), response.getRetCode());
        }
    }
}
