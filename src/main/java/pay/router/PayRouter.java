/*
 * Picks how the payment UI is shown and opens it: a dialog, an inline view placed into a
 * container, an H5 page opened through the current module, or VipPayCenterActivity. route reads
 * keys from PayParamsEntity's map to override the requested UI kind, then branches on the enum
 * constant's declared position, and falls back to routeToNewPayCenter with no params on any
 * exception. For the inline view, PayViewListener places the view into its container once loading
 * succeeds and remembers that container weakly, so later calls without one reuse it.
 */
package pay.router;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.pay.trade.PayActionManager;
import pay.router.action.PayResultListener;
import pay.weex.bridge.PayModuleRegistry;
import app.login.modules.pay.util.OrderBroadcastHelper;
import pay.util.PayUtils;

import com.alibaba.fastjson.JSON;
import com.youku.android.paysdk.PayApplication;
import com.youku.android.paysdk.PayUiManager;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.PayActionEntity;
import com.youku.android.paysdk.payManager.entity.PayParams;
import com.youku.android.paysdk.payManager.entity.PayParamsEntity;
import com.youku.android.paysdk.payManager.entity.PayParamsEnum;
import com.youku.android.paysdk.ui.CommonPayDialog;
import com.youku.android.paysdk.ui.CommonPayView;
import com.youku.android.paysdk.ui.VipPayCenterActivity;
import com.youku.android.paysdk.util.PayException;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 支付模块路由管理
 */

public class PayRouter {
    /**
     * 支付view缓存，记忆上一次view容器
     */
    public static WeakReference<ViewGroup> cachedContainer;

    /**
     * 弹出支付中心
     */
    public static void routeToNewPayCenter(Context context, PayParamsEntity paramsEntity, PayRegiestConstant payUser) {
        // If the given context cannot start an Activity but the app's current Activity can, that
        // Activity is used instead; the second check stops the route if it has since become
        // unusable.
        try {
            if (!OrderBroadcastHelper.isContextUsable(context) && OrderBroadcastHelper.isActivityUsable(PayApplication.getInstance().currentActivity)) {
                context = PayApplication.getInstance().currentActivity;
                //activity以前可用，后面用失败了，不处理
                if (!OrderBroadcastHelper.isContextUsable(context))
                    return;
            }
            Intent intent = new Intent(context, VipPayCenterActivity.class);
            intent.putExtra("newRouter", true);
            intent.putExtra("payParams", paramsEntity);
            intent.putExtra("payUser", payUser != null ? payUser.name() : "");
            // Starting an Activity from an Application context requires FLAG_ACTIVITY_NEW_TASK,
            // because there is no calling task to join.
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Restricting the Intent to this app's package keeps it from resolving to a component
            // in another app.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void routeToOldPayCenter(Context context, PayParams paramsEntity, PayRegiestConstant payUser, PayUiManager.PayUIEnum... payUiEnums) {
        try {
            if (payUiEnums.length > 0) {
                // The switch compares the enum constant's declared position, so reordering
                // PayUIEnum's constants changes which branch runs; position 0 opens nothing and
                // position 5 opens the degrade H5 URL through the current module.
                switch (payUiEnums[0].ordinal()) {
                    case 0:
                        return;
                    case 5:
                        if (PayModuleRegistry.getInstance().getCurrentModule() != null) {
                            PayModuleRegistry.getInstance().getCurrentModule().jump_h5(paramsEntity.getWEEX_DEGRADE_H5_URL());
                        }
                        return;
                    default:
                        break;
                }

            }

            Intent intent = new Intent(context, VipPayCenterActivity.class);
            intent.putExtra("oldRouter", true);
            intent.putExtra("payParams", paramsEntity);
            intent.putExtra("payUser", payUser != null ? payUser.name() : "");
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);

        } catch (Exception e) {
            PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.PAY_ROUTER);
        }
    }

    /**
     * 根据传入参数选择支付界面形式并跳转
     */
    public static void route(Context context, PayParamsEntity paramsEnum, PayRegiestConstant payUser, PayUiManager.PayUIEnum... payUiEnums) {
        try {
            // With no UI kind requested, WEEX is used, so the array has one element from here on.
            if (payUiEnums.length <= 0) {
                payUiEnums = new PayUiManager.PayUIEnum[]{PayUiManager.PayUIEnum.WEEX};
            }
            // The checks below each overwrite the first element, so the last matching key wins: a
            // SHOW_VIEW container gives NATIVE_VIEW, an H5_URL then gives WEB, and an EXTR of
            // VIDEOPAGE gives NATIVE_VIEW again.
            HashMap<PayParamsEnum, Object> map = paramsEnum != null ? paramsEnum.getParamsEnum() : null;
            ViewGroup container = null;
            if (null != map) {
                if (map.containsKey(PayParamsEnum.SHOW_VIEW)) {
                    container = (ViewGroup) map.get(PayParamsEnum.SHOW_VIEW);
                    if (container != null) {
                        if (payUiEnums.length > 0) {
                            // A SHOW_VIEW entry that maps to null leaves the kind unchanged and
                            // container null.
                            payUiEnums[0] = PayUiManager.PayUIEnum.NATIVE_VIEW;
                        } else {
                            payUiEnums = new PayUiManager.PayUIEnum[]{PayUiManager.PayUIEnum.NATIVE_VIEW};
                        }

                    }
                }

                if (map.containsKey(PayParamsEnum.H5_URL)) {
                    if (payUiEnums.length > 0) {
                        payUiEnums[0] = PayUiManager.PayUIEnum.WEB;
                    } else {
                        payUiEnums = new PayUiManager.PayUIEnum[]{PayUiManager.PayUIEnum.WEB};
                    }
                }

                if (map.containsKey(PayParamsEnum.PARAMS)) {
                    PayUtils.logInfoSdk("", "唤起支付时传递过来的params值：" + JSON.toJSONString(map.get(PayParamsEnum.PARAMS)));
                }
                if (map.containsKey(PayParamsEnum.EXTR) && map.get(PayParamsEnum.EXTR) == PayRegiestConstant.VIDEOPAGE) {
                    if (payUiEnums.length > 0) {
                        payUiEnums[0] = PayUiManager.PayUIEnum.NATIVE_VIEW;
                    } else {
                        payUiEnums = new PayUiManager.PayUIEnum[]{PayUiManager.PayUIEnum.NATIVE_VIEW};
                    }
                }
            }

            if (payUiEnums.length > 0) {
                // Branches on the constant's declared position: 0 and 3 do nothing, 1 shows a
                // dialog, 2 loads an inline view, 5 opens the map's H5_URL, and any other position
                // opens the new pay center.
                switch (payUiEnums[0].ordinal()) {
                    case 0:
                        break;
                    case 1:
                        CommonPayDialog dialog = new CommonPayDialog(context);
                        dialog.show(paramsEnum, payUser);
                        break;
                    case 2:
                        CommonPayView payView = new CommonPayView(context);
                        // Without a container in the params, the last container that successfully
                        // showed a pay view is reused if it has not been collected.
                        if (container == null && cachedContainer != null && cachedContainer.get() != null) {
                            container = cachedContainer.get();
                        }
                        // The view stays detached until its listener reports a successful load.
                        payView.setListener(new PayViewListener(container, payView));
                        payView.load(paramsEnum, payUser);

                        break;
                    case 3:
                        break;
                    case 5:
                        if (map != null && map.containsKey(PayParamsEnum.H5_URL) && PayModuleRegistry.getInstance().getCurrentModule() != null)
                            PayModuleRegistry.getInstance().getCurrentModule().jump_h5(map.get(PayParamsEnum.H5_URL).toString());
                        break;
                    default:
                        // The same fallback the catch below uses, but here the params are passed
                        // along.
                        routeToNewPayCenter(context, paramsEnum, payUser);
                        break;
                }
            }
        } catch (Exception e) {
            // After reporting the failure, the catch opens the pay center with null params, so the
            // page starts without the caller's parameters.
            PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.PAY_ROUTER);
            //如果发生未知异常，走降级方案
            routeToNewPayCenter(context, null, payUser);
        }
    }

    /**
     * Receives the inline view's load result: success places the view into the container, failure
     * dispatches a close_pay_view action.
     */
    public static class PayViewListener implements PayResultListener {
        public ViewGroup container;
        public CommonPayView payView;

        public PayViewListener(ViewGroup container, CommonPayView payView) {
            this.container = container;
            this.payView = payView;
        }

        @Override
        public void onResult(boolean result) {
            try {
                if (result) {
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Clearing the container first leaves the pay view as its only child, filling
                    // it through MATCH_PARENT in both directions.
                    container.removeAllViews();
                    container.addView(payView, lp);
                    container.setVisibility(View.VISIBLE);
                    // Weak, so a remembered container does not keep a destroyed screen alive;
                    // route uses it when a later call supplies none.
                    cachedContainer = new WeakReference<>(container);
                } else {
                    PayActionEntity entity = new PayActionEntity();
                    entity.setActionType("close_pay_view");
                    PayActionManager.Holder.instance.dispatch(entity);
                }
            } catch (Exception e) {
                // Any failure while placing the view, including a null container, is handled like
                // a failed load by dispatching close_pay_view.
                e.printStackTrace();
                PayActionEntity entity = new PayActionEntity();
                entity.setActionType("close_pay_view");
                PayActionManager.Holder.instance.dispatch(entity);
            }

        }
    }
}
