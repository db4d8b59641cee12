package app.recharge;

import com.youku.live.recharge.model.ChargeItem;
import com.youku.live.recharge.module.QueryOrderModel;
import com.youku.live.recharge.module.ReChargeOrderModel;

import java.util.List;

/**
 * What the recharge presenters report to the flow that shows the panel: the charge items, the
 * created order (to be paid with payWay 0 Alipay / 1 WeChat), the order state, and the failures.
 */
public interface RechargeView {
    void onChargeItemsLoaded(List<ChargeItem> chargeItems);

    void onChargeItemsFailed(String msgRes, String errorCode);

    void doPay(int payWay, ReChargeOrderModel orderModel);

    void onCreateOrderFailed(int payWay, String message, String errorCode);

    void onOrderQueried(QueryOrderModel model);

    void onOrderQueryFailed(String msgRes, String errorCode);
}
