/*
 * Hosts a Weex payment page inside an activity and falls back to an H5 page when rendering fails.
 * The constructor reads the launch intent to resolve a Weex bundle URL and a fallback H5 URL,
 * reports an init event, hides the action bar and inflates the layout. It then creates a Weex page
 * fragment for that URL inside the container view. After that, the renderListener callbacks drive
 * what is shown: the Weex content, the offline panel, or a jump to the H5 URL that finishes the
 * activity. updateViewState is where the offline panel, the Weex container and the spinner are
 * switched.
 */
package com.youku.android.paysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import pay.util.PayUtils;
import pay.router.PayManager;
import pay.comic.ReloadClickListener;
import lib.core.pay.sdk.manager.PayConfigCenter;
import pay.weex.bridge.PayModuleRegistry;
import app.pay.trade.PayActionManager;
import lib.core.vip.base.report.StatsReporter;
import app.weex.core.WeexInstance;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.android.paysdk.PayUiManager;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.PayParams;
import com.youku.android.paysdk.payManager.entity.PayParamsEntity;
import com.youku.android.paysdk.payManager.entity.PayParamsEnum;
import com.youku.android.paysdk.util.PayException;
import com.youku.vip.lib.entity.BizData;
import com.youku.vip.lib.loading.LoadingView;
import com.youku.weex.YoukuWeexFragment;
import com.youku.player.ui.widget.Loading;

import java.io.Serializable;
import java.util.HashMap;

public class LayoutBaseWeexView extends FrameLayout {

    public Loading loadingView;
    public Context context;
    public YoukuWeexFragment weexFragment;
    //统一入口传来的参数
    public PayParams payParams;
    public PayParamsEntity payParamsEntity;
    public FrameLayout weexContainer;
    public LoadingView networkUnavailableView;
    //weex渲染地址
    public String weexUrl;
    //降级H5地址
    public String degradeH5Url;

    /**
     * The context is cast to AppCompatActivity and FragmentActivity. Any other context throws, which
     * lands in the catch below.
     */
    public LayoutBaseWeexView(Context base) {
        super(base);
        context = base;
        // Order matters: readIntentParams sets the register type that reportInit reads, and it
        // fills weexUrl before the fragment is created below.
        try {
            //读取参数
            readIntentParams();

            reportInit();
            //隐藏标题栏
            ActionBar supportActionBar = ((AppCompatActivity) context).getSupportActionBar();
            if (null != supportActionBar) {
                supportActionBar.hide();
            }

            //设置布局
            View payWeexLayout = View.inflate(context, R.layout.pay_weex_activity, null);
            loadingView = (Loading) payWeexLayout.findViewById(R.id.pay_progressbar);
            networkUnavailableView = (LoadingView) payWeexLayout.findViewById(R.id.ll_network_unavailable);
            RelativeLayout mCoverView = (RelativeLayout) payWeexLayout.findViewById(R.id.pay_cover);

            // The same id is handed to newInstanceWithUrl below, tying the fragment to this
            // container.
            int WEEX_VIEW_ID = R.id.pay_weex_container;
            weexContainer = (FrameLayout) payWeexLayout.findViewById(WEEX_VIEW_ID);

            addView(payWeexLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));


            //无网状态
            if (!PayUtils.isNetworkAvailable(context)) {
                // Offline at start shows the offline panel and hides the spinner, but the fragment
                // is still created below, so a later render callback can change the state again.
                updateViewState(true, true);
            }

            //初始化开始渲染weex容器
            PayUtils.logInfo("hwp", "===加载weex地址为=" + weexUrl);
            // weexUrl is passed twice, once as the page URL and once as the render URL.
            weexFragment = (YoukuWeexFragment) WeexPageFragment.newInstanceWithUrl(
                    (FragmentActivity) context, YoukuWeexFragment.class, weexUrl, weexUrl, WEEX_VIEW_ID);
            weexFragment.setRenderListener(renderListener);

            //网络重新加载
            networkUnavailableView.setOnClickListener(new ReloadClickListener(this));
        } catch (Exception e) {
            // Any failure during setup is recorded with PayException and then closes the hosting
            // activity.
            PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.DEFAULT);
            if (null != context && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Sends one stats event carrying a JSON BizData tagged with the current register type's name.
     * Any exception, including a missing register type, is only printed, so construction goes on.
     */
    public final void reportInit() {
        try {
            BizData bizData = new BizData("", "inter2", "payweex", "", "",
                    PayActionManager.PayControllerHolder.PayRuntimeInstance.getRegisterType().name());
            StatsReporter.report("vippay", "", "", "", "", "", "", "", "", "", "false", JSON.toJSONString(bizData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves weexUrl and degradeH5Url from the "payParams" extra in one of three ways. A
     * PayParamsEntity takes both from the map returned by getEntityUrls. A PayParams takes them
     * from its own getters and asks getParamsUrls only for the ones that are empty. With no extra,
     * an entity with an empty params map is built so getEntityUrls can still supply URLs. A
     * Serializable of any other type leaves both URLs unset. "payUser" always sets the register
     * type first.
     */
    public final void readIntentParams() {

        if (this.context instanceof Activity && context != null) {
            Intent mIntent = ((Activity) context).getIntent();
            String payUser = mIntent.getStringExtra("payUser");
            PayActionManager.PayControllerHolder.PayRuntimeInstance.setRegisterType(PayRegiestConstant.getTypeByValue(payUser));
            Serializable params = mIntent.getSerializableExtra("payParams");

            if (null != params) {
                if (params instanceof PayParamsEntity) {
                    payParamsEntity = (PayParamsEntity) params;
                    // Only an entity whose params map is non-null is asked for URLs; otherwise
                    // both URLs stay unset.
                    if (payParamsEntity != null && payParamsEntity.getParamsEnum() != null) {
                        HashMap<String, String> extraParams
                                = PayUiManager.getInstance().getEntityUrls(context, payParamsEntity);
                        if (extraParams != null && extraParams.containsKey("weexUrl")) {
                            weexUrl = extraParams.get("weexUrl");
                        }
                        if (extraParams.containsKey("degradeToH5Url")) {
                            degradeH5Url = extraParams.get("degradeToH5Url");
                        }
                    }

                } else if (params instanceof PayParams) {
                    payParams = (PayParams) params;
                    if (null != payParams) {
                        weexUrl = payParams.getWEEX_URL();
                        degradeH5Url = payParams.getWEEX_DEGRADE_H5_URL();
                        // Each URL falls back on its own, so getParamsUrls may be called twice
                        // when both are empty.
                        if (TextUtils.isEmpty(weexUrl)) {
                            weexUrl = (String) PayUiManager.getInstance().getParamsUrls(context, payParams).get("weexUrl");
                        }
                        if (TextUtils.isEmpty(degradeH5Url)) {
                            degradeH5Url = (String) PayUiManager.getInstance().getParamsUrls(context, payParams).get("degradeToH5Url");
                        }
                    }

                }
            } else {
                // The empty map stands in for a caller that gave no parameters.
                PayParamsEntity entity = new PayParamsEntity();
                entity.setParamsEnum(new HashMap<>());
                HashMap<String, String> extraParams
                        = PayUiManager.getInstance().getEntityUrls(context, entity);
                if (extraParams != null) {
                    if (extraParams.containsKey("weexUrl")) {
                        weexUrl = extraParams.get("weexUrl");
                    }
                    if (extraParams.containsKey("degradeToH5Url")) {
                        degradeH5Url = extraParams.get("degradeToH5Url");
                    }
                }
            }
        }
    }

    /**
     * 更新ui
     */
    public void updateViewState(boolean showNetworkUnavailableView, boolean goneLoadingView) {
        // The offline panel and the Weex container are always switched together, so exactly one of
        // them is visible. This method only hides the spinner; it never shows it again.
        if (showNetworkUnavailableView) {
            networkUnavailableView.setCurrentType(2);
            networkUnavailableView.setVisibility(VISIBLE);
            weexContainer.setVisibility(GONE);
        } else {
            networkUnavailableView.setCurrentType(0);
            networkUnavailableView.setVisibility(GONE);
            weexContainer.setVisibility(VISIBLE);
        }

        if (goneLoadingView) {
            loadingView.setVisibility(GONE);
        }
    }


    /**
     * This field initializer runs before the constructor body, so the listener already exists when
     * setRenderListener is called.
     */
    public WeexPageFragment.b_2 renderListener = new WeexPageFragment.b_2() {

        /**
         * 加载weex成功后调用
         */
        @Override
        public void onRenderSuccess(WeexInstance mWXSDKInstance, int i, int j) {
            weexContainer.setVisibility(View.VISIBLE);

            // weexUrl is replaced by the URL of the bundle that actually rendered.
            weexUrl = mWXSDKInstance.bundleUrl;
            // When the config center is enabled the spinner is hidden; otherwise it stays over the
            // content.
            if (PayConfigCenter.getInstance().isEnabled()) {
                updateViewState(false, true);
            } else {
                updateViewState(false, false);
            }
        }

        /**
         * 刷新时调用
         */
        @Override
        public void onRefreshSuccess(WeexInstance mWXSDKInstance, int i, int j) {
            PayUtils.logDebug("VipPayWeexActivity", "[WXRenderListener][onRefreshSuccess]");
        }

        /**
         * 加载weex出错后调用
         */
        @Override
        public void c(WeexInstance mWXSDKInstance, boolean show, String msg, String extra) {
            //注册weex
            PayManager.getInstance().registerInstance(mWXSDKInstance);

            // This branch returns early, so no H5 jump and no error report happen for an offline
            // "-1002".
            if (null != msg && msg.equals("-1002") && !PayUtils.isNetworkAvailable(context)) {
                //网络异常单独处理
                weexContainer.setVisibility(View.GONE);
                updateViewState(true, true);//显示网络中断
                return;
            }

            //有h5地址
            if (!TextUtils.isEmpty(degradeH5Url)) {
                // The jump goes through the current module when one is registered; the activity is
                // finished either way.
                if (PayModuleRegistry.getInstance().getCurrentModule() != null) {
                    PayModuleRegistry.getInstance().getCurrentModule().jump_h5(degradeH5Url);
                }

                if (null != context && context instanceof Activity) {
                    ((Activity) context).finish();
                }

                //UT统计
                String payType = "";
                String spm = "";
                // payParams extras choose payType and spm. Without payParams or its extras, the
                // cashier defaults apply.
                if (payParams != null && payParams.getExtr() != null) {
                    HashMap<String, String> extrTemp = payParams.getExtr();
                    if (extrTemp.containsKey("YouKuPaySDK")) {
                        spm = "NEWYoukuPaySucessToH5";
                        payType = "YouKuPaySDK";
                    } else if (extrTemp.containsKey("YouKuVipPayFail")) {
                        spm = "NEWYoukuVipPayFailToH5";
                        payType = "YouKuVipPayFail";
                    }
                } else {
                    spm = "NEWYoukuPayCashierToH5";
                    payType = "YouKuPaySDK";
                }

                // Entity parameters are checked last and override the earlier choice. For example,
                // an entity launch with EXTR "YoukuVipPayFailToH5" first gets the cashier
                // defaults, because payParams is null, and then ends with payType
                // "YouKuVipPayFail".
                if (payParamsEntity != null && payParamsEntity.getParamsEnum() != null && payParamsEntity.getParamsEnum().size() > 0) {
                    Object extrTemp = payParamsEntity.getParamsEnum().get(PayParamsEnum.EXTR);
                    if (extrTemp != null) {
                        if ("YoukuPaySucessToH5".equals(extrTemp)) {
                            payType = "YouKuPaySDK";
                            spm = "NEWYoukuPaySucessToH5";
                        } else if ("YoukuVipPayFailToH5".equals(extrTemp)) {
                            payType = "YouKuVipPayFail";
                            spm = "NEWYoukuVipPayFailToH5";
                        }
                    }
                }

                StatsReporter.report("WeexDegradeToH5", "", "", "", "", "", msg, extra,
                        payType, spm, "", "");

            }

            // This report also runs when no H5 URL exists, so every error that passes the offline
            // check is recorded.
            BizData bizData = new BizData();
            bizData.setScene("qpPay");
            bizData.setState("weexError");
            bizData.setErrorMsg(msg + " " + extra);
            PayUtils.reportBizData(bizData);


            PayException.getInstance().setExceptionMsg("VipPayWeexActivity==" + msg + "==" + extra, PayException.PayExceptionCode.WEEX_ERROR);
        }

        /**
         * render成功后加载view
         */
        @Override
        public View b(WeexInstance mWXSDKInstance, View view) {
            PayUtils.logDebug("VipPayWeexActivity", "[WXRenderListener][onCreateView]");
            // Registers the instance and returns the view unchanged, so the fragment keeps its own
            // view.
            PayManager.getInstance().registerInstance(mWXSDKInstance);
            return view;
        }

        /**
         * weex加载view到容器
         */
        @Override
        public void onViewCreated(WeexInstance mWXSDKInstance, View view) {
            // Clears the container, then detaches the view from any previous parent, because
            // Android refuses to add a view that already has a parent.
            if (weexContainer.getChildCount() > 0) {
                weexContainer.removeAllViews();
            }
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            weexContainer.addView(view);
            //网络正常状态
            if (PayUtils.isNetworkAvailable(context)) {
                // Online with the config center disabled leaves the current state as it is,
                // spinner included.
                if (PayConfigCenter.getInstance().isEnabled()) {
                    updateViewState(false, true);
                }
            } else {
                //显示网络中断
                updateViewState(true, true);
            }
        }

        @Override
        public void onException(WeexInstance mWXSDKInstance, String errorCode, String errorMsg) {
            PayUtils.logError("VipPayWeexActivity", "[WXRenderListener][onException-1] s = " + errorCode + ", s1 = " + errorMsg);
        }
    };

    /**
     * Returns the same listener object that was given to the fragment.
     */
    public WeexPageFragment.b_2 getRenderListenerAdapter() {
        return renderListener;
    }
}
