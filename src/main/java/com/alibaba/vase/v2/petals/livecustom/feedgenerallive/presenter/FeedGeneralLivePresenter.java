/*
 * Builds the general live card from two child presenters. init creates a common live presenter on
 * the view's live layout and a surround-recommend presenter on its bottom layout, and gives each
 * the same data, service and config. Messages reach only the common child before the base class
 * handles them; the bottom child receives none from here.
 */
package com.alibaba.vase.v2.petals.livecustom.feedgenerallive.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedcommonlive.contract.FeedCommonLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedcommonlive.model.FeedCommonLiveModel;
import com.alibaba.vase.v2.petals.feedcommonlive.presenter.FeedCommonLivePresenter;
import com.alibaba.vase.v2.petals.feedcommonlive.view.FeedCommonLiveView;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.contract.feedOGCSurroundRecommendLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.model.FeedOGCSurroundRecommendLiveModel;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.presenter.FeedOGCSurroundRecommendLivePresenter;
import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.view.FeedOGCSurroundRecommendLiveView;
import com.alibaba.vase.v2.petals.livecustom.feedgenerallive.contract.FeedGeneralLiveContract$Model;
import com.alibaba.vase.v2.petals.livecustom.feedgenerallive.contract.FeedGeneralLiveContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.feedgenerallive.contract.FeedGeneralLiveContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class FeedGeneralLivePresenter<D extends ComponentItem> extends AbsPresenter<FeedGeneralLiveContract$Model, FeedGeneralLiveContract$View, D> implements FeedGeneralLiveContract$Presenter<FeedGeneralLiveContract$Model, D> {
    public FeedCommonLiveContract$Presenter commonPresenter;
    /**
     * Bottom-area child; it is created and initialised in init, and no message is forwarded to it.
     */
    public feedOGCSurroundRecommendLiveContract$Presenter ogcPresenter;

    public FeedGeneralLivePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(D data) {
        super.init(data);
        // A new child is built on every init and replaces the previous one; init must run before
        // onMessage can forward anything.
        this.commonPresenter = new FeedCommonLivePresenter(FeedCommonLiveModel.class.getName(), FeedCommonLiveView.class.getName(), this.mView.getLiveLayout(), this.mService, this.mConfig);
        this.commonPresenter.init(data);
        // The bottom child is built the same way as the common child, but on the bottom layout,
        // and it receives the same data object.
        this.ogcPresenter = new FeedOGCSurroundRecommendLivePresenter(FeedOGCSurroundRecommendLiveModel.class.getName(), FeedOGCSurroundRecommendLiveView.class.getName(), this.mView.getBottomLayout(), this.mService, this.mConfig);
        this.ogcPresenter.init(data);
    }

    @Override
    public boolean onMessage(String type, Map params) {
        // Until init has run, commonPresenter is null and messages go only to the base class; the
        // child's return value is ignored.
        FeedCommonLiveContract$Presenter presenter = this.commonPresenter;
        if (presenter != null) {
            presenter.onMessage(type, params);
        }
        return super.onMessage(type, params);
    }
}
