/*
 * Drives a recharge flow: it shows a panel of charge items, starts payment for an order, and polls
 * the order's status until the server gives a final answer. Items are fetched on demand into a
 * static list, and showRechargePanel builds the panel once they are present. Payment results from
 * the two WeChat broadcast receivers registered in the constructor enter onPayResult, which starts
 * a query through QueryOrderPresenter. onOrderQueried then either polls again every two seconds or
 * ends the flow. Result messages from notifyPayResult appear as toasts one second later, and
 * failures are reported with the page's spm, page name, live id and screen id.
 */
package app.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IConfig;
import com.youku.live.dsl.log.ILog;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.thread.ILiveThreadFactory;
import com.youku.live.dsl.toast.IToast;
import com.youku.live.recharge.View.QuickRechargePanel;
import com.youku.live.recharge.model.ChargeItem;
import com.youku.live.recharge.module.QueryOrderModel;
import com.youku.live.recharge.module.ReChargeOrderModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.helpers.MiscUtils;
import app.live.feature.recharge.OrderCreator;
import app.localplayer.util.PlayerHelper;
import app.login.util.ScreenUtils;
import app.recharge.wxpay.WxPayFailTask;
import app.recharge.wxpay.WxPayHelper;
import app.recharge.wxpay.WxPayTask;

public class RechargeController implements RechargeView, PayListener {

    public Context context;
    /**
     * These fields are static, so each new controller overwrites the page values that every
     * instance sees. Reports and queries read whatever the latest constructor or caller stored.
     */
    public static String pageName;
    public static String spm = "", liveId = "", screenId = "", configPrefix = "", configSuffix = "";
    /**
     * This list is static too, so charge items loaded by one controller are shared, and a
     * non-empty list lets showRechargePanel skip the network request.
     */
    public static List<ChargeItem> chargeItems;
    /**
     * doPay sets this, and both receivers and the polling retry read it. A later doPay therefore
     * points any pending queries at the new order.
     */
    public String orderId;
    public PayCallback listener;
    public RechargeCallback rechargeView;

    public QuickRechargePanel rechargePanel;
    public RechargePresenter queryPresenter;
    public WxPayHelper wxPayHelper;
    public Handler mainHandler;
    public WxResultReceiver wxResultReceiver;
    public WxPayResponseReceiver wxRespReceiver;
    public String panelTag = "", panelTitle = "", panelSubtitle = "";
    /**
     * pollCount counts status answers that came back pending for the current order. It is reset on
     * timeout, on success, on an unexpected status and on an exception. payWay is the last way
     * passed to doPay and picks the chargetype label in reports: 0 is ALIPAY, 1 is WECHAT, and any
     * other value adds no label.
     */
    public int pollCount = 0, payWay;
    public long lastActionTime;
    public OrderCreator orderCreator;
    public ExchangeListener exchangeListener;
    public Dialog rechargeDialog;
    public int payType;
    public long rechargeAmount;

    public RechargeController(Context context, String pageName, String spm) {
        this.context = context;
        queryPresenter = new QueryOrderPresenter();
        orderCreator = queryPresenter;
        ((QueryOrderPresenter) queryPresenter).viewRef = new WeakReference<RechargeView>(RechargeController.this);
        wxPayHelper = new WxPayHelper();
        this.pageName = pageName;
        this.spm = spm;
        if (TextUtils.isEmpty(spm)) {
            String[] split = this.spm.split(".");
            if (split != null && split.length == 2) {
                configPrefix = split[0];
                configSuffix = split[1];
            }
        }

        // The WeChat app id is read from config twice under the same key, so the API instance and
        // its registration get the same id. If the key is missing, the empty default is passed.
        wxPayHelper.api = WXAPIFactory.createWXAPI(this.context.getApplicationContext(), Dsl.getService(IConfig.class).getString("localconfig_pay", "key_wechat_app_id", ""), false);
        wxPayHelper.api.registerApp(Dsl.getService(IConfig.class).getString("localconfig_pay", "key_wechat_app_id", ""));
        // Both handlers use the main looper, so delayed toasts, polling retries and the fail task
        // all run on the main thread.
        wxPayHelper.handler = new Handler(Looper.getMainLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        wxResultReceiver = new WxResultReceiver();
        wxRespReceiver = new WxPayResponseReceiver();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(RechargeController.this.context);
        IntentFilter wxResultFilter = MiscUtils.newIntentFilter("youku.laifeng.broadcast.wxresult");
        IntentFilter wxRespFilter = MiscUtils.newIntentFilter("com.youku.pay.action.weixin.onresp");
        // Two receivers cover two WeChat result actions: one is on the app-local broadcast bus,
        // the other is registered on the context for a regular broadcast.
        localBroadcastManager.registerReceiver(wxResultReceiver, wxResultFilter);
        // From API 33 a context registration can carry an export flag. RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            RechargeController.this.context.registerReceiver(wxRespReceiver, wxRespFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            RechargeController.this.context.registerReceiver(wxRespReceiver, wxRespFilter);
        }
        Log.e("RechargeNewController", "注册支付广播");
    }

    @Override
    public void onCreateOrderFailed(int payWay, String message, String errorCode) {
        // Only payWay 0 and 1 get a user message. Any other value skips the toast but is still
        // reported, without a chargetype.
        if (payWay == 0) {
            notifyPayResult(false, "         目前支付宝支付不给力，可以尝试以下操作：\n" +
                    "          1. 再次尝试选择支付宝平台支付\n" +
                    "          2. 稍候一小段时间再选择支付宝平台支付\n" +
                    "          3. 选择使用微信平台支付");
        } else if (payWay == 1) {
            notifyPayResult(false, "         目前微信支付不给力，可以尝试以下操作：\n" +
                    "          1. 再次尝试选择微信平台支付\n" +
                    "          2. 稍候一小段时间再选择微信平台支付\n" +
                    "          3. 选择使用支付宝平台支付");
        }
        HashMap<String, String> params = new HashMap<>();
        if (payWay == 0) {
            params.put("chargetype", "ALIPAY");
        } else if (1 == payWay) {
            params.put("chargetype", "WECHAT");
        }
        // The server message is recorded under both apierrmsg and errorMsg.
        params.put("apierrmsg", message);
        params.put("spm", spm);
        params.put("pageName", pageName);
        params.put("errorMsg", message);
        params.put("errorCode", errorCode);
        params.put("liveid", liveId);
        params.put("screenid", screenId);
        params.put("isNewApi", "true");
        PlayerHelper.reportNewPayment1003("生成订单接口失败", params);
    }

    /**
     * 获取充值信息成功回调
     *
     * @param chargeItems 充值信息
     */
    @Override
    public void onChargeItemsLoaded(List<ChargeItem> chargeItems) {
        // The static list is created lazily and refilled in place, so anyone holding the list from
        // getChargeItems sees the new items. The panel is then rebuilt; if the loaded list is
        // empty, showRechargePanel asks the server for items again.
        if (this.chargeItems == null) {
            this.chargeItems = new ArrayList<>();
        }
        this.chargeItems.clear();
        this.chargeItems.addAll(chargeItems);
        showRechargePanel();
        Dsl.getService(ILog.class).i("RechargeNewController", "aquiredRechargeInfo= " + this.chargeItems.size());
    }

    @Override
    public void onOrderQueried(QueryOrderModel model) {
        try {
            Dsl.getService(ILog.class).i("RechargeNewController", "pay success and pay sstate is " + model.status + ",    message = " + model.message);
            // Statuses 0 and 1 are treated as pending, 2 as paid, and any other value ends the
            // flow as a failure.
            switch (model.status) {
                case 0:
                case 1:
                    // Example: the first pending answer makes pollCount 1 and schedules a new
                    // query in 2 s. The 11th pending answer in a row makes it 11, which resets the
                    // counter and shows a timeout toast instead. That gives ten retries and 20 s
                    // of waiting before giving up.
                    pollCount++;
                    if (pollCount > 10) {
                        pollCount = 0;
                        Dsl.getService(IToast.class).showToast(context, "查询超时");
                    } else {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The retry reads orderId when it runs, so it follows the latest
                                // order set by doPay.
                                if (queryPresenter != null) {
                                    ((QueryOrderPresenter) queryPresenter).queryOrder(orderId, spm);
                                }
                            }
                        }, 2 * 1000);
                    }
                    break;

                case 2:
                    notifyPayResult(true, model.message);
                    if (rechargeView != null) {
                        rechargeView.onRechargeSuccess();
                    }
                    // loopeTime records how many pending answers came before success. It is read
                    // before pollCount is reset below.
                    HashMap<String, String> params = new HashMap<>();
                    if (payWay == 0) {
                        params.put("chargetype", "ALIPAY");
                    } else if (1 == payWay) {
                        params.put("chargetype", "WECHAT");
                    }
                    params.put("spm", spm);
                    params.put("pageName", pageName);
                    params.put("liveid", liveId);
                    params.put("screenid", screenId);
                    params.put("loopeTime", pollCount + "");
                    params.put("isNewApi", "true");
                    PlayerHelper.commitPaySuccessNew(params);
                    pollCount = 0;
                    break;

                default:
                    pollCount = 0;
                    notifyPayResult(false, "异常的交易返回码");
                    break;
            }
        } catch (Exception e) {
            // A null model or an exception thrown while handling the result lands here. It ends
            // polling and uses the exception text as the failure message.
            pollCount = 0;
            notifyPayResult(false, e.toString());
        }
    }

    public final List<ChargeItem> getChargeItems() {
        Dsl.getService(ILog.class).i("RechargeNewController", "getRechargeItems= " + chargeItems);
        return chargeItems;
    }


    /**
     * responseType 0 | 1  alipay  or wxpay
     */
    public void onPayResult(int responseType, String orderId, boolean wxResult) {
        // A positive result does not mean the order is paid. It only starts the server-side status
        // query, whose outcome arrives in onOrderQueried or onOrderQueryFailed.
        if (wxResult) {
            if (queryPresenter != null) {
                ((QueryOrderPresenter) queryPresenter).queryOrder(orderId, spm);
            }
        } else {
            // A negative result shows its toast at once, not through notifyPayResult, and raises a
            // payment alarm with the page parameters.
            Dsl.getService(IToast.class).showToast(context, "支付失败");
            HashMap<String, String> params = new HashMap<>();
            if (payWay == 0) {
                params.put("chargetype", "ALIPAY");
            } else if (1 == payWay) {
                params.put("chargetype", "WECHAT");
            }
            params.put("spm", spm);
            params.put("pageName", pageName);
            params.put("liveid", liveId);
            params.put("screenid", screenId);
            params.put("isNewApi", "true");
            MiscUtils.commitAlarmFail(params, "YoukuLiveAlarm", "new_payment", "1005", "SDK支付失败");
        }
    }

    /**
     * 对接充值面板
     */
    public final void showRechargePanel() {
        if (context == null) return;
        // With no items cached, this call only requests them and returns. The panel appears on a
        // later call, and onChargeItemsLoaded makes that call after filling the list.
        if ((getChargeItems() == null || getChargeItems().isEmpty())) {
            // 没有充值项时先请求充值项列表
            if (queryPresenter != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("source", spm);
                QueryOrderPresenter presenter = (QueryOrderPresenter) this.queryPresenter;
                Dsl.getService(IRequestFactory.class)
                        .createRequestWithMtop("mtop.youku.laifeng.cashier.charge.getItems", "1.0", params, true, true)
                        .postCallbackOn("MAIN_SCHEDULER")
                        .async(new ChargeItemsCallback(presenter), new ChargeItemsErrorCallback(presenter));
            }
            return;
        } else {
            // In landscape the activity is adjusted before the panel is built. A context that is
            // not an Activity skips this step.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity != null) {
                    Resources r = activity.getResources();
                    if (r != null) {
                        Configuration c = r.getConfiguration();
                        if (c != null && c.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ScreenUtils.adjustForLandscape(activity);
                        }
                    }
                }
            }
        }
        // Any earlier panel is dismissed and dropped, so at most one panel from this controller is
        // showing.
        if (rechargePanel != null) {
            if (rechargePanel.isShowing()) {
                rechargePanel.dismiss();
            }
            rechargePanel = null;
        }
        rechargePanel = new QuickRechargePanel(this.context, getChargeItems());
        // The controller's strings go to panel fields with different names: panelTag to giftPrice,
        // panelTitle to exchangeFlag, and panelSubtitle to exchangeSource.
        rechargePanel.giftPrice = panelTag;
        rechargePanel.exchangeFlag = panelTitle;
        rechargePanel.exchangeSource = panelSubtitle;

        // Both handlers hold a strong reference to this controller, so the panel keeps it
        // reachable while the panel holds them.
        rechargePanel.orderCallback = new OrderHandler(this);

        rechargePanel.exchangeCallback = new ExchangeHandler(this);

        rechargePanel.show();
    }


    /**
     * 延迟提示支付结果
     *
     * @param success    支付结果
     * @param successmsg 支付结果提示
     */
    public final void notifyPayResult(final boolean success, String successmsg) {
        String showText = "";
        // An empty message falls back to a default success or failure text. On success, the panel
        // (if any) is asked to refresh the balance right away, while the toast waits.
        if (success) {
            if (!TextUtils.isEmpty(successmsg)) {
                showText = successmsg;
            } else {
                showText = "支付成功";
            }
            if (rechargePanel != null) {
                rechargePanel.requestBalance();// 获取余额
            }
        } else {
            if (!TextUtils.isEmpty(successmsg)) {
                showText = successmsg;
            } else {
                showText = "支付失败";
            }
        }
        final String text = showText;
        // The toast is posted one second later on the main handler. Its text is fixed now, so
        // later calls do not change it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Dsl.getService(IToast.class).showToast(context, text);
            }
        }, 1000);
    }

    @Override
    public void doPay(int payWay, ReChargeOrderModel orderModel) {
        try {
            // orderId and payWay are stored before payment starts, so the broadcasts and status
            // queries that follow refer to this order and label.
            orderId = orderModel.orderId;
            this.payWay = payWay;
            String payStr = orderModel.channelParams;
            Dsl.getService(ILog.class).i("RechargeNewController", "do pay, pay way is " + this.payWay);
            if (this.payWay == 0) {
                WxPayHelper helper = wxPayHelper;
                // The context must be an Activity. Otherwise the cast throws and the outer catch
                // shows a failed payment.
                Activity activity = (Activity) context;
                // The order id is copied so the task and the fail task keep this order even if
                // doPay runs again.
                String currentOrderId = orderId;
                try {
                    Dsl.getService(ILiveThreadFactory.class).excute(new WxPayTask(helper, activity, payStr, RechargeController.this, currentOrderId));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Handler handler = helper.handler;
                    if (handler != null) {
                        handler.post(new WxPayFailTask(helper, RechargeController.this, currentOrderId));
                    }
                }
            }

            // Way 1 passes the channel parameters to wxPayHelper.startPay. Ways other than 0 and 1
            // start nothing.
            if (this.payWay == 1) {
                wxPayHelper.startPay(context, payStr);
            }
        } catch (Exception e) {
            // Any other error during payment start-up is printed and shown as a failed payment.
            e.printStackTrace();
            notifyPayResult(false, null);
        }
    }

    @Override
    public void onChargeItemsFailed(String msgRes, String errorCode) {
        // The server message is toasted only when it is non-empty, but the failure is reported
        // every time.
        if (!TextUtils.isEmpty(msgRes)) {
            Dsl.getService(IToast.class).showToast(context, msgRes);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("spm", spm);
        params.put("pageName", pageName);
        params.put("liveid", liveId);
        params.put("errorMsg", msgRes);
        params.put("errorCode", errorCode);
        params.put("screenid", screenId);
        params.put("isNewApi", "true");
        PlayerHelper.reportNewPayment1001("充值面板列表获取失败", params);
    }

    @Override
    public void onOrderQueryFailed(String msgRes, String errorCode) {
        Dsl.getService(ILog.class).i("RechargeNewController", QueryOrderPresenter.RESTAPI_CALLB_INQUIRY_FAILED + " " + msgRes);
        HashMap<String, String> params = new HashMap<>();
        if (payWay == 0) {
            params.put("chargetype", "ALIPAY");
        } else if (1 == payWay) {
            params.put("chargetype", "WECHAT");
        }
        params.put("errorMsg", msgRes);
        params.put("errorCode", errorCode);
        params.put("spm", spm);
        params.put("pageName", pageName);
        params.put("liveid", liveId);
        params.put("screenid", screenId);
        params.put("isNewApi", "true");
        PlayerHelper.reportNewPayment1009("订单查询接口失败", params);
        // The user sees the RESTAPI_CALLB_INQUIRY_FAILED constant itself as the toast text, after
        // the one-second delay. No further query is scheduled from here.
        notifyPayResult(false, QueryOrderPresenter.RESTAPI_CALLB_INQUIRY_FAILED);
    }


    /** Told when the user asks the panel to exchange virtual coins (the Weex page's bridge). */
    public interface ExchangeListener {
    }

    /** The panel's order callback: a recharge click creates the order through this controller. */
    public static class OrderHandler implements QuickRechargePanel.OrderCallback {
        /**
         * The field is final and strong, so the controller stays reachable for as long as the
         * panel holds this handler.
         */
        public final RechargeController this$0;

        public OrderHandler(RechargeController controller) {
            this.this$0 = controller;
        }
    }

    /** The panel's exchange callback: passes the click to this controller's exchange listener. */
    public static class ExchangeHandler implements QuickRechargePanel.ExchangeCallback {
        /**
         * Like OrderHandler, this handler holds the controller strongly for the panel's lifetime.
         */
        public final RechargeController this$0;

        public ExchangeHandler(RechargeController controller) {
            this.this$0 = controller;
        }
    }

    public interface PayCallback {

    }

    public interface RechargeCallback {
        /**
         * Called once a paid status (2) is seen, after the success toast has been scheduled and
         * before the success report.
         */
        void onRechargeSuccess();
    }

    /**
     * Handles the app-local WeChat result broadcast. An extra wxres of 0 counts as success; a
     * missing extra reads as -1 and so counts as failure.
     */
    public class WxResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("youku.laifeng.broadcast.wxresult".equals(intent.getAction())) {
                if (intent.getIntExtra("wxres", -1) == 0) {
                    Log.e("RechargeNewController", "youku.laifeng.broadcast.wxresult支付成功");
                    onPayResult(1, orderId, true);
                } else {
                    onPayResult(1, orderId, false);
                }
            }
        }
    }

    /**
     * Handles the context-registered WeChat response broadcast the same way, using errCode. Both
     * receivers pass type 1 and the controller's current orderId to onPayResult.
     */
    public class WxPayResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.youku.pay.action.weixin.onresp".equals(intent.getAction())) {
                Log.e("RechargeNewController", "com.youku.pay.action.weixin.onresp");
                int errCode = intent.getIntExtra("errCode", -1);
                if (errCode == 0) {
                    onPayResult(1, orderId, true);
                } else {
                    onPayResult(1, orderId, false);
                }
            }
        }
    }
}
