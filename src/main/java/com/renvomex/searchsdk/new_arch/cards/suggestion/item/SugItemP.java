package com.renvomex.searchsdk.new_arch.cards.suggestion.item;

import android.text.TextUtils;

import app.dimen.GlobalConfig2;
import app.dimen.SizeTokens;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.SuggestionItemDTO;

/**
 * Hands the row's item to its view when attached, and sizes the row: a keyword row with a bottom
 * line is taller (not in the elder mode, which hides it), a new all-in-one row is 72 dp.
 */
public class SugItemP implements SugItemContract.Presenter {
    public SugItemContract.Model model;
    public SugItemContract.View view;

    @Override
    public void setModel(SugItemContract.Model model) {
        this.model = model;
    }

    @Override
    public void onViewAttach(SugItemContract.View view) {
        this.view = view;
        if (model != null) {
            view.render(model.getDTO());
        }
        view.onViewCreated();
    }

    @Override
    public void onViewDetach() {
        if (view != null) {
            view.onViewDestroyed();
        }
        view = null;
    }

    @Override
    public boolean bigHeight() {
        SuggestionItemDTO dto = model == null ? null : model.getDTO();
        return dto != null && !SizeTokens.isOld && !TextUtils.isEmpty(dto.bottomText);
    }

    @Override
    public int getSugItemNewHeight() {
        return GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_72);
    }
}
