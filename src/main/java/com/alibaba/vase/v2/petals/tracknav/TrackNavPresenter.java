/*
 * Presenter for the navigation row. On init it passes the model's items to the view. As the click
 * listener for every entry, it either starts login or runs the entry's action. It reads the
 * per-entry data from view tags that TrackNavView sets.
 */
package com.alibaba.vase.v2.petals.tracknav;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class TrackNavPresenter extends AbsPresenter<TrackNavContract$Model, TrackNavContract$View, ComponentItem> implements TrackNavContract$Presenter<TrackNavContract$Model, ComponentItem>, View.OnClickListener {
    public TrackNavPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.mView.showItems(this.mModel.getItems());
    }

    @Override
    public void onClick(View view) {
        boolean needsLogin;
        int loginTagId = R.id.tag_login;
        // The login flag counts only when the tag is a Boolean true; a missing or non-Boolean tag
        // means no login is needed.
        if (!(view.getTag(loginTagId) instanceof Boolean) || !((Boolean) view.getTag(loginTagId)).booleanValue()) {
            needsLogin = false;
        } else {
            needsLogin = true;
        }
        // When login is needed and the user is signed out, only login starts and the action does
        // not run, so the user has to tap again after signing in.
        if (needsLogin && !LoginHelper.isLogin()) {
            LoginHelper.login(view.getContext());
        } else if (view.getTag(R.id.tag_action) instanceof Action) {
            ActionRouter2.doAction(this.mService, (Action) view.getTag(R.id.tag_action));
            // The badge is cleared only after an action has run; an entry without an Action tag
            // does nothing when tapped.
            this.mView.clearRedPoint(view);
        }
    }
}
