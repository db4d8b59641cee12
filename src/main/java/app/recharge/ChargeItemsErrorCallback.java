package app.recharge;

import com.youku.live.dsl.network.IRequestModelCallback;
import com.youku.live.dsl.network.IResponseModel;
import com.youku.live.recharge.module.ChargeItemsModel;

/** Reports a failed recharge items request to the presenter's view, while it is still there. */
public class ChargeItemsErrorCallback extends IRequestModelCallback<ChargeItemsModel> {
    public final RechargePresenter presenter;

    public ChargeItemsErrorCallback(RechargePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onModelCallback(IResponseModel<ChargeItemsModel> response) {
        RechargeView view = presenter.getView();
        if (view != null && response != null) {
            view.onChargeItemsFailed(response.getRetMessage(), response.getRetCode());
        }
    }
}
