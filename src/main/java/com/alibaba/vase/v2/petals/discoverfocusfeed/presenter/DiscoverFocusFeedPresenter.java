package com.alibaba.vase.v2.petals.discoverfocusfeed.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.discoverfocusfeed.contract.DiscoverFocusFeedContract$Model;
import com.alibaba.vase.v2.petals.discoverfocusfeed.contract.DiscoverFocusFeedContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusfeed.contract.DiscoverFocusFeedContract$View;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.DiscoverFocusFooterPresenter;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Presenter;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * Presenter of the focus feed card (a video part over a footer part). It makes the two part
 * presenters, binds the card item to both, links the footer to the video (play-over events, the
 * footer reaching the video through this parent) and hands both the card's tracking parameters.
 */
public class DiscoverFocusFeedPresenter<M extends DiscoverFocusFeedContract$Model, V extends DiscoverFocusFeedContract$View, D extends ComponentItem>
        extends AbsPresenter<M, V, D>
        implements DiscoverFocusFeedContract$Presenter<M, D>, DiscoverFocusFooterPresenter.ParentPresenter, FeedParamsProvider {

    public DiscoverFocusVideoContract$Presenter videoPresenter;
    public DiscoverFocusFooterContract$Presenter footerPresenter;

    public DiscoverFocusFeedPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
        videoPresenter = mView.createVideoPresenter(renderView, service);
        footerPresenter = mView.createFooterPresenter(renderView, service);
        footerPresenter.setCallback(this);
        videoPresenter.bindListener(footerPresenter);
    }

    @Override
    public void init(D data) {
        super.init(data);
        videoPresenter.handlePlayEvent(this);
        footerPresenter.setOnActionListener(this);
        videoPresenter.init(data);
        footerPresenter.init(data);
    }

    @Override
    public Map<String, String> getTrackParams() {
        return mModel.getTrackParams();
    }

    @Override
    public Map<String, String> getExtendParams() {
        return mModel.getExtendParams();
    }
}
