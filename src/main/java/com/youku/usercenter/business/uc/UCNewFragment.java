package com.youku.usercenter.business.uc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.page.BaseFragment;

import java.util.HashMap;

import app.columbus.request.BasicRequestBuilder;
import app.common.helpers.MiscUtils;
import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import app.core.stats.StatsReporter;
import shared.platform.arch.core.loader.BasePageLoader;

/**
 * The user-center ("my") page: a card list under a pull-down refresh layout. Its top bar and
 * header delegates (PageTopBarDelegate, PageTopBarHonorDelegate) come from the page's delegate
 * config and add their views to getContentView(). The page's cards (the header, the service
 * grid) come from the gateway page of the user centre's ms code, "2019061000", whose answer the
 * top-bar delegate reads under that code too; the card types are in the page's component config.
 */
public class UCNewFragment extends BaseFragment {

    /** The ms code of the user centre's page. */
    public static final String MS_CODE = "2019061000";

    /**
     * True while the page carries second-stage (pull-down second floor) data; the refresh header
     * then keeps its own look instead of taking the header's background color.
     */
    public boolean isHasSecondData;

    @Override
    public int getLayoutResId() {
        return R.layout.uc_new_fragment;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.uc_new_refresh_layout;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.uc_new_recycler_view;
    }

    @Override
    public String getPageName() {
        return "page_usercenterhome";
    }

    @Override
    public String getConfigPath() {
        return "://usercenter/raw/usercenter_component_config";
    }

    /** Asks the gateway for the user centre's page (bizKey and nodeKey UCENTER) under MS_CODE. */
    @Override
    public RequestBuilder generateRequestBuilder() {
        BasicRequestBuilder builder = new BasicRequestBuilder(getPageContext()) {
            @Override
            public String getMsCode() {
                return MS_CODE;
            }
        };
        Bundle args = new Bundle();
        args.putString("bizKey", "UCENTER");
        args.putString("nodeKey", "UCENTER");
        builder.args = args;
        return builder;
    }

    /** The page's loader, which reads the page under MS_CODE in the answer. */
    @Override
    public void initPageLoader() {
        BasePageLoader loader = new BasePageLoader(getPageContainer()) {
            @Override
            public JSONObject extractData(JSONObject json) {
                if (json != null && json.containsKey("data")) {
                    json = json.getJSONObject("data");
                }
                return json != null && json.containsKey(MS_CODE) ? json.getJSONObject(MS_CODE) : json;
            }
        };
        loader.setCallBack(this);
        mPageLoader = loader;
        getPageContainer().setPageLoader(loader);
    }

    /** The account's sign-in and sign-out: the page loads again (the header shows the account or the sign-in row). */
    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshPage();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(loginReceiver,
                MiscUtils.createIntentFilter("com.youku.action.LOGIN", "com.youku.action.LOGOUT"));
        doRequest();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginReceiver);
        super.onDestroyView();
    }

    @Override
    public void updatePvStatics() {
        if (getActivity() != null) {
            StatsReporter.reportPageView(getActivity(), "page_usercenterhome", "a2h09.8166731", new HashMap<String, String>());
        }
    }

    /** The page's own view, which the top-bar delegates add their bars to. */
    public ViewGroup getContentView() {
        View realView = getRealView();
        return realView instanceof ViewGroup ? (ViewGroup) realView : null;
    }

    /** Loads the page again from its first page (after a login or an account bind). */
    public void refreshPage() {
        if (getRecyclerView() != null) {
            getRecyclerView().scrollToPosition(0);
        }
        doRequest();
    }
}
