/*
 * Renders an empty placeholder card: transparent, one pixel high and as wide as a double-column
 * cell, with click and render callbacks that do nothing.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ugc;

import android.graphics.Color;
import android.view.View;

import app.dimen.ResCacheUtil;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;

public class ZalmeRexEmpty extends CardBaseView<ZalmeRexUGCItemP> implements ZalmeRexUGCContract.View<SearchUgcDTO, ZalmeRexUGCItemP>, View.OnClickListener {
    public ZalmeRexEmpty(View view) {
        super(view);
        view.setBackgroundColor(Color.TRANSPARENT);
        // Writes into the view's existing layout params, so the view passed in must already have
        // params or this dereference fails.
        view.getLayoutParams().height = 1;
        view.getLayoutParams().width = ResCacheUtil.getInstance().doubleCellWidth;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void render(SearchUgcDTO searchUgcDTO) {

    }
}
