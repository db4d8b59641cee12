/*
 * Shows the no-result card through an ErrorView that is the card's root view. The view chooses
 * between the DTO's no-result text and a fixed offline message by network availability.
 */
package com.renvomex.searchsdk.new_arch.cards.no_result;

import android.view.Gravity;
import android.view.View;

import common.collection.ListUtils;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.SearchResultNoResultDTO;
import com.renvomex.searchsdk.view.ErrorView;

public class NoResultCardV extends CardBaseView<NoResultCardP> implements
        NoResultContract.View<SearchResultNoResultDTO, NoResultCardP> {

    private ErrorView errorView;

    public NoResultCardV(View view) {
        super(view);
        // The root view must itself be an ErrorView or this cast fails; top and bottom padding are
        // zeroed and the side padding is kept.
        errorView = (ErrorView) view;
        errorView.setPadding(errorView.getPaddingLeft(), 0, errorView.getPaddingRight(), 0);
    }


    @Override
    public void render(SearchResultNoResultDTO dto) {
        errorView.getErrorTextView().setGravity(Gravity.START);
        if(ListUtils.isNetworkAvailable()){
            errorView.showError(dto.noResultText, dto.errorType);
        }
        else {
            // When offline, the DTO's text and error type are ignored and this fixed message is
            // shown with error type 1.
            errorView.showError("\u60a8\u8fd8\u6ca1\u6709\u8fde\u63a5\u7f51\u7edc\u54df~", 1);
        }

    }
}
