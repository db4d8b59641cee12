/*
 * Presenter for the space card that passes the DTO held by its model straight to the view's render
 * method. It adds nothing of its own to the base presenter beyond that one call in initView.
 */
package com.renvomex.searchsdk.new_arch.cards.space;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.youku.arch.view.IService;

public class SpaceCardP extends CardBasePresenter<SpaceCardContract.Model, SpaceCardContract.View, ComponentItem>
        implements SpaceCardContract.Presenter<SpaceCardContract.Model, ComponentItem> {

    public SpaceCardP(String pageName, String pageSpm, View rootView, IService iService, String allSpm) {
        super(pageName, pageSpm, rootView, iService, allSpm);
    }

    @Override
    public void initView(ComponentItem data) {
        mView.render(mModel.getDTO());
    }
}
