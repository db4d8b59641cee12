/*
 * Sends the order-status query for one order id as an mtop request and passes the outcome to the
 * attached view on the main scheduler. A successful response with a model goes to onOrderQueried.
 * A failed response, one without a model, or anything reaching the error callback goes to
 * onOrderQueryFailed with the server's message and code. When the response is null or no view is
 * attached, the result is dropped.
 */
package app.recharge;

import android.os.Handler;
import android.os.Looper;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IRequestModelCallback;
import com.youku.live.dsl.network.IResponseModel;
import com.youku.live.recharge.module.QueryOrderModel;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.recharge.base.BasePresenter2;

public class QueryOrderPresenter extends BasePresenter2<RechargeView> implements RechargePresenter {

    /**
     * The controller uses this as a log prefix and also as the toast text shown when a query
     * fails.
     */
    public static final String RESTAPI_CALLB_INQUIRY_FAILED = "RESTAPI_CALLB_INQUIRY_FAILED";

    Handler mainHandler = new Handler(Looper.getMainLooper());

    public void queryOrder(String orderId, String spm) {
        HashMap paramMap = MiscUtils.newParamMap("orderId", orderId);
        Dsl.getService(IRequestFactory.class).
                createRequestWithMtop("mtop.youku.laifeng.cashier.charge.getOrderInfo", "1.0", paramMap, true, true)
                .postCallbackOn("MAIN_SCHEDULER")
                .async(new IRequestModelCallback<QueryOrderModel>() {
                           @Override
                           public void onModelCallback(IResponseModel<QueryOrderModel> response) {
                               // All four checks must pass for the success path. A success flag
                               // with a null model falls through to the failure branch below, as
                               // long as a view is still attached.
                               if (response != null && response.isResponseSuccess() && getView() != null && response.getModel() != null) {
                                   getView().onOrderQueried(response.getModel());
                               } else if (getView() != null && response != null) {
                                   getView().onOrderQueryFailed(response.getRetMessage(), response.getRetCode());
                               }
                           }
                       },
                        new IRequestModelCallback<QueryOrderModel>() {
                            @Override
                            public void onModelCallback(IResponseModel<QueryOrderModel> error) {
                                if (getView() != null && error != null) {
                                    getView().onOrderQueryFailed(error.getRetMessage(), error.getRetCode());
                                }
                            }
                        });
    }
}
