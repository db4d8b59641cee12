package app.recharge;

import com.youku.live.dsl.network.IRequestModelCallback;
import com.youku.live.dsl.network.IResponseModel;
import com.youku.live.recharge.module.ChargeItemsModel;

/** Hands the loaded recharge items to the presenter's view; a reply without items counts as a failure. */
public class ChargeItemsCallback extends IRequestModelCallback<ChargeItemsModel> {
    public final RechargePresenter presenter;

    public ChargeItemsCallback(RechargePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onModelCallback(IResponseModel<ChargeItemsModel> response) {
        RechargeView view = presenter.getView();
        if (view == null || response == null) {
            return;
        }
        ChargeItemsModel model = response.getModel();
        if (response.isResponseSuccess() && model != null && model.items != null && !model.items.isEmpty()) {
            view.onChargeItemsLoaded(model.items);
        } else {
            view.onChargeItemsFailed(response.getRetMessage(), response.getRetCode());
        }
    }
}
