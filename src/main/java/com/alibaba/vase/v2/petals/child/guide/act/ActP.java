/*
 * Binds an activity guide card: after the base init it copies the model's image URL, title and
 * subtitle into the views of ActV.
 */
package com.alibaba.vase.v2.petals.child.guide.act;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.guide.BaseGuidePresenter;
import com.youku.arch.view.IService;

public class ActP extends BaseGuidePresenter<ActM, ActV> {
    public ActP(String feedSpm, String utPageName, View renderView, IService service, String playControlVersion) {
        super(feedSpm, utPageName, renderView, service, playControlVersion);
    }

    @Override
    public void init(ComponentItem data) {
        // Called first so the base binding finishes before this card's own views are filled.
        super.init(data);
        mView.coverImage.setImageUrl(mModel.imageUrl);
        mView.titleView.setText(mModel.title5);
        mView.subtitleView.setText(mModel.subtitle);
    }
}
