/*
 * Presenter for the feed live card that hands rendering to two child presenters: a play-live
 * presenter built on the view's live layout and a surround-recommend presenter built on its bottom
 * layout. On each init it checks the item, builds each child only once with its own model and
 * view, then gives the same item to both and applies the parent view's style visitor. The children
 * are kept in fields, so later init calls on a reused card rebind data into the existing child
 * views instead of creating new ones.
 */
package com.alibaba.vase.v2.petals.feedpgclive.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedpgclive.contract.FeedPgcLiveContract$Model;
import com.alibaba.vase.v2.petals.feedpgclive.contract.FeedPgcLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedpgclive.contract.FeedPgcLiveContract$View;
import com.alibaba.vase.v2.petals.feedpgcplaylive.contract.FeedPgcPlayLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedpgcplaylive.model.FeedPgcPlayLiveModel;
import com.alibaba.vase.v2.petals.feedpgcplaylive.presenter.FeedPgcPlayLivePresenter;
import com.alibaba.vase.v2.petals.feedpgcplaylive.view.FeedPgcPlayLiveView;
import com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract.FeedPGCSurroundRecommendLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.model.FeedPGCSurroundRecommendLiveModel;
import com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.presenter.FeedPGCSurroundRecommendLivePresenter;
import com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.view.FeedPGCSurroundRecommendLiveView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class FeedPgcLivePresenter<D extends ComponentItem> extends AbsPresenter<FeedPgcLiveContract$Model, FeedPgcLiveContract$View, D> implements FeedPgcLiveContract$Presenter<FeedPgcLiveContract$Model, D> {
    /**
     * Created on the first init that has data and reused on every later init; public, so any code
     * holding the presenter can read or replace it.
     */
    public FeedPgcPlayLiveContract$Presenter playPresenter;
    public FeedPGCSurroundRecommendLiveContract$Presenter surroundPresenter;

    public FeedPgcLivePresenter(String s, String s1, View convertView, IService context, String s2) {
        super(s, s1, convertView, context, s2);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(D d) {
        super.init(d);
        // An item with no property or no property data hides the whole card and returns before the
        // children are touched, so they keep whatever they last bound.
        if (d == null || d.getProperty() == null || d.getProperty().getData() == null) {
            DebugModule.hideView(this.mView.getRenderView());
            return;
        }
        DebugModule.showView(this.mView.getRenderView());
        if (this.playPresenter == null) {
            FeedPgcPlayLiveView playView = new FeedPgcPlayLiveView(this.mView.getLiveLayout());
            // The child view receives the parent's style visitor before its presenter exists, and
            // bindStyle below applies it again on every init.
            playView.initStyleVisitor(this.mView.getStyleVisitor());
            this.playPresenter = new FeedPgcPlayLivePresenter(new FeedPgcPlayLiveModel(), playView, this.mService, null);
        }
        FeedPgcPlayLiveContract$Presenter currentPlayPresenter = this.playPresenter;
        if (currentPlayPresenter != null) {
            // The child gets the whole item, not a part of it, and style is bound after its init
            // on each call.
            currentPlayPresenter.init(d);
            this.playPresenter.bindStyle(this.mView.getStyleVisitor());
        }
        if (this.surroundPresenter == null) {
            FeedPGCSurroundRecommendLiveView surroundView = new FeedPGCSurroundRecommendLiveView(this.mView.getBottomLayout());
            surroundView.initStyleVisitor(this.mView.getStyleVisitor());
            this.surroundPresenter = new FeedPGCSurroundRecommendLivePresenter(new FeedPGCSurroundRecommendLiveModel(), surroundView, this.mService, null);
        }
        FeedPGCSurroundRecommendLiveContract$Presenter currentSurroundPresenter = this.surroundPresenter;
        if (currentSurroundPresenter != null) {
            // Same sequence as the play child: the full item first, then the parent's style
            // visitor.
            currentSurroundPresenter.init(d);
            this.surroundPresenter.bindStyle(this.mView.getStyleVisitor());
        }
    }
}
