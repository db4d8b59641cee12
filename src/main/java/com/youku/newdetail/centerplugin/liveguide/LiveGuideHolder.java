/*
 * Base view holder for live-guide rows: gives the item layout a default background and turns a
 * click into an action dispatch. onClick reads the clicked view's tag as an ActionBean, prepares
 * the ActionHandler behind liveGuideAction and passes the bean with its action context to
 * PlayerUtils.handleAction.
 */
package com.youku.newdetail.centerplugin.liveguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lib.app.detail.plugin.liveguide.ChatActionListener;
import lib.app.detail.plugin.liveguide.action.ActionHandler;
import lib.app.detail.plugin.liveguide.action.BindContext;
import detail.common.util.DetailViewUtils;
import youku.player.util.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.live.LiveGuideItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

public class LiveGuideHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Must be an ActionHandler when set, because onClick casts it; while it is null, clicks do
     * nothing.
     */
    public ChatActionListener liveGuideAction;
    public View itemLayoutView;

    public LiveGuideHolder(View itemView) {
        super(itemView);

        itemLayoutView = itemView.findViewById(R.id.live_guide_item_layout);
        DetailViewUtils.setDefaultBackground(itemLayoutView, itemLayoutView.getContext().getResources().getColor(R.color.cd_1));
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views with no tag are ignored; any non-null tag must be an ActionBean or the cast throws
        // ClassCastException.
        if (null != tag && liveGuideAction != null) {
            ActionBean actionBean = (ActionBean) tag;
            ActionHandler actionHandler = (ActionHandler) liveGuideAction;
            actionHandler.prepareDispatch();
            PlayerUtils.handleAction(actionBean, actionHandler.actionContext);
        }
    }

    /**
     * Empty here, so a plain LiveGuideHolder shows only its background; subclasses such as
     * LiveGuideBtnHolder fill the views.
     */
    public void bindData(LiveGuideItemValue liveGuideItemValue, BindContext bindContext) {

    }
}
