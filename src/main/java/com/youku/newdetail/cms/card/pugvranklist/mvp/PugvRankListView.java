/*
 * Looks up the rank list card's child views once in the constructor and passes them to the
 * presenter through getters. getTitleMaxWidth works out a width limit for the title. It starts
 * from the player width and subtracts the measured rank title and a fixed spacing. The context
 * comes from the root render view, not from any child view.
 */
package com.youku.newdetail.cms.card.pugvranklist.mvp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.main.detail.cms.card.common.decorate.DecorateView;
import detail.util.DetailUtil;
import app.detail.activity.ActivityData2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class PugvRankListView extends AbsView<PugvRankListContract$Presenter> implements PugvRankListContract$View<PugvRankListContract$Presenter> {
    private DecorateView decorateView;
    private ViewGroup rlContainer;
    private TextView titleView;
    private TextView defaultMsg1;
    private TextView defaultMsg2;
    private TextView defaultMsg3;
    private TextView rankName;
    private TextView rankIndexView;

    public PugvRankListView(View view) {
        super(view);
        this.rlContainer = (ViewGroup) view.findViewById(R.id.rank_list_rl_container);
        this.defaultMsg1 = (TextView) view.findViewById(R.id.tv_default_msg1);
        this.defaultMsg2 = (TextView) view.findViewById(R.id.tv_default_msg2);
        this.defaultMsg3 = (TextView) view.findViewById(R.id.tv_default_msg3);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.rankName = (TextView) view.findViewById(R.id.tv_rank_name);
        this.rankIndexView = (TextView) view.findViewById(R.id.tv_rank_index);
        this.decorateView = (DecorateView) view.findViewById(R.id.decorate_view_id);
    }

    public ViewGroup getContainer() {
        return this.rlContainer;
    }

    public Context getContext() {
        return this.renderView.getContext();
    }

    public DecorateView getDecorateView() {
        return this.decorateView;
    }

    public TextView getRankIndexView() {
        return this.rankIndexView;
    }

    public TextView getRankTitle() {
        return this.rankName;
    }

    /**
     * The rank title plus a fixed suffix is measured with the rank name view's paint, so the
     * result follows that view's font size. For example, a 1080px player, a 400px measurement and
     * 80dp taken as 240px give 1080 - 400 - 240 = 440px. A player width of 0 or less returns -1.
     */
    public int getTitleMaxWidth(String str, ActivityData2 activityData2) {
        int playerWidth = DetailUtil.getPlayerWidth(this.rankName.getContext());
        if (playerWidth > 0) {
            return ((int) (playerWidth - this.rankName.getPaint().measureText(str + "入选MMMMMM"))) - DetailUtil.dpToPxDefault(80.0f);
        }
        return -1;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    private int holdViewLayoutId() {
        return R.layout.pugv_rank_list_component_ly;
    }
}
