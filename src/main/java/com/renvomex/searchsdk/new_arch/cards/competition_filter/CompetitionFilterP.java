/*
 * Passes the parsed filter DTO to the view for rendering, and skips repeat binds of the same item.
 */
package com.renvomex.searchsdk.new_arch.cards.competition_filter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.youku.arch.view.IService;

public class CompetitionFilterP extends CardBasePresenter<CompetitionFilterM, CompetitionFilterV, ComponentItem> {

    public CompetitionFilterP(String schemePre, String category, View view, IService iService, String schemeParam) {
        super(schemePre, category, view, iService, schemeParam);

    }

    @Override
    public void initView(ComponentItem item) {
        // The item's hash code serves as a bind key. Rebinding an item whose hash is unchanged
        // keeps the tabs already built instead of rebuilding them.
        if (mDataID != item.hashCode()) {
            mDataID = item.hashCode();
            mView.render(mModel.getDTO());
        }
    }
}
