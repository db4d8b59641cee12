/*
 * Handles clicks for a pre-rendered timeline card whose root view is itself a YKPreRenderView
 * holding a gif image child. The constructor casts the root view, finds the gif view and makes
 * this the root's click listener. A click on the root reads the presenter's model and routes the
 * basic item's action through ActionRouter2 with the presenter's service. Other clicks are
 * ignored.
 */
package com.alibaba.vasecommon.petals.timelineaitem.view;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vasecommon.petals.timelineaitem.model.PhoneTimelineAModelOpt;
import com.alibaba.vasecommon.petals.timelineaitem.presenter.PhoneTimelineAPresenterOpt;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;

public class PhoneTimelineAViewOpt extends AbsView<PhoneTimelineAPresenterOpt> implements View.OnClickListener {

    public YKPreRenderImageView gifView;

    public YKPreRenderView preRenderView;

    public PhoneTimelineAViewOpt(View view) {
        super(view);
        // The cast requires the layout root to be a YKPreRenderView.
        preRenderView = (YKPreRenderView) view;
        gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        preRenderView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == renderView) {
            AbsPresenter presenter = (PhoneTimelineAPresenterOpt) this.mPresenter;
            IContract$Model model = presenter.mModel;
            // Route the item's action only when the model carries one
            if (model != null && DebugModule.getActionFromBasicItem(((PhoneTimelineAModelOpt) model).item) != null) {
                // The action is looked up again here after the null check above.
                ActionRouter2.route(presenter.mService, DebugModule.getActionFromBasicItem(((PhoneTimelineAModelOpt) presenter.mModel).item));
            }
        }
    }
}
