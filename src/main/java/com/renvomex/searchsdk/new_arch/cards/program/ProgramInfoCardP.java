/*
 * Handles program info card clicks by running the base handling first and then calling
 * showSupplySearch, for every item click and for some button clicks.
 */
package com.renvomex.searchsdk.new_arch.cards.program;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.program_base.ProgramInfoCardBaseP;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.youku.arch.view.IService;

public class ProgramInfoCardP extends ProgramInfoCardBaseP<ProgramInfoCardM, ProgramInfoCardV> implements ProgramInfoCardContract.Presenter<ProgramInfoCardM, ComponentItem> {

    public ProgramInfoCardP(String rendererType, String rootType, View renderView, IService service, String TAG) {
        super(rendererType, rootType, renderView, service, TAG);
    }

    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
        showSupplySearch();
    }

    @Override
    public void onButtonClick(View v, SearchResultProgramDTO programDTO) {
        super.onButtonClick(v, programDTO);

        // A button whose item_spmd tag is "language" stops after the base handling.
        Object languageO = v.getTag(R.id.item_spmd);
        if ("language".equals(languageO)) {
            return;
        }
        // The button's data is read from its item_entity tag; a button without that tag stops
        // here.
        ButtonDTO buttonDTO = (ButtonDTO) v.getTag(R.id.item_entity);
        if (buttonDTO == null) {
            return;
        }
        int funcType = buttonDTO.funcType;
        // Only funcType 1, 2, 4 or 6 triggers the supply search; for example, 3 or 5 does nothing
        // more.
        if (1 == funcType
                || 2 == funcType
                || 6 == funcType
                || 4 == funcType) {
            showSupplySearch();
        }
    }
}
