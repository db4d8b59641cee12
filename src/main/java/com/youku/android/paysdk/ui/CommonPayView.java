package com.youku.android.paysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.youku.android.paysdk.PayUiManager;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.PayParamsEntity;

import java.util.HashMap;

import pay.router.action.PayResultListener;

/**
 * The cashier shown inside a page: loads the H5 cashier page of the pay parameters (the Weex page
 * cannot run here, so its H5 fallback is shown) and tells the listener whether it could.
 */
public class CommonPayView extends VipPayViewBase {
    private PayResultListener listener;

    public CommonPayView(Context context) {
        super(context);
    }

    public void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    /** Loads the cashier page; the listener hears false when the parameters name no H5 page. */
    public void load(PayParamsEntity params, PayRegiestConstant payUser) {
        HashMap<String, String> urls = PayUiManager.getInstance().getEntityUrls(getContext(), params);
        String h5Url = urls.get("degradeToH5Url");
        boolean loaded = !TextUtils.isEmpty(h5Url);
        if (loaded) {
            WebView webView = new WebView(getContext());
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            webView.loadUrl(h5Url);
        }
        if (listener != null) {
            listener.onResult(loaded);
        }
    }
}
