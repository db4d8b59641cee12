/*
 * Presenter for one playlet card: a click listener set in the constructor routes the model's
 * action through ActionRouter2, and init refills the reused view from the model and binds click
 * tracking built from the item data.
 */
package com.youku.personchannel.zalnorix.component.playlet.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.personchannel.zalnorix.component.playlet.contract.PersonalChannelPlayletItemContract$Model;
import com.youku.personchannel.zalnorix.component.playlet.contract.PersonalChannelPlayletItemContract$Presenter;
import com.youku.personchannel.zalnorix.component.playlet.contract.PersonalChannelPlayletItemContract$View;

import java.util.Map;

public class PersonalChannelPlayletItemPresenter
        extends AbsPresenter<PersonalChannelPlayletItemContract$Model, PersonalChannelPlayletItemContract$View, ComponentItem>
        implements PersonalChannelPlayletItemContract$Presenter {
    public PersonalChannelPlayletItemPresenter(String funcInit, String userId, View view, IService mService, String extraProperty) {
        super(funcInit, userId, view, mService, extraProperty);

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clicks before init, or on a card without an action, do nothing.
                if (PersonalChannelPlayletItemPresenter.this.mModel == null
                        || PersonalChannelPlayletItemPresenter.this.mModel.getAction() == null) {
                    return;
                }

                ActionRouter2.doAction(PersonalChannelPlayletItemPresenter.this.mService, PersonalChannelPlayletItemPresenter.this.mModel.getAction());
            }
        });
    }

    public void init(ComponentItem data) {
        super.init(data);
        // reuse is called before any setter, so every rebinding starts with it.
        this.mView.reuse();
        this.mView.setSubtitle(this.mModel.getImageUrl());
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setSummary(this.mModel.getSummary());
        // getTags never returns null, so the view always receives a list.
        this.mView.setTags(this.mModel.getTags());
        this.mView.setRecentPlayed(this.mModel.isRecentPlayed());

        // Tracking properties come from the whole item through DebugModule.buildEntityParams and
        // are bound to the render view under the all_tracker key.
        Map<String, String> properties = DebugModule.buildEntityParams(this.mData);

        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), properties, "all_tracker");
    }
}
