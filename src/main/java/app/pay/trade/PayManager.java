package app.pay.trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.AccsException;
import com.taobao.android.nav.Nav;
import com.youku.android.paysdk.PayApplication;
import com.youku.android.paysdk.annotation.YoukuPayPage;
import com.youku.android.paysdk.core.PayResult;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.DoPayData;
import com.youku.android.paysdk.payManager.entity.PayActionEntity;
import com.youku.android.paysdk.payManager.entity.PayParamsEntity;
import com.youku.android.paysdk.payManager.entity.PayParamsEnum;
import com.youku.android.paysdk.payManager.entity.PaySDKErrorToAccsEntity;
import com.youku.android.paysdk.payManager.entity.VipAccsDataEntity;
import com.youku.android.paysdk.payManager.trad.entity.OrderCreateRequest;
import com.youku.android.paysdk.payManager.trad.entity.TradeOrderDetailResponse;
import com.youku.android.paysdk.payWays.Constant;
import com.youku.android.paysdk.payWays.data.ResultChecker;
import com.youku.android.paysdk.ui.PayDetainmentDialog;
import com.youku.android.paysdk.ui.PaySuccessDialog;
import com.youku.android.paysdk.ui.PayYoukuLoading;
import com.youku.android.paysdk.util.PayException;
import com.youku.vip.lib.entity.BizData;

import app.framework.activity.ActivityProvider;
import app.common.helpers.MiscUtils;
import pay.util.PayUtils;
import pay.router.PayRouter;
import pay.router.VipPayConfig;
import app.pay.event.bus.PayEventBus;
import app.pay.trade.store.PayDataStore;
import app.login.modules.pay.util.OrderBroadcastHelper;
import lib.core.pay.sdk.manager.PayConfigCenter;
import youku.player.util.PlayerUtils;
import lib.core.vip.base.report.StatsReporter;
import app.vip.toast.PayToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PayManager {

    /**
     * Set from PayConstants.getPayId(request) on each start. It is passed to every order query and
     * legacy event report, and it is sent as the pay channel in reportPayError.
     */
    private String sdkPayId = "";
    /**
     * The page that started the payment, set on each start. The lifecycle listener sets it to null
     * when that activity is destroyed, so handler paths that toast, broadcast or show dialogs
     * through it can run after it is gone.
     */
    public Context context;
    /**
     * Rebuilt for every non-empty payment result in onAliPayResult. It parses the raw result
     * string into an ok flag, a status and a memo.
     */
    private ResultChecker resultChecker;
    /**
     * Set true by message 21 and false by message 22 and resetPayState. It is one of the three
     * flags that make isPaying true.
     */
    public boolean payInProgress = false; // 支付执行中
    /**
     * Cleared when message 11 delivers the created order and in resetPayState. It counts toward
     * isPaying while set.
     */
    public boolean orderCreating = false; // 创建订单中
    /**
     * False after startPay and true after startPayWithFlag. While true, messages 13/28 and 14/29
     * skip the player loading spinner on the video page.
     */
    private boolean externalOrder = false;
    /**
     * Armed by message 11 once an order exists. It is consumed by the first ACTIVITY_PAUSE in an
     * activity accepted by shouldHandleActivity, which then sends the TecSuccess report once per
     * order.
     */
    private boolean payPendingOnPause = false;
    /**
     * A single entity reused for every handler message. Each message starts by cleaning it, so
     * values from an earlier message do not leak into the next dispatch.
     */
    private PayActionEntity actionEntity = new PayActionEntity();
    /**
     * The handler reads the entity through this reference. If it no longer resolves, a fresh
     * entity and a new reference replace both fields.
     */
    private WeakReference<PayActionEntity> actionEntityRef = new WeakReference<>(actionEntity);
    /**
     * Replaced by the DoPayData from message 11. It is the trade-id source for the WX and CMB
     * results, for retries and for the resume-time queries.
     */
    public DoPayData payData = new DoPayData();
    /**
     * The "body" string from the order-creation message bundle. It is reset to null on each start
     * so a previous order's body is not attached, and it is copied to actionEntity.response for
     * messages 15, 16 and 33.
     */
    private String responseBody = null;
    /**
     * Set by parseCashierAttributes on every start.
     */
    private boolean isCashierDialog = false; // 请求属性中带有cashierDialog

    /**
     * Called only for messages 15 and 18, with the code as a string ("15" or "18") and the trade
     * id.
     */
    public PayResultCallback resultCallback; //支付结果回调

    /**
     * Filled from the request attributes by parseCashierAttributes. Keys are overwritten on each
     * cashier-dialog start and are not removed in this class.
     */
    private HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Used as the event id for the costtime and Pull-Success-OnPause reports sent on a waiting
     * pause.
     */
    private String statTag = "";
    /**
     * When true, the next ACTIVITY_PAUSE in an activity accepted by shouldHandleActivity reports
     * the elapsed time and posts a WAITING PayResult, then clears this flag.
     */
    public boolean waitingOnPause = false;
    /**
     * parseCashierAttributes first resets it to false. It then becomes true from the
     * "vip.trade.order.render.vod" pageKey, from dealWithWeex in startPay, or from the explicit
     * flag in startPayWithFlag.
     */
    private boolean isVodPage = false; // 点播页或由weex处理结果
    /**
     * Filled by message 32 and opened by requestPendingUrl when an order query fails (18). It is
     * cleared after opening and by retryPay.
     */
    private String pendingUrl = "";

    /**
     * Wall-clock start of the payment in milliseconds. Zero means no duration report is pending;
     * it returns to zero after one costtime report.
     */
    private long startTime = 0L;

    /**
     * Bound to the main looper, so the dialogs, toasts and broadcasts below run on the UI thread.
     * Any exception inside is recorded in PayException instead of crashing the caller.
     */
    public Handler resultHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            // clean() resets and returns the same entity. Every message therefore begins from an
            // empty action, even codes that set no action type.
            if (actionEntityRef != null && actionEntityRef.get() != null) {
                actionEntity = actionEntityRef.get().clean();
            } else {
                actionEntity = new PayActionEntity();
                actionEntityRef = new WeakReference<>(actionEntity);
            }
            try {
                switch (msg.what) {
                    case 11:// 创建支付订单
                        // Arms the one-time pause report in the lifecycle listener as soon as the
                        // order result arrives.
                        payPendingOnPause = true;
                        if (msg.obj instanceof DoPayData) {
                            payData = (DoPayData) msg.obj;
                            orderCreating = false;
                            responseBody = msg.getData().getString("body");
                            // Hands the created order to PayDataStore, which launches the chosen
                            // payment channel.
                            PayDataStore.getInstance().startPay((DoPayData) msg.obj);
                            actionEntity.setActionType("PAY_CREATE_ORDER_SUCCESS");
                        } else {
                            // When obj is not a DoPayData, no action type is set, but the cleaned
                            // entity is still dispatched after the switch.
                            PayUtils.reportStat("6322","\u5524\u8d77\u652f\u4ed8\u5f02\u5e38");
                            PayException.getInstance().setExceptionMsg("\u5524\u8d77\u652f\u4ed8\u5f02\u5e38", PayException.PayExceptionCode.PAY_MANAGE_ERROR);
                        }
                        break;
                    case 12:// 创建支付订单失败
                        // The failure text is shown as a toast and carried as the action message,
                        // with the raw response body from the bundle.
                        if (msg.obj instanceof String) {
                            actionEntity.message = (String) msg.obj;
                            actionEntity.response = msg.getData().getString("body");
                            PayUtils.showToast((String) msg.obj);
                        }
                        actionEntity.setActionType("PAY_CREATE_ORDER_FAILUE");
                        break;
                    case 24:// 微信支付失败
                        actionEntity.setActionType("PAY_WX_FAILUE");
                        break;
                    case 22:
                        // Clearing payInProgress here keeps a later resume from querying an order
                        // that never reached a payment app.
                        actionEntity.setActionType("PAY_TARGET_APP_NOT_EXITS");
                        payInProgress = false;
                        break;
                    case 21:
                        // Marks the payment as handed to the channel app. isPaying then stays
                        // true, so returning to the page triggers an order query.
                        payInProgress = true;
                        String ticketNo = null;
                        if (msg.obj != null) {
                            ticketNo = (String) msg.obj;
                        }
                        break;
                    case 23:// 支付完成，客户段返回
                        if (msg.obj != null) {
                            // The channel's result code as a string, for example "0", "-1" or
                            // "-2", which onWxPayResult interprets.
                            String result = msg.obj.toString();
                            onWxPayResult(result);
                        }
                        break;
                    case 32:// 跳转,h5 或者落地页
                        if (msg.obj instanceof String) {
                            // A non-string obj leaves the previous URL in place, but navigation is
                            // still marked as pending.
                            pendingUrl = (String) msg.obj;
                        }
                        navigationPending = true;
                        break;
                    case 26://支付宝支付结果回调
                        // The bundle is expected to carry "result" (the raw payment result) and
                        // "paydata" (the DoPayData); onAliPayResult handles a null bundle by doing
                        // nothing.
                        Bundle bundle = msg.getData();
                        onAliPayResult(bundle);
                        break;
                    case 27:
                        // Re-posts the same object as message 19, so the success handling runs in
                        // a later pass. This pass dispatches the cleaned entity with no action
                        // type.
                        obtainMessage(19, msg.obj).sendToTarget();
                        break;
                    case 31://招商银行支付结果回调
                        if (msg.obj != null) {
                            String result = msg.obj.toString();
                            onCmbPayResult(result);
                        }
                        break;
                    case 33:// 支付结果待确认
                        // Posted by sendQueryResult when the user comes back while a payment is in
                        // flight. The result is then unknown until the query answers.
                        String tridId = (String) msg.obj;
                        actionEntity.setTridId(tridId);
                        actionEntity.response = responseBody;
                        actionEntity.setActionType("PAY_NOT_CONFIRM");
                        break;
                    case 15:// 支付失败
                    case 18:// 订单查询失败
                        String wxtridId;
                        // Message 15 carries the JSON built by the channel handlers, with trade_id
                        // and status. Message 18 carries the trade id as a plain string.
                        if (msg.what == 15) {
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            if (jsonObject != null) {
                                wxtridId = jsonObject.getString("trade_id");
                                String status = jsonObject.getString("status");
                                actionEntity.resultCode = status;
                                actionEntity.response = responseBody;
                            } else {
                                wxtridId = null;
                            }
                        } else {
                            wxtridId = (String) msg.obj;
                        }
                        // A failed query with a pending landing URL outside the video page opens
                        // that URL instead of showing the detainment dialog, and it skips
                        // resultCallback. For example, after 32 stores "u", a later 18 navigates
                        // to "u", clears it, and sets hasPendingNavigation if the navigation was
                        // handled.
                        if (!(isVodPage) && msg.what == 18 && (navigationPending && !TextUtils.isEmpty(pendingUrl))) {
                            navigationPending = false;
                            requestPendingUrl();
                            pendingUrl = null;
                            actionEntity.setTridId(wxtridId);
                            actionEntity.setActionType(msg.what != 15 ? "PAY_QUERY_FAILUE" : "PAY_ACTION_FAILUE");
                            break;
                        }
                        actionEntity.setTridId(wxtridId);
                        actionEntity.setActionType(msg.what != 15 ? "PAY_QUERY_FAILUE" : "PAY_ACTION_FAILUE");
                        // The retry toast appears only for a payment failure in cashier-dialog
                        // mode, not for a failed query.
                        if (15 == msg.what && isCashierDialog) {
                            PayToast.showToast(context, "支付失败,请重试！");
                        }
                        PayUtils.reportUserAction("查询订单 =", "当前mcontext  " + context);
                        // The detainment dialog offers a retry: "go_pay" relaunches the same order
                        // and the other two answers give the order up. The cashier variant passes
                        // true and the plain variant passes false. The video page gets no dialog.
                        if (!isVodPage && isCashierDialog) {
                            final String finalTridId = wxtridId;
                            PayDetainmentDialog.showDialog(context, new PayDetainmentDialog.ResultCallback() {
                                @Override
                                public void onResult(String str, Object obj) {
                                    switch (str) {
                                        case "go_pay":
                                            retryPay();
                                            break;
                                        case "giveup_pay":
                                            PayConstants.giveUpPay(finalTridId);
                                            break;
                                        case "exception":
                                            PayConstants.giveUpPay(finalTridId);
                                    }
                                }
                            }, isCashierDialog);
                        } else if (!isVodPage) {
                            final String finalTridId1 = wxtridId;
                            PayDetainmentDialog.showDialog(context, new PayDetainmentDialog.ResultCallback() {
                                @Override
                                public void onResult(String str, Object obj) {
                                    switch (str) {
                                        case "go_pay":
                                            retryPay();
                                            break;
                                        case "giveup_pay":
                                            PayConstants.giveUpPay(finalTridId1);
                                            break;
                                        case "exception":
                                            PayConstants.giveUpPay(finalTridId1);
                                    }
                                }
                            }, false);
                        }

                        // Reached for both 15 and 18 unless the pending-URL branch above already
                        // left the switch.
                        if (resultCallback != null) {
                            resultCallback.callback(msg.what + "", wxtridId);
                        }
                        break;
                    case 16:
                        // Posted by sendPaySuccess as soon as a channel reports success. This
                        // happens before the order query has confirmed it.
                        String myTridId = (String) msg.obj;
                        actionEntity.setTridId(myTridId);
                        actionEntity.response = responseBody;
                        actionEntity.setActionType("PAY_ACTION_SUCCESS");
                        break;
                    case 17:
                    case 19:
                        // 19 marks the payment as successful; 17 marks the order query as having
                        // confirmed success.
                        String successId = (String) msg.obj;
                        actionEntity.setTridId(successId);
                        actionEntity.setActionType(msg.what == 19 ? "PAY_SUCCESS" : "PAY_QUERY_SUCCESS");
                        // On the video page in cashier mode, a confirmed query closes the current
                        // activity and broadcasts VOD_PAY_SUCCESS with vip_type 1.
                        if (isCashierDialog && isVodPage && msg.what == 17) {// 点播打支付成功后关闭收银台
                            if (PayApplication.getInstance().currentActivity != null) {
                                PayApplication.getInstance().currentActivity.finish();
                            }
                            Intent updateUI = new Intent("com.youku.action.VOD_PAY_SUCCESS");
                            updateUI.putExtra("vip_type", 1);
                            context.sendBroadcast(updateUI);
                        }
                        // Outside the video page, a confirmed query broadcasts H5_PAY with
                        // vip_type 1 so the H5 page can refresh.
                        if (!isVodPage && msg.what == 17) {// 刷新H5
                            Intent updateUI = new Intent("com.youku.action.H5_PAY");
                            updateUI.putExtra("vip_type", 1);
                            context.sendBroadcast(updateUI);
                        }
                        // Both 17 and 19 lead to one of the success screens below when not on the
                        // video page.
                        if (!isVodPage) {
                            // The activity check is a substring test on the literal
                            // "WXPageActivity|WXPageActivity2". The dialog appears only when the
                            // message bundle also carries a serialized "content" order, and
                            // closing it finishes the current activity.
                            if (OrderBroadcastHelper.getWeexOrH5Type(context) && isCashierDialog && !isVodPage && "WXPageActivity|WXPageActivity2".contains(context.getClass().getSimpleName()) && msg.getData() != null && msg.getData().getSerializable("content") != null) {
                                TradeOrderDetailResponse order = (TradeOrderDetailResponse) msg.getData().getSerializable("content");
                                PaySuccessDialog dialog = new PaySuccessDialog(context);
                                View.OnClickListener closeListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (PayApplication.getInstance().currentActivity != null) {
                                            PayApplication.getInstance().currentActivity.finish();
                                        }
                                    }
                                };
                                dialog.order = order;
                                dialog.closeListener = closeListener;
                                dialog.show();
                            } else {
                                PayActionManager actionManager = PayActionManager.SingletonHolder.instance;
                                PayRegiestConstant registConstant = actionManager.getRegiestConstant();
                                // With the VIDEOPAGE registration, success routes to a half-screen
                                // page whose URL comes from remote config with a built-in default,
                                // plus an H5 fallback. For trade id "T1" the page URL gets
                                // "&origin_tradeid=T1" and the fallback gets "?orderids=T1" plus
                                // an spm parameter.
                                if (registConstant == PayRegiestConstant.VIDEOPAGE) {
                                    PayParamsEntity entity = new PayParamsEntity();
                                    HashMap<PayParamsEnum, Object> paramsEnumHashMap = new HashMap<>();
                                    paramsEnumHashMap.put(PayParamsEnum.WEEX_URL, PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "paySuccessPageUrlHs", "https://activity.paysdk.example/app/vip_rax/paysuccesspage/pages/index?wh_weex=true&scenetype=isNewPaySDK_HS&pageKey=vendor.trade.order.pay.success.half-screen") + "&origin_tradeid=" + successId);
                                    paramsEnumHashMap.put(PayParamsEnum.DEGRADE_H5_URL, PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "payResultPageH5Url", "https://activity.paysdk.example/app/vip_rax/paysuccesspage/pages/index?wh_weex=true&scenetype=isNewPaySDK") + "?orderids=" + successId + "&spm=a2h07.11382425.youkupaysdk.weextoh5");
                                    paramsEnumHashMap.put(PayParamsEnum.EXTR, PayRegiestConstant.VIDEOPAGE);
                                    paramsEnumHashMap.put(PayParamsEnum.FROM_PAGE, OrderBroadcastHelper.getFromPage());
                                    entity.setParamsEnum(paramsEnumHashMap);
                                    PayRouter.route(context, entity, PayRegiestConstant.VIDEOPAGE);
                                } else if (OrderBroadcastHelper.getWeexOrH5Type(context) && VipPayConfig.activityNames.contains(context.getClass().getSimpleName())) {
                                    PayParamsEntity entity = new PayParamsEntity();
                                    HashMap<PayParamsEnum, Object> paramsEnumHashMap = new HashMap<>();
                                    paramsEnumHashMap.put(PayParamsEnum.WEEX_URL, VipPayConfig.getPaySuccessPageUrl() + "&origin_tradeid=" + successId);
                                    paramsEnumHashMap.put(PayParamsEnum.DEGRADE_H5_URL, PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "payResultPageH5Url", "https://activity.paysdk.example/app/vip_rax/paysuccesspage/pages/index?wh_weex=true&scenetype=isNewPaySDK") + "?orderids=" + successId + "&spm=a2h07.11382425.youkupaysdk.weextoh5");
                                    paramsEnumHashMap.put(PayParamsEnum.EXTR, "YoukuPaySucessToH5");
                                    paramsEnumHashMap.put(PayParamsEnum.FROM_PAGE, OrderBroadcastHelper.getFromPage());
                                    entity.setParamsEnum(paramsEnumHashMap);
                                    PayRouter.route(context, entity, actionManager.getRegiestConstant());
                                    if (PayApplication.getInstance().currentActivity != null) {
                                        PayApplication.getInstance().currentActivity.finish();
                                    }
                                }
                            }
                        }
                        // Reported for both 17 and 19, whichever success branch ran.
                        PayUtils.reportStat("6325","\u652f\u4ed8\u6210\u529f");
                        break;
                    case 13: //显示loading
                    case 28:
                        // On the video page, the player's own spinner is used only for
                        // cashier-mode orders started by startPay and only while the current
                        // activity is usable.
                        if (isVodPage && !externalOrder && isCashierDialog && PayApplication.getInstance().currentActivity != null && OrderBroadcastHelper.isActivityUsable(PayApplication.getInstance().currentActivity)) {
                            PlayerUtils.showLoading(PayApplication.getInstance().currentActivity);
                        }
                        if (!isVodPage) {
                            Activity topActivity = ActivityProvider.getTopActivity();
                            Dialog loadingDialog = PayUtils.loadingDialog;
                            // At most one loading dialog is kept in the static
                            // PayUtils.loadingDialog. A new one is created only when none is
                            // showing and the top activity is alive, and show() is guarded because
                            // the window can be gone by then.
                            if (!(loadingDialog != null && loadingDialog.isShowing()) && topActivity != null && OrderBroadcastHelper.isActivityAlive(topActivity)) {
                                PayUtils.loadingDialog = new PayYoukuLoading.LoadingDialog(topActivity, true);
                                PayUtils.loadingDialog.setCanceledOnTouchOutside(false);
                                try {
                                    PayUtils.loadingDialog.show();
                                } catch (Exception e) {
                                    Log.e("PayYoukuLoading", "show: ", e);
                                }
                            }
                        }
                        break;
                    case 14: //关闭loading
                    case 29:
                        if (isVodPage && !externalOrder && isCashierDialog && PayApplication.getInstance().currentActivity != null && OrderBroadcastHelper.isActivityUsable(PayApplication.getInstance().currentActivity)) {
                            PlayerUtils.dismissLoading();
                        }
                        if (!isVodPage) {
                            Dialog loadingDialog = PayUtils.loadingDialog;
                            // The dialog is dismissed only if it is showing and still has a
                            // window. The static field is cleared either way, so the next show
                            // always builds a new dialog.
                            if (loadingDialog != null && loadingDialog.isShowing() && PayUtils.loadingDialog.getWindow() != null) {
                                PayUtils.loadingDialog.dismiss();
                            }
                            PayUtils.loadingDialog = null;
                        }
                        break;
                    case 25: //网络不可用
                        PayUtils.showToast("当前网络不可用");
                        // Enqueued rather than handled inline, so the loading dialog closes in the
                        // next handler pass after this one dispatches.
                        resultHandler.sendEmptyMessage(14);
                        break;
                }
                // Runs after every case, including codes the switch does not name, so
                // PayActionManager sees one action per message.
                PayActionManager.SingletonHolder.instance.dispatchAction(actionEntity);
            } catch (Exception e) {
                PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.PAY_MANAGE_ERROR);
            }
        }
    };

    /**
     * hasPendingNavigation is set only when Nav reports that it handled the URL. That keeps
     * isPaying true so the next resume queries the order.
     */
    private void requestPendingUrl() {
        if (!TextUtils.isEmpty(pendingUrl)) {
            if (context != null && new Nav(context).toUri(Uri.parse(pendingUrl))) {
                hasPendingNavigation = true;
            }
        }
    }

    /**
     * Set by a handled landing-page navigation and cleared by resetPayState and retryPay. It is
     * one of the flags behind isPaying.
     */
    private boolean hasPendingNavigation = false;
    /**
     * Set by resetPayState when the user comes back from a landing page. While true, destroying an
     * activity does not auto-answer the detainment dialog with "giveup_pay".
     */
    private boolean returnedFromNav = false;
    /**
     * Set by message 32 and consumed by the first failed query (18) outside the video page.
     */
    private boolean navigationPending = false;

    /**
     * Only "0" counts as success: it queries the order, posts 16 and reports success. "-1" and
     * "-2" get their own toasts, and any other code fails without a toast. Every failure is
     * reported as a legacy event and to ACCS, then posted as message 15 with channel "WXPay".
     */
    private void onWxPayResult(String result) {
        String tridId = "";
        if ("0".equals(result)) {
            tridId = payData == null ? "" : payData.getTrade_id();
            PayConstants.queryOrder(resultHandler, true, tridId,sdkPayId, isCashierDialog);
            sendPaySuccess(tridId);
            PayUtils.reportLegacyEvent(sdkPayId,"success","sdkPay","",payData.getTrade_id());
        } else {
            if ("-1".equals(result)) {
                PayUtils.showToast("微信支付失败,请用其他支付方式");
            } else if ("-2".equals(result)) {
                PayUtils.showToast("微信支付取消");
            }
            tridId = payData == null ? "" : payData.getTrade_id();
            PayUtils.reportLegacyEvent(sdkPayId,"failed","sdkPay",result,tridId);
            reportPayError(sdkPayId,result,tridId);
            if (resultHandler != null) {
                JSONObject jsonObject = MiscUtils.jsonOf("trade_id",tridId,"status",result);
                jsonObject.put("channel", "WXPay");
                Message msg = new Message();
                msg.what = 15;
                msg.obj = jsonObject;
                resultHandler.sendMessage(msg);
            }
        }
    }

    /**
     * "0" and "1" both count as success. "8" shows the cancel toast and every other code shows the
     * generic failure toast, then the failure is reported and posted as message 15.
     */
    private void onCmbPayResult(String result) {
        String tridId = "";
        if ("0".equals(result) || "1".equals(result)) {
            tridId = payData == null ? "" : payData.getTrade_id();
            PayConstants.queryOrder(resultHandler, true, tridId,sdkPayId, isCashierDialog);
            sendPaySuccess(tridId);
            PayUtils.reportLegacyEvent(sdkPayId,"success","sdkPay","",payData.getTrade_id());
        } else {
            if ("8".equals(result)) {
                PayUtils.showToast("招商银行支付取消");
            } else {
                PayUtils.showToast("招商支付失败,请用其他支付方式");
            }
            tridId = payData == null ? "" : payData.getTrade_id();
            PayUtils.reportLegacyEvent(sdkPayId,"failed","sdkPay",result,tridId);
            reportPayError(sdkPayId,result,tridId);
            if (resultHandler != null) {
                JSONObject jsonObject = MiscUtils.jsonOf("trade_id",tridId,"status",result);
                jsonObject.put("channel", "CMBPay");
                Message msg = new Message();
                msg.what = 15;
                msg.obj = jsonObject;
                resultHandler.sendMessage(msg);
                resultHandler.obtainMessage(15, tridId).sendToTarget();
            }
        }
    }

    /**
     * An empty result posts 15 with the bare trade id, posts 16 through sendPaySuccess, and
     * reports failure code "6012". A non-empty result is parsed by ResultChecker. The failure
     * status and memo pick the toast text, which is shown only when
     * OrderBroadcastHelper.getWeexOrH5Type is true and the mapped message is non-empty.
     */
    private void onAliPayResult(Bundle bundle) {
        if (bundle != null) {
            String resultInfo = bundle.getString("result");
            DoPayData aliData = (DoPayData) bundle.getSerializable("paydata");
            if (TextUtils.isEmpty(resultInfo)) {
                resultHandler.obtainMessage(15, aliData == null ? "" : aliData.getTrade_id())
                        .sendToTarget();
                sendPaySuccess(aliData == null ? "" : aliData.getTrade_id());
                PayUtils.reportLegacyEvent(sdkPayId,"failed","sdkPay","6012",aliData == null ? "" : aliData.getTrade_id());
            } else {
                resultChecker = new ResultChecker(resultInfo);
                boolean payOk = resultChecker.isPayOk();
                if (payOk) {
                    String tridId = aliData == null ? "" : aliData.getTrade_id();
                    PayConstants.queryOrder(resultHandler, payOk, tridId,sdkPayId, isCashierDialog);
                    sendPaySuccess(tridId);
                    PayUtils.reportLegacyEvent(sdkPayId,"success","sdkPay","",tridId);
                } else {
                    String reason = resultChecker.getResultStatus();
                    String tridId = aliData == null ? "" : aliData.getTrade_id();
                    PayUtils.reportLegacyEvent(sdkPayId,"failed","sdkPay",reason,tridId);
                    reportPayError(sdkPayId,reason,tridId);
                    String memo = resultChecker.getMemo();
                    if (OrderBroadcastHelper.getWeexOrH5Type(context)) {
                        String errorMsg = Constant.getAliPayErrorMsg(context, reason, memo);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            PayUtils.showToast(errorMsg);
                        }
                    }
                    if (resultHandler != null) {
                        JSONObject jsonObject = MiscUtils.jsonOf("trade_id",tridId,"status",reason);
                        jsonObject.put("channel", "AliPay");
                        Message msg = new Message();
                        msg.what = 15;
                        msg.obj = jsonObject;
                        resultHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * Holder idiom: the instance is built when SingletonHolder is first used. Because the
     * constructor replaces PayApplication's lifecycle listener, building any other PayManager
     * takes those callbacks away from this one.
     */
    public static class SingletonHolder {
        public static final PayManager instance = new PayManager();
    }

    public PayManager() {
        // 根据页面生命周期查询或清理未完成的支付
        PayApplication.getInstance().lifecycleListener = new ActivityLifecycleListener() {
            @Override
            public void onActivityEvent(Activity a, String message) {
                try {
                    // For the configured cashier activities, resuming while isPaying is true
                    // resets the flags, queries the order without the success flag, and posts 33
                    // so listeners see an unconfirmed state until the query answers.
                    if (a != null && VipPayConfig.activityNames.contains(a.getClass().getSimpleName())) {
                        if ("ACTIVITY_RESUME".equals(message)) {
                            if (isPaying()) {
                                resetPayState();
                                PayConstants.queryOrder(resultHandler,false, payData.getTrade_id(),sdkPayId, isCashierDialog);
                                sendQueryResult(payData.getTrade_id());
                                PayUtils.reportLegacyEvent(sdkPayId,"over","sdkPay","",payData.getTrade_id());
                            }
                        } else if ("ACTIVITY_DESTORY".equals(message)) {
                            PayUtils.reportUserAction("销毁收银台 =", "当前mcontext  " + context);
                            // Only the activity that started the payment clears context and purges
                            // the queued handler messages; other cashier activities being
                            // destroyed leave both alone.
                            if (context == a) {
                                context = null;
                                removePendingMessages();
                            }
                        }
                    }
                    // This check is a separate if, not an else-if of the block above. The literal
                    // is matched as a substring of the class name, and the else-if chain below
                    // depends on this test.
                    if (a != null && "WXPageActivity|WXPageActivity2".contains(a.getClass().getSimpleName())) {
                        if ("ACTIVITY_RESUME".equals(message)) {
                            if (isPaying()) {
                                resetPayState();
                                PayConstants.queryOrder(resultHandler,false, payData.getTrade_id(),sdkPayId, isCashierDialog);
                                sendQueryResult(payData.getTrade_id());
                                PayUtils.reportLegacyEvent(sdkPayId,"over","sdkPay","",payData.getTrade_id());
                            }
                        } else if ("ACTIVITY_DESTORY".equals(message)) {
                            PayUtils.reportUserAction("销毁收银台 =", "当前mcontext  " + context);
                            if (context == a) {
                                context = null;
                                removePendingMessages();
                            }
                        }
                    } else if (a != null && "VipPayViewActivity".equals(a.getClass().getSimpleName())) {
                        if ("ACTIVITY_RESUME".equals(message)) {
                            if (isPaying()) {
                                resetPayState();
                                sendQueryResult(payData.getTrade_id());
                                PayConstants.queryOrder(resultHandler,false, payData.getTrade_id(),sdkPayId, isCashierDialog);
                                PayUtils.reportLegacyEvent(sdkPayId,"over","sdkPay","",payData.getTrade_id());
                            }
                        } else if ("ACTIVITY_DESTORY".equals(message)) {
                            if (context == a) {
                                removePendingMessages();
                            }
                        }
                    } else if (isPaying() && PayRegiestConstant.VIDEOPAGE == PayActionManager.SingletonHolder.instance.getRegiestConstant()) {
                        if ("ACTIVITY_RESUME".equals(message)) {
                            resetPayState();
                            PayConstants.queryOrder(resultHandler,false, payData.getTrade_id(),sdkPayId, isCashierDialog);
                            sendQueryResult(payData.getTrade_id());
                            PayUtils.reportLegacyEvent(sdkPayId,"over","sdkPay","",payData.getTrade_id());
                        }
                    }
                    // The first qualifying pause after the order was created reports TecSuccess
                    // with the trade id, or "" without payData. The extra vippay stat is sent only
                    // when the paused activity is usable and is a configured cashier activity.
                    if (payPendingOnPause && "ACTIVITY_PAUSE".equals(message) && OrderBroadcastHelper.getWeexOrH5Type(context)) {
                        if (shouldHandleActivity(a)) {
                            payPendingOnPause = false;
                            if (payData != null) {
                                payData.getPay_channel();
                            }
                            String tradeId = payData != null ? payData.getTrade_id() : "";
                            final boolean dealed = OrderBroadcastHelper.isActivityUsable(a);
                            if (dealed && VipPayConfig.activityNames.contains(a.getClass().getSimpleName())) {
                                StatsReporter.report("vippay", "", "","","", "", "", "", "", "", "false", JSON.toJSONString(new BizData(sdkPayId, "sdksuccess", "sdkPay", "", tradeId, "vipweex")));
                            }
                            PayUtils.reportLegacyEvent(sdkPayId,"TecSuccess","sdkPay","",tradeId);
                        }
                    }
                    if (waitingOnPause && "ACTIVITY_PAUSE".equals(message) && OrderBroadcastHelper.getWeexOrH5Type(context)) {
                        if (shouldHandleActivity(a)) {
                            waitingOnPause = false;
                            if (startTime != 0) {
                                // For example, startTime 1000 and a pause at 3500 report a
                                // duration of 2500 ms. Zeroing startTime then stops a second
                                // costtime report for the same start.
                                long duration = System.currentTimeMillis() - startTime;
                                PayUtils.reportLegacyEventWithUtility(statTag, "costtime", "sdkPay", "", "", duration);
                                startTime = 0;
                            }
                            PayUtils.reportLegacyEvent(statTag,"Pull-Success-OnPause","sdkPay","","");
                            PayEventBus.instance.postResult(new PayResult(PayResult.State.WAITING));
                        }
                    }
                    // Destroying any activity except the payment entry, welcome and H5 pay
                    // activities closes an unanswered detainment dialog and answers it with
                    // "giveup_pay". This is skipped after returning from a landing page.
                    if ("ACTIVITY_DESTORY".equals(message)) {
                        if (!"WXPayEntryActivity".equals(a.getClass().getSimpleName()) && !"CMBApiEntryActivity".equals(a.getClass().getSimpleName()) && !"ActivityWelcome".equals(a.getClass().getSimpleName()) && !"H5PayActivity".equals(a.getClass().getSimpleName())) {
                            if (PayDetainmentDialog.currentDialog != null && !PayDetainmentDialog.clickHandled) {
                                if (!returnedFromNav) {
                                    try {
                                        if (PayDetainmentDialog.currentDialog != null) {
                                            PayDetainmentDialog.currentDialog.dismiss();
                                            PayDetainmentDialog.currentDialog = null;
                                        }
                                        if (PayDetainmentDialog.callback != null) {
                                            PayDetainmentDialog.callback.onResult("giveup_pay", null);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.PAY_MANAGE_ERROR);
                }
            }
        };
    }

    // 判断是否在底层的收银台、视频播放页、购买页面，否则就返回
    private boolean shouldHandleActivity(final Activity activity) {
        if (activity == null) {
            return false;
        }
        // True for the configured cashier activities, DetailActivity and any class name contained
        // in "WXPageActivity|WXPageActivity2". Otherwise the YoukuPayPage annotation on the
        // activity class decides.
        if (VipPayConfig.activityNames.contains(activity.getClass().getSimpleName())
                || "DetailActivity".equals(activity.getClass().getSimpleName())
                || "WXPageActivity|WXPageActivity2".contains(activity.getClass().getSimpleName())) {
            return true;
        }
        return activity.getClass().isAnnotationPresent(YoukuPayPage.class);
    }

    /**
     * Removes codes 11 through 29 only, so queued 31, 32 and 33 messages are still delivered after
     * the page is gone.
     */
    private void removePendingMessages() {
        try {
            if (resultHandler != null) {
                for (int i = 11; i < 30; i++) {
                    resultHandler.removeMessages(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * parseCashierAttributes runs first and resets isVodPage, so dealWithWeex is then read from
     * the attributes unless the vod pageKey already set it. For example,
     * {"cashierDialog":true,"dealWithWeex":true} ends with both isCashierDialog and isVodPage
     * true. Unparseable attributes are recorded as DATA_PARSE and the order is still created.
     */
    public void startPay(Context application, OrderCreateRequest request) {
        externalOrder = false;
        isCashierDialog = parseCashierAttributes(request);
        if (!isVodPage) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(request.getAttributes());
                isVodPage = jsonObject.optBoolean("dealWithWeex", false);
            } catch (Exception e) {
                PayException.getInstance().setExceptionMsg(request.getAttributes(), PayException.PayExceptionCode.DATA_PARSE);
            }
        }
        startTime = System.currentTimeMillis();
        context = application;
        sdkPayId = PayConstants.getPayId(request);
        PayEventBus.instance.onOrderCreate(request);
        responseBody = null;
        // Order creation comes last, after context, pay id and responseBody are in place, because
        // its result messages read them.
        PayConstants.createOrder(resultHandler,request);
        PayUtils.reportStat("6315","\u521b\u5efa\u6536\u94f6\u53f0\u8ba2\u5355");
    }

    /**
     * Same sequence as startPay, but the caller's flag replaces any video-page value read from the
     * attributes, and externalOrder turns off the player spinner.
     */
    public void startPayWithFlag(Context application, OrderCreateRequest request, boolean vodPage) {
        externalOrder = true;
        isCashierDialog = parseCashierAttributes(request);
        isVodPage = vodPage;
        startTime = System.currentTimeMillis();
        context = application;
        sdkPayId = PayConstants.getPayId(request);
        PayEventBus.instance.onOrderCreate(request);
        responseBody = null;
        PayConstants.createOrder(resultHandler,request);
        PayUtils.reportStat("6315","\u521b\u5efa\u6536\u94f6\u53f0\u8ba2\u5355");
    }

    /**
     * Also resets isVodPage to false as a side effect. The substring pre-check on "cashierDialog"
     * and "true" returns false early without parsing. After parsing, the tracking keys are copied
     * into extraParams and the vod pageKey is compared case-insensitively.
     */
    private boolean parseCashierAttributes(OrderCreateRequest request) {
        isVodPage = false;
        if (request == null)
            return false;
        if (!request.getAttributes().contains("cashierDialog") || !request.getAttributes().contains("true")) {
            return false;
        }
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(request.getAttributes());
            extraParams.put("en_spm", jsonObject.optString("en_spm"));
            extraParams.put("en_scm", jsonObject.optString("en_scm"));
            extraParams.put("actv_spm", jsonObject.optString("actv_spm"));
            extraParams.put("actv_scm", jsonObject.optString("actv_scm"));
            extraParams.put("en_id", jsonObject.optString("en_id"));
            extraParams.put("trace_id", jsonObject.optString("trace_id"));
            extraParams.put("android", "android");
            extraParams.put("from", jsonObject.optString("from"));
            extraParams.put("en_sid", jsonObject.optString("en_sid"));
            extraParams.put("en_vid", jsonObject.optString("en_vid"));
            extraParams.put("en_component_id", jsonObject.optString("en_component_id"));
            extraParams.put("refer", jsonObject.optString("refer"));
            extraParams.put("en_info", jsonObject.optString("en_info"));
            String pageKey = jsonObject.optString("pageKey");
            if (!TextUtils.isEmpty(pageKey) && pageKey.equalsIgnoreCase("vip.trade.order.render.vod")) {
                isVodPage = true;
            }
            return true;
        } catch (Exception e) {
            PayException.getInstance().setExceptionMsg(request.getAttributes(), PayException.PayExceptionCode.DATA_PARSE);
        }
        return true;
    }

    /**
     * True while an order is being created, a channel app is paying, or a landing-page navigation
     * is outstanding. The lifecycle listener uses it to decide whether a resume should query the
     * order.
     */
    public boolean isPaying() {
        return payInProgress || orderCreating || hasPendingNavigation;
    }

    /**
     * Posts 16 (PAY_ACTION_SUCCESS). It does nothing if the handler is missing.
     */
    public void sendPaySuccess(String tradeId) {
        if (resultHandler != null) {
            resultHandler.obtainMessage(16, tradeId).sendToTarget();
        }
    }

    /**
     * Posts 33 (PAY_NOT_CONFIRM) with the trade id, which the handler pairs with the stored
     * response body.
     */
    public void sendQueryResult(String tradeId) {
        if (resultHandler != null) {
            resultHandler.obtainMessage(33, tradeId).sendToTarget();
        }
    }

    private void resetPayState() {
        // Remembering the return from navigation must happen before hasPendingNavigation is
        // cleared below.
        if (hasPendingNavigation) {
            returnedFromNav = true;
        }
        payInProgress = false;
        orderCreating = false;
        hasPendingNavigation = false;
    }

    /**
     * Relaunches the existing payData through PayDataStore without creating a new order. The
     * navigation state is cleared first so the retry is not mistaken for a pending landing page.
     */
    public void retryPay() {
        pendingUrl = null;
        returnedFromNav = false;
        hasPendingNavigation = false;
        PayDataStore.getInstance().startPay(this.payData);
    }

    /**
     * Wraps payId, status and order id in a sdkPayError entity with biz type "pay". It serializes
     * the entity to JSON bytes in the platform default charset and sends them to
     * VIPDynamicPushService through the ACCS client. An AccsException is only printed, so the
     * payment flow continues without the report.
     */
    private void reportPayError(String payId,String status,String orderId){
        VipAccsDataEntity dataEntity = new VipAccsDataEntity();
        dataEntity.setBizType("pay");
        dataEntity.setDataType("sdkPayError");
        PaySDKErrorToAccsEntity errorToAccsEntity = new PaySDKErrorToAccsEntity();
        errorToAccsEntity.setPayChannel(payId);
        errorToAccsEntity.setErrorCode(status);
        errorToAccsEntity.setOrderId(orderId);
        dataEntity.setData(errorToAccsEntity);
        byte[] data = JSON.toJSON(dataEntity).toString().getBytes();
        System.currentTimeMillis();
        try {
            ACCSManager.AccsRequest request = new ACCSManager.AccsRequest(null, "VIPDynamicPushService", data, "1");
            request.setIsUnitBusiness(true);
            ACCSClient accsClient = ACCSClient.getAccsClient("youku");
            accsClient.sendData(request);
        } catch (AccsException e) {
            e.printStackTrace();
        }
    }

}
