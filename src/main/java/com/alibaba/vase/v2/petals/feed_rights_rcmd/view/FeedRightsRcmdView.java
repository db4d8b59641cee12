/*
 * Holds the pre-render view and GIF overlay of a rights recommendation card and makes the whole
 * card clickable. A click goes through the presenter to the model's feedItemValue and navigates to
 * that item's action using the presenter's service.
 */
package com.alibaba.vase.v2.petals.feed_rights_rcmd.view;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.feed_rights_rcmd.model.FeedRightsRcmdModel;
import com.alibaba.vase.v2.petals.feed_rights_rcmd.presenter.FeedRightsRcmdPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;

public class FeedRightsRcmdView extends AbsView<FeedRightsRcmdPresenter> {
    public YKPreRenderView preRenderView;
    public YKPreRenderImageView gifImageView;

    public FeedRightsRcmdView(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.gifImageView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        // The listener sits on the root view, so a tap anywhere on the card navigates.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IContract$Presenter mPresenter = FeedRightsRcmdView.this.mPresenter;
                if (mPresenter != null) {
                    AbsPresenter presenter = (FeedRightsRcmdPresenter) mPresenter;
                    IContract$Model mModel = presenter.mModel;
                    // Nothing happens when the presenter or model is missing or the item has no
                    // action. The action is looked up twice, once to test it and once to navigate.
                    if (mModel != null && DebugModule.getActionFromBasicItem(((FeedRightsRcmdModel) mModel).feedItemValue) != null) {
                        ActionRouter2.navigate(presenter.mService, DebugModule.getActionFromBasicItem(((FeedRightsRcmdModel) presenter.mModel).feedItemValue));
                    }
                }
            }
        });
    }
}
