/*
 * Adapts the discover focus footer presenter for the easy footer by turning three playback hooks
 * into no-ops. Play-progress updates, play-over changes and playing-show reports are ignored,
 * while all other behaviour comes from DiscoverFocusFooterPresenter.
 */
package com.alibaba.vase.v2.petals.discoverfocusfooter.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Model;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Presenter;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * 简单版本的发现卡片 footer 的 presenter
 */
public class DiscoverFocusEasyFooterPresenter extends DiscoverFocusFooterPresenter implements
        DiscoverFocusFooterContract$Presenter<DiscoverFocusFooterContract$Model, ComponentItem>,
        View.OnClickListener, View.OnAttachStateChangeListener {

    /**
     * Passes every argument straight to the parent presenter and sets up nothing of its own, so
     * the easy footer shares the parent's setup.
     */
    public DiscoverFocusEasyFooterPresenter(String currentPetalVersion,
                                            String petalTypeTag,
                                            View mRender,
                                            IService service, String mDisplayTime) {
        super(currentPetalVersion, petalTypeTag, mRender, service, mDisplayTime);
    }

    @Override
    public void onPlayProgressChange(Map map) {
        //nothing to do
    }

    @Override
    public void onPlayOverChanged(boolean isOver) {
        //nothing to do
    }

    @Override
    public void reportPlayingShow() {
        //nothing to do
    }

}
