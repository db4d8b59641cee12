/*
 * Binds the top-comments card. On each bind it sets the decorated container's padding and the
 * title row from the model, registers exposure tracking on the title, and fills the item list. The
 * adapter is built on the first bind and afterwards only receives new data. Title clicks and item
 * clicks both become a doAction call on the injected service with a parameter map: the title sends
 * component parameters and items send item parameters.
 */
package com.youku.newdetail.cms.card.topcomments.mvp;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import app.main.detail.cms.card.common.spacing.ItemSpacingDecoration;
import app.main.detail.cms.card.common.util.CardTitleHelper;
import detail.common.util.DetailViewUtils;
import app.detail.topcomments.TopCommentsAdapter;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.HashMap;

public class TopCommentsPresenter extends DetailBaseAbsPresenter<TopCommentsContract$Model, TopCommentsContract$View, ComponentItem> implements TopCommentsContract$Presenter<TopCommentsContract$Model, ComponentItem>, ItemClickListener {
    private TopCommentsAdapter mTopCommentsAdapter;

    /**
     * Exposure tracking is tied to the title view and is registered only when the model has an
     * action to report.
     */
    private void bindAutoStat() {
        if (this.mModel.getActionBean() != null) {
            DetailViewUtils.trackExposeReport(this.mView.getCardCommonTitleHelp().titleView, this.mModel.getActionBean().getReport(), "only_click_tracker");
        }
    }

    /**
     * Runs once per presenter, from the first bind. It clears the RecyclerView's existing
     * decorations before adding its own spacing decoration, so spacing is never stacked.
     */
    private void initTopCommentsAdapter() {
        Context context = this.mView.getContext();
        RecyclerView recyclerView = this.mView.getRecyclerView();
        MiscUtils.setupLinearLayout(context, 0, false, recyclerView, true);
        recyclerView.setNestedScrollingEnabled(false);
        DetailUtils.removeItemDecorations(recyclerView);
        TopCommentsAdapter topCommentsAdapter = new TopCommentsAdapter(context);
        // A negative extraCount means the adapter has no value yet, so 7 dp converted to pixels is
        // used instead.
        if (topCommentsAdapter.extraCount < 0) {
            topCommentsAdapter.extraCount = CommonUtil.dipToPx(context, 7.0f);
        }
        int extraCount = topCommentsAdapter.extraCount;
        // Margins are reduced by extraCount at each edge and by twice extraCount between columns,
        // since each gap borders two items. Example: with extraCount 14 px, a 24 px left margin
        // becomes 10 px and a 36 px column spacing becomes 8 px.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this.mView.getContext().getResources().getDimensionPixelSize(R.dimen.detail_base_youku_margin_left) - extraCount, this.mView.getContext().getResources().getDimensionPixelSize(R.dimen.detail_base_youku_column_spacing) - (extraCount * 2), this.mView.getContext().getResources().getDimensionPixelSize(R.dimen.detail_base_youku_margin_right) - extraCount));
        topCommentsAdapter.setRecyclerView2(recyclerView);
        topCommentsAdapter.setDataList2(this.mModel.getDataList());
        // Item clicks come back to onItemClick.
        topCommentsAdapter.itemClickListener = this;
        recyclerView.setAdapter(topCommentsAdapter);
        this.mTopCommentsAdapter = topCommentsAdapter;
        MiscUtils.setupRecyclerDefaults(recyclerView);
        DetailUtil.setReportSpm(recyclerView, this.mModel.getActionBean());
    }

    private void updateTitleUI(ComponentItem componentItem) {
        DetailViewUtils.setDecoratePaddingDefault(this.mView.getContext(), this.mView.getIDecorate(), this.mModel.getTopMargin(), this.mModel.getBottomMargin());
        CardTitleHelper cardCommonTitleHelp = this.mView.getCardCommonTitleHelp();
        cardCommonTitleHelp.setTitle(this.mModel.getTitle());
        cardCommonTitleHelp.setSubtitle(this.mModel.getSubtitle());
        ActionBean actionBean = this.mModel.getActionBean();
        // A missing action, a missing type, or the type NON hides the tertiary title part and
        // removes the click listener, so the title row keeps no handler from an earlier bind.
        if (actionBean == null || actionBean.getType() == null || actionBean.getType().equals("NON")) {
            cardCommonTitleHelp.setTertiaryVisible(false);
            cardCommonTitleHelp.titleView.setOnClickListener(null);
            return;
        }
        cardCommonTitleHelp.setTertiaryVisible(true);
        cardCommonTitleHelp.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap hashMap = new HashMap(3);
                ((MiscUtils) null).putActionParams(componentItem, hashMap, "action_level");
                ((MiscUtils) null).putComponentParams(componentItem, hashMap, "action_component", "targetScope", "container");
                // The title click forwards the bound component item's action and component
                // parameters, scoped to the container, to the service.
                TopCommentsPresenter.this.mService.invokeService("doAction", hashMap);
            }
        });
    }

    /**
     * Later binds reuse the adapter and only submit the model's current list.
     */
    private void updateTopCommentsUI() {
        DetailBaseAdapter topCommentsAdapter = this.mTopCommentsAdapter;
        if (topCommentsAdapter == null) {
            initTopCommentsAdapter();
        } else {
            topCommentsAdapter.submitData(this.mModel.getDataList());
        }
    }

    /**
     * Error components skip all binding, leaving the card's views as they were.
     */
    @Override
    public void bindData(ComponentItem componentItem) {
        if (!DetailUtil.isErrorComponent(componentItem)) {
            updateTitleUI(componentItem);
            bindAutoStat();
            updateTopCommentsUI();
        }
    }

    /**
     * Delegates to the model, so asking also clears the model's change flag.
     */
    @Override
    public boolean isDataChanged() {
        return this.mModel.isDataChanged();
    }

    /**
     * Builds the action map from the clicked item, adds the clicked view and the container scope,
     * then asks the service to run doAction.
     */
    @Override
    public void onItemClick(ComponentItem componentItem, View view) {
        HashMap hashMap = new HashMap(3);
        MiscUtils.putItemParams(componentItem, hashMap, "action_level", "action_item", componentItem);
        hashMap.put("action_view", view);
        hashMap.put("targetScope", "container");
        this.mService.invokeService("doAction", hashMap);
    }

    public TopCommentsPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public TopCommentsPresenter(TopCommentsContract$Model model, TopCommentsContract$View view, IService iService, String config) {
        super(model, view, iService, config);
    }
}
