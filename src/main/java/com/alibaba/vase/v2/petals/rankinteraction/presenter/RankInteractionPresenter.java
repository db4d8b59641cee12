/*
 * Binds one ranked entry to its card and handles its two clickable parts. init renders the model
 * into the view, picks the relation button's role (follow when a track exists, else reservation,
 * else a plain label) and binds exposure tracking. onClick then routes a card click to the item's
 * action, or toggles the follow or reservation the button shows. Both methods give track priority
 * over reserve, so the label, the tracker suffix and the toggled state refer to the same thing.
 */
package com.alibaba.vase.v2.petals.rankinteraction.presenter;

import android.content.Context;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.context.ContextProvider;
import app.vase.rankinteraction.action.RankFavorListener;
import app.vase.rankinteraction.action.RankInteractionCancelAction;
import app.vase.rankinteraction.action.RankInteractionReserveAction;
import app.base.service.api.item.reserve.AdStatsReporter;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.rankinteraction.contract.RankInteractionContract$Model;
import com.alibaba.vase.v2.petals.rankinteraction.contract.RankInteractionContract$Presenter;
import com.alibaba.vase.v2.petals.rankinteraction.contract.RankInteractionContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class RankInteractionPresenter extends AbsPresenter<RankInteractionContract$Model, RankInteractionContract$View, ComponentItem> implements RankInteractionContract$Presenter<RankInteractionContract$Model, ComponentItem>, View.OnClickListener {
    public RankInteractionPresenter(String modelClass, String viewClass, View view, IService iService, String config) {
        super(modelClass, viewClass, view, iService, config);
        // Registering here, before any init, means the view already holds this listener when
        // setActionButton later attaches it to the relation button.
        this.mView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity, so a click from any view other than these two does
        // nothing.
        if (view == this.mView.getClickView()) {
            ActionRouter2.doAction(this.mService, this.mModel.getAction());
        } else if (view == this.mView.getRelationButton()) {
            String suffix = null;
            if (this.mModel.getTrack() != null) {
                if (this.mModel.getTrack() != null) {
                    // Without a network the toggle is abandoned after a toast, before any tracker
                    // binding or state change.
                    if (!DeviceUtils.isNetworkAvailable()) {
                        ToastUtil2.showToast(R.string.tips_no_network);
                        return;
                    }
                    FavorDTO track = this.mModel.getTrack();
                    // State is read before the request; passing !isFavor means a followed item is
                    // unfollowed and vice versa, and the suffix names the action the click
                    // performs, so a followed item gives cancelwatching.
                    boolean isFavor = track.isFavor;
                    String id = track.id;
                    String type = track.type;
                    // Tracker errors are caught and printed so a failure there never blocks the
                    // favorite request below.
                    try {
                        if (this.mView.getRelationButton() != null) {
                            if (isFavor) {
                                suffix = "cancelwatching";
                            } else {
                                suffix = "watching";
                            }
                            bindAutoTracker(this.mView.getRelationButton(), DebugModule.buildEntitySpmParams(this.mData, suffix, null, suffix), "only_click_tracker");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    FavoriteProxy.getInstance(this.mView.getRenderView().getContext()).addOrCancelFavorite(!isFavor, id, type, null, new RankFavorListener(this, track, isFavor));
                }
            } else if (this.mModel.getReserve() != null) {
                if (!DeviceUtils.isNetworkAvailable()) {
                    ToastUtil2.showToast(R.string.tips_no_network);
                    return;
                }
                IContract$Model model = this.mModel;
                if (model != null && ((RankInteractionContract$Model) model).getReserve() != null) {
                    // The reserve suffixes carry a leading underscore, unlike the follow ones;
                    // init builds the exposure suffix the same way, so both trackers match.
                    boolean isReserve = this.mModel.getReserve().isReserve;
                    try {
                        if (isReserve) {
                            suffix = "_unreserve";
                        } else {
                            suffix = "_reserve";
                        }
                        bindAutoTracker(this.mView.getRelationButton(), DebugModule.buildEntitySpmParams(this.mData, suffix, null, suffix), "only_click_tracker");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // When the render view's context is a ContextProvider its host context is used
                    // instead; a null context skips the request without feedback.
                    Context context = this.mView.getRenderView().getContext();
                    if (context instanceof ContextProvider) {
                        context = ((ContextProvider) context).getHostContext();
                    }
                    if (context != null) {
                        // An existing reservation is cancelled, otherwise one is added, each with
                        // an action object holding this presenter.
                        if (isReserve) {
                            AdStatsReporter.cancelReserve(context, this.mModel.getItemValue(), new RankInteractionCancelAction(this));
                        } else {
                            AdStatsReporter.addReserve(context, this.mModel.getItemValue(), new RankInteractionReserveAction(this));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        String reserveText;
        // The model is read only after super.init, and a null model hides the whole card instead
        // of rendering old content.
        super.init(componentItem);
        RankInteractionContract$Model rankInteractionContract$Model = this.mModel;
        RankInteractionContract$View rankInteractionContract$View = this.mView;
        if (rankInteractionContract$Model == null) {
            DebugModule.hideView(rankInteractionContract$View.getRenderView());
            return;
        }
        DebugModule.showView(rankInteractionContract$View.getRenderView());
        // Order matters: resetImage runs hideAll on the image before the new url and badges are
        // applied, setRank must precede setRankReason because the view reads the stored rank to
        // decide on the fade-in, and setSubtitle must precede adjustLayout, which reads the
        // subtitle's visibility.
        rankInteractionContract$View.resetImage();
        rankInteractionContract$View.loadImage(rankInteractionContract$Model.getImageUrl());
        rankInteractionContract$View.setRank(rankInteractionContract$Model.getRank());
        rankInteractionContract$View.setMarkView(rankInteractionContract$Model.getMark());
        rankInteractionContract$View.setTitle(rankInteractionContract$Model.getTitle());
        rankInteractionContract$View.setDesc(rankInteractionContract$Model.getDesc());
        rankInteractionContract$View.setRankReason(rankInteractionContract$Model.getRankReason());
        rankInteractionContract$View.setSubtitle(rankInteractionContract$Model.getSubtitle());
        // Follow takes priority: the label comes from string resources and the selected state
        // mirrors isFavor, so a followed item shows the trackshowed text, selected.
        if (rankInteractionContract$Model.getTrack() != null) {
            FavorDTO track = rankInteractionContract$Model.getTrack();
            int textRes;
            if (track.isFavor) {
                textRes = R.string.trackshowed;
            } else {
                textRes = R.string.trackshow;
            }
            rankInteractionContract$View.setActionButton(true, rankInteractionContract$View.getRenderView().getContext().getString(textRes), track.isFavor);
        } else if (rankInteractionContract$Model.getReserve() != null) {
            boolean isReserve = rankInteractionContract$Model.getReserve().isReserve;
            if (isReserve) {
                reserveText = "已预约";
            } else {
                reserveText = "预约";
            }
            rankInteractionContract$View.setActionButton(true, reserveText, isReserve);
        } else {
            rankInteractionContract$View.setActionButton(false, null, false);
        }
        rankInteractionContract$View.setComment(rankInteractionContract$Model.getComment());
        rankInteractionContract$View.adjustLayout();
        // Tracker binding is wrapped so any exception is printed and the already rendered card
        // stays as it is.
        try {
            if (this.mView.getClickView() != null) {
                // The card gets the all-events tracker with plain entity params.
                bindAutoTracker(this.mView.getClickView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
            }
            // The relation button gets exposure-only tracking, and only when visible; its suffix
            // repeats the onClick rule and stays null in the plain label case.
            if (DebugModule.isVisible(this.mView.getRelationButton())) {
                String suffix;
                if (this.mModel.getTrack() != null) {
                    if (this.mModel.getTrack().isFavor) {
                        suffix = "cancelwatching";
                    } else {
                        suffix = "watching";
                    }
                } else if (this.mModel.getReserve() != null) {
                    if (this.mModel.getReserve().isReserve) {
                        suffix = "_unreserve";
                    } else {
                        suffix = "_reserve";
                    }
                } else {
                    suffix = null;
                }
                bindAutoTracker(this.mView.getRelationButton(), DebugModule.buildEntitySpmParams(this.mData, suffix, null, suffix), "only_exp_tracker");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
