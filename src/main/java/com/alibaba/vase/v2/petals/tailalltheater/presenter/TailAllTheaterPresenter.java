/*
 * Drives the theater tail card. init pushes the model's image, description, title and favorite
 * state to the view. It also wires the favorite label to toggle the favorite through FavoriteProxy
 * and wires the card to run the model's action. updateFavor applies a new favorite state only when
 * its id matches the model's, posting the model and view change to the page's UI handler.
 * bindTracker attaches "mark" or "cancelmark" tracking depending on the current state, and is
 * rerun on each favorite click.
 */
package com.alibaba.vase.v2.petals.tailalltheater.presenter;

import android.text.TextUtils;
import android.view.View;

import anet.channel.status.NetworkStatusHelper;

import vase.tailtheater.favorite.TailTheaterFavoriteListener;
import app.core.arch.item.ComponentItem;
import app.platform.service.api.ui.ToastUtil2;
import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.tailalltheater.contract.TailAllTheaterContract$Model;
import com.alibaba.vase.v2.petals.tailalltheater.contract.TailAllTheaterContract$Presenter;
import com.alibaba.vase.v2.petals.tailalltheater.contract.TailAllTheaterContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class TailAllTheaterPresenter extends AbsPresenter<TailAllTheaterContract$Model, TailAllTheaterContract$View, ComponentItem>
        implements TailAllTheaterContract$Presenter<TailAllTheaterContract$Model, ComponentItem> {
    public TailAllTheaterPresenter(String appCode, String env, View stageRoot, IService vsService, String accessToken) {
        super(appCode, env, stageRoot, vsService, accessToken);
    }

    public TailAllTheaterPresenter(TailAllTheaterContract$Model tailModel, TailAllTheaterContract$View tailView,
                                   IService vsService, String pageName) {
        super(tailModel, tailView, vsService, pageName);
    }

    /**
     * Applies only when the model's favor id is non-empty and equal to favorId; it posts through
     * mData's page context, so it needs init to have set mData.
     */
    public final void updateFavor(final boolean isFavor, final String favorId) {

        String itemId = mModel.getFavorId();
        if (!TextUtils.isEmpty(itemId) && itemId.equals(favorId)) {
            // Posted rather than run inline, so the model flag and the view state change together
            // on the page's UI handler.
            this.mData.getPageContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    mModel.setFavor(isFavor);
                    mView.setFavorState(isFavor);
                }
            });
        }
    }


    @Override
    public void init(ComponentItem data) {
        super.init(data);
        mView.setImageUrl(mModel.getImageUrl());
        // Passing the model's own id always matches when that id is non-empty, so this syncs the
        // view with the stored state after the post runs.
        updateFavor(mModel.isFavor(), mModel.getFavorId());

        mView.setDesc(mModel.getDesc());

        mView.setTitle(mModel.getTitle());
        mView.getFavorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TailAllTheaterContract$Model tailModel = mModel;
                TailAllTheaterContract$View tailView = mView;
                // When NetworkStatusHelper.e() returns false, the user only sees a toast and no
                // request is sent.
                if (!NetworkStatusHelper.e()) {//无网络
                    ToastUtil2.showToast(R.string.tips_no_network);
                } else {
                    // The status is read before the request, and the opposite is requested:
                    // currently favored (true) sends a cancel, not favored sends an add.
                    boolean favorStatus = tailModel.isFavor();
                    String favorId = tailModel.getFavorId();
                    String favorType = tailModel.getFavorType();
                    // Rebinds tracking so its mark or cancelmark label matches the state at click
                    // time.
                    if (mModel.hasFavor()) {
                        bindTracker();
                    }
                    FavoriteProxy.getInstance(tailView.getFavorView().getContext())
                            .addOrCancelFavorite(!favorStatus, favorId, favorType, null,
                                    new TailTheaterFavoriteListener(TailAllTheaterPresenter.this, favorStatus, favorId));
                }
            }
        });

        mView.getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Action action = mModel.getAction();

                // A card without an action ignores clicks.
                if (action == null) {
                    return;
                }
                ActionRouter2.doAction(mService, mModel.getAction());
            }
        });

        // Tracking is bound after the listeners, from the state as read during init.
        bindTracker();

    }

    public void bindTracker() {
        if (mModel.hasFavor()) {
            // A favored item is tagged "cancelmark" and an unfavored one "mark", naming what a tap
            // on the label does next; nothing is bound when there is no favor data.
            String itemType = mModel.isFavor() ? "cancelmark" : "mark";
            bindAutoTracker(mView.getFavorView(), DebugModule.buildEntitySpmParams(mData, itemType, "other_other", itemType), "all_tracker");
        }

    }


}
