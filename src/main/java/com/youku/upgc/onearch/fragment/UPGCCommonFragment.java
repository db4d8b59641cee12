/*
 * Serves as the base fragment for node tab pages: it adds four standard delegates to whatever the
 * parent supplies and builds page requests from two JSON objects. jsonReq and jsonBizContext can
 * be set through the setters; any that are still null when the request builder is generated are
 * taken from a hosting UPGCTabActivity. In responsive mode an AutoLoadMoreHelper is attached once
 * the view exists, and the page name falls back to "nodetabactivity".
 */
package com.youku.upgc.onearch.fragment;

import android.os.Bundle;
import android.view.View;

import app.core.arch.RequestBuilder;
import app.page.autoload.AutoLoadMoreHelper;
import app.pip.state.ResponsiveIntelligence;
import upgc.UpgcBaseConfig;
import lib.app.upgc.onearch.request.PageRequestBuilder;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.delegate.ArchClickActionDelegate;
import com.youku.onefeed.support.FeedAdDelegate;
import com.youku.pgc.business.onearch.support.FeedPreloadNextPageDelegate;
import com.youku.pgc.business.onearch.support.PageBigRefreshDelegate;
import com.youku.upgc.onearch.UPGCTabActivity;
import com.youku.upgc.onearch.base.fragment.UPGCFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe node tab 基础fragment
 */
public class UPGCCommonFragment extends UPGCFragment<UpgcBaseConfig> {

    /**
     * Values set here are never overwritten by the activity, because generateRequestBuilder fills
     * only fields that are null.
     */
    public JSONObject jsonReq;
    public JSONObject jsonBizContext;

    @Override
    public UpgcBaseConfig generateUPGCPageInfo() {
        return new UpgcBaseConfig();
    }

    public List<IDelegate<GenericFragment>> addDefaultDelegates(List<IDelegate<GenericFragment>> delegates) {
        // A null or empty list is replaced by a new one; a non-empty list is appended to in place,
        // so the caller's list also gains the four delegates.
        if (delegates == null || delegates.isEmpty()) {
            delegates = new ArrayList<IDelegate<GenericFragment>>();
        }
        delegates.add(new ArchClickActionDelegate());
        delegates.add(new FeedPreloadNextPageDelegate());
        delegates.add(new PageBigRefreshDelegate());
        delegates.add(new FeedAdDelegate());
        return delegates;
    }

    @Override
    public List<IDelegate<GenericFragment>> initDelegates(String flag) {
        return addDefaultDelegates(super.initDelegates(flag));
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        // With any other host, both fields stay as they are, possibly null, and go to
        // PageRequestBuilder unchanged.
        if(getActivity() instanceof UPGCTabActivity) {
            if (jsonReq == null) {
                jsonReq = ((UPGCTabActivity) getActivity()).getExtendReqJson();
            }
            if (jsonBizContext == null) {
                jsonBizContext = ((UPGCTabActivity) getActivity()).getExtendBizContext();
            }
        }
        return new PageRequestBuilder(getPageContext(), jsonReq, jsonBizContext);
    }

    public void setJsonReq(JSONObject jsonReq) {
        this.jsonReq = jsonReq;
    }

    public void setJsonBizContext(JSONObject jsonBizContext) {
        this.jsonBizContext = jsonBizContext;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(ResponsiveIntelligence.isResponsiveSupported()){
            // The helper is created with this fragment and is not kept in a field.
            new AutoLoadMoreHelper(this);
        }
    }

    @Override
    public String getPageName() {
        if (mPageInfo != null && mPageInfo.pageName!= null) {
            return  mPageInfo.pageName;
        } else {
            return "nodetabactivity";
        }
    }
}
