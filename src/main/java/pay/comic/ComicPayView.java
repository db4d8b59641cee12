/*
 * Hosts the comic purchase page as a Weex view and provides the fallback page loader used by
 * ComicPayFlow. Construction marks the shared pay runtime as COMIC and reports an entry event.
 * loadComicPage posts a ComicPageUrlTask that builds the URL and renders it here. When Weex fails,
 * onWeexException swaps in a web view for a configured H5 URL, or, with none configured, tears the
 * view down through releaseResources, which also announces the view's destruction to the pay
 * runtime.
 */
package pay.comic;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;

import app.weex.core.WeexInstance;

import com.alibaba.fastjson.JSON;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.PayActionEntity;
import com.youku.android.paysdk.ui.VipPayViewBase;
import com.youku.android.paysdk.util.PayException;
import com.youku.vip.lib.entity.BizData;

import app.pay.trade.PayActionManager;

import lib.core.pay.sdk.manager.PayConfigCenter;
import lib.core.vip.base.report.StatsReporter;

import pay.util.PayUtils;

public class ComicPayView extends VipPayViewBase {

    public ComicPayView(Context context) {
        super(context);
        try {
            // The register type is set first, so the report below reads COMIC from the same shared
            // runtime. PayModuleRegistry.getCurrentModule later looks up modules by this value.
            PayActionManager.PayControllerHolder.PayRuntimeInstance.setRegisterType(PayRegiestConstant.COMIC);

            StatsReporter.report(
                    "vippay",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "false",
                    JSON.toJSONString(new BizData("", "comicInter", "", "", "", PayActionManager.PayControllerHolder.PayRuntimeInstance.getRegisterType().name()))
            );

            BizData bizData = new BizData();
            bizData.setState("comicInter");
            PayUtils.reportBizData(bizData);

        } catch (Exception e) {
            // Any error during setup is recorded under COMIC_INITPARAMS instead of failing
            // construction, and the view is still created.
            PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.COMIC_INITPARAMS);
        }
    }

    /**
     * Callers include network callbacks in ComicPayFlow, and posting moves the URL building and
     * rendering onto the view's thread.
     */
    public static void loadComicPage(ComicPayView view, String extra) {
        // 在主线程执行
        view.post(new ComicPageUrlTask(view, extra));
    }

    @Override
    public void onWeexException(WeexInstance instance, String errCode, String msg) {

        PayUtils.logInfoSdk("hwp", "comic  weex exception  " + msg);

        try {
            // An empty H5 URL, which is the default, means there is nothing to degrade to, so the
            // view is released instead.
            String url = PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "payComicPageH5Url", "");
            if (!TextUtils.isEmpty(url)) {
                final WVUCWebView wvucWebView = new WVUCWebView(getContext());
                // Without a Weex container, no web view is attached or loaded. When the container
                // has children, removeAllViews clears this view itself before the web view is
                // added.
                if (getWeexContatiner() != null) {
                    if (getWeexContatiner().getChildCount() > 0) {
                        removeAllViews();
                    }
                    getWeexContatiner().addView(wvucWebView);
                    wvucWebView.loadUrl(url);
                }
            } else {
                releaseResources();
            }

            // The degradation report is sent in both branches, with the url empty when no H5 page
            // was loaded.
            StatsReporter.report(
                    "WeexDegradeToH5",
                    "" + url,
                    "",
                    "",
                    "",
                    "",
                    errCode,
                    msg,
                    "YouKuComicPayFail",
                    "YoukuComicPayFailToH5",
                    "",
                    "");

            PayException.getInstance().setExceptionMsg(errCode + " " + msg, PayException.PayExceptionCode.WEEX_ERROR);
        } catch (Exception e) {
            // On any error, the view is released and the exception is recorded without an error
            // code.
            releaseResources();
            PayException.getInstance().setExceptionMsg(e);
        }
    }

    /**
     * 释放weex实例并移除视图
     */
    public final void releaseResources() {
        try {
            // The destroy action is dispatched before the container check, so listeners are told
            // even when there is nothing to tear down.
            PayActionEntity newParams = new PayActionEntity();
            newParams.setActionType("PAY_COMIC_VIEW_DESTORY");
            PayActionManager.PayControllerHolder.PayRuntimeInstance.dispatchAction(newParams);

            if (null == getWeexContatiner())
                return;
            try {
                // The Weex instance is destroyed and both fields are nulled, so a second call does
                // not destroy the same instance again.
                if (weexInstance != null) {
                    weexInstance.destroy();
                    weexInstance = null;
                }
                try {
                    weexPage = null;
                    removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Views are removed again in a separate try, so they are cleared even if destroying
            // the Weex instance threw.
            try {
                removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
