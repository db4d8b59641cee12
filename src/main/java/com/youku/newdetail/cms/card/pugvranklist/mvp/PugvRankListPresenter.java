/*
 * Fills the rank list card. bindData skips components flagged as errors, applies decorate padding
 * from the model margins, renders the rank item and registers this presenter on the page event bus
 * once. renderData shows the container only when title, video name and rank number are all
 * present. It then sets the background and texts, a click handler that forwards to the doAction
 * service, a width limit for the title, and exposure tracking. onResponsiveChanged reruns
 * renderData on the bound item so that widths follow layout changes.
 */
package com.youku.newdetail.cms.card.pugvranklist.mvp;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.base.data.dto.rank.RankItemData;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;
import app.detail.switches.DetailIntentParser;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.theme.manager.ThemeManager3;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.detail.dto.pugvranklist.PugvRankListItemValue;
import com.youku.newdetail.card.DetailBaseAbsPresenter;

import java.util.HashMap;

public class PugvRankListPresenter extends DetailBaseAbsPresenter<PugvRankListContract$Model, PugvRankListContract$View, ComponentItem> implements PugvRankListContract$Presenter<PugvRankListContract$Model, ComponentItem> {
    private static final String TAG = "PugvRankList";

    public PugvRankListPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public PugvRankListPresenter(PugvRankListModel pugvRankListModel, PugvRankListContract$View pugvRankListContract$View, IService iService, String config) {
        super(pugvRankListModel, pugvRankListContract$View, iService, config);
    }

    /**
     * When the item has no rank data this returns without touching visibility, so the container
     * keeps whatever state it had before.
     */
    private void renderData(final ComponentItem componentItem) {
        RankItemData rankItemData = ((PugvRankListItemValue) componentItem.getProperty()).getRankItemData();
        if (rankItemData == null) {
            return;
        }
        // If any one of the three fields is empty, the whole container is hidden instead of
        // showing a partial card.
        if (TextUtils.isEmpty(rankItemData.title) || TextUtils.isEmpty(rankItemData.videoName) || TextUtils.isEmpty(rankItemData.rankNum)) {
            this.mView.getContainer().setVisibility(View.GONE);
            return;
        }
        if (this.mView.getContainer().getVisibility() != View.VISIBLE) {
            this.mView.getContainer().setVisibility(View.VISIBLE);
        }
        // The background lookup is wrapped so that a failure only prints a stack trace and the
        // rest of the card still renders.
        try {
            // Tablets read night mode from the application's resource configuration, while phones
            // ask the theme manager.
            if (DeviceUtils.isTablet()) {
                Resources resources = DebugConfig.getApplication().getResources();
                this.mView.getContainer().setBackgroundResource(((resources.getConfiguration().uiMode & 48) == 32 ? 1 : null) != null ? R.drawable.pugv_rank_list_bkg_night : R.drawable.pugv_rank_list_bkg);
            } else {
                this.mView.getContainer().setBackgroundResource(ThemeManager3.instance.isDarkMode() ? R.drawable.pugv_rank_list_bkg_night : R.drawable.pugv_rank_list_bkg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewGroup.LayoutParams layoutParams = this.mView.getContainer().getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = -1;
            layoutParams.height = -2;
        }
        this.mView.getRankTitle().setText(rankItemData.title);
        TextView rankIndexView = this.mView.getRankIndexView();
        MiscUtils.setSpannedText(MiscUtils.createSpannable("No."), rankItemData.rankNum, rankIndexView);
        // The listener is replaced on every render and captures this componentItem. Clicks
        // therefore send the latest bound item, its level and the clicked view to the doAction
        // service.
        this.mView.getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap hashMap = new HashMap(3);
                hashMap.put("action_level", componentItem.getProperty().getLevel());
                hashMap.put("action_item", componentItem);
                hashMap.put("action_view", view);
                hashMap.put("targetScope", "container");
                PugvRankListPresenter.this.mService.invokeService("doAction", hashMap);
            }
        });
        int dpToPxDefault = DetailUtil.dpToPxDefault(200.0f);
        // When the player width is unknown the view returns -1. That value, like any limit of
        // 100px or less, is replaced by the 200dp default computed above.
        int titleMaxWidth = this.mView.getTitleMaxWidth(rankItemData.title, DetailIntentParser.getDetailPageContextService(this.mData.getPageContext().getActivity()).getActivityData());
        if (titleMaxWidth <= 100) {
            titleMaxWidth = dpToPxDefault;
        }
        this.mView.getTitleView().setMaxWidth(titleMaxWidth);
        // The video name is wrapped in double angle brackets before it is set.
        this.mView.getTitleView().setText(MiscUtils.createSpannable("《").append(rankItemData.videoName).append("》").toString());
        // Exposure is tracked only when the rank data carries an action.
        if (rankItemData.getAction() != null) {
            DetailViewUtils.trackExposeReport(this.mView.getRenderView(), rankItemData.getAction().getReport(), "all_tracker");
        }
    }

    /**
     * The model margins are -1 before any data is parsed. They are passed on unchanged, together
     * with the caller's top padding and the shared side padding.
     */
    private void setDecorateMargin(int topPadding) {
        DetailViewUtils.setDecoratePadding(this.mView.getContext(), this.mView.getDecorateView(), this.mModel.getTopMargin(), this.mModel.getBottomMargin(), topPadding, MarkRenderer.getDecorateSidePadding(this.mView.getContext().getResources()));
    }

    @Override
    public void bindData(ComponentItem componentItem) {
        // An error component stops binding before any view or event bus work. The log line is
        // written only when debug logging is on.
        if (DetailUtil.isErrorComponent(componentItem)) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag(TAG, "data check fail");
                return;
            }
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "init");
        }
        setDecorateMargin(MarkRenderer.getDecorateTopOffset(this.mView.getContext().getResources()));
        renderData(componentItem);
        // This check stops repeated binds from registering the same presenter twice.
        if (!this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public boolean isDataChanged() {
        // This delegates to the model, so calling it consumes the model's change flag.
        return this.mModel.isDataChanged();
    }

    @Override
    public void onResponsiveChanged() {
        // Nothing is rendered until a first bind has set mData.
        if (this.mData != null) {
            renderData(this.mData);
        }
    }
}
