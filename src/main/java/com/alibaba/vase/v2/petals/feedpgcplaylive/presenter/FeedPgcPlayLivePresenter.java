/*
 * Presenter for the play-live sub-card that renders one item from its model and routes clicks.
 * Both constructors register the presenter as the view's click listener. init hides the view when
 * the model has no poster; otherwise it sets cover, title, mark, bottom hint and top mark image,
 * then attaches tracking parameters when the model has an action. A click hands the model's action
 * to ActionRouter2 along with the service.
 */
package com.alibaba.vase.v2.petals.feedpgcplaylive.presenter;

import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.feedpgcplaylive.contract.FeedPgcPlayLiveContract$Model;
import com.alibaba.vase.v2.petals.feedpgcplaylive.contract.FeedPgcPlayLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedpgcplaylive.contract.FeedPgcPlayLiveContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

import java.util.Map;

public class FeedPgcPlayLivePresenter<D extends ComponentItem> extends AbsPresenter<FeedPgcPlayLiveContract$Model, FeedPgcPlayLiveContract$View, D> implements FeedPgcPlayLiveContract$Presenter<FeedPgcPlayLiveContract$Model, D> {
    public FeedPgcPlayLivePresenter(FeedPgcPlayLiveContract$Model model, FeedPgcPlayLiveContract$View view, IService mService, String openType) {
        super(model, view, mService, openType);
        this.mView.setOnClickListener(this);
    }

    @Override // com.alibaba.vase.v2.petals.feedpgcplaylive.contract.FeedPgcPlayLiveContract$Presenter
    public void bindStyle(StyleVisitor styleVisitor) {
        if (styleVisitor != null) {
            this.mView.bindStyle(styleVisitor);
        }
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(D d) {
        super.init(d);
        FeedPgcPlayLiveContract$Model model = this.mModel;
        FeedPgcPlayLiveContract$View view = this.mView;
        // A missing poster hides this sub-card and skips tracking, even though the parent only
        // checked that the item's property data exists.
        if (model.getPoster() == null) {
            DebugModule.hideView(view.getRenderView());
            return;
        }
        DebugModule.showView(view.getRenderView());
        view.setCoverUrl(model.getCoverUrl());
        // For example, with no lTop on the poster the model returns an empty string, so showTitle
        // receives true.
        if (TextUtils.isEmpty(model.getTopMarkImage())) {
            view.showTitle(model.getTitle(), true);
        } else {
            view.showTitle(model.getTitle(), false);
        }
        view.setMarkInfo(model.getMarkTitle(), model.getMarkType());
        view.setBottomHint(model.getBottomHintTitle());
        view.setTopMarkImage(model.getTopMarkImage());
        try {
            if (this.mModel.getAction() != null) {
                // The item's report extend is passed through three DebugModule helpers into a
                // string map, which is bound to the render view under "all_tracker".
                Map<String, String> params = DebugModule.buildItemParams(DebugModule.completeReportExtend(DebugModule.getItemOrDefaultReportExtend(this.mModel.getIItem())), null);
                AbsPresenter.bindAutoTracker(this.mView.getRenderView(), params, "all_tracker");
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A click before the service or model is set does nothing.
        if (this.mService != null && this.mModel != null) {
            ActionRouter2.doAction(this.mService, this.mModel.getAction());
        }
    }

    public FeedPgcPlayLivePresenter(String s, String s1, View view, IService service, String s2) {
        super(s, s1, view, service, s2);
        this.mView.setOnClickListener(this);
    }
}
