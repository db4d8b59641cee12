/*
 * Renders the program info card by handing rendering and reserve-state updates to the
 * ProgramInfoCardBaseView that is the card's root view. It passes itself into that view's render
 * call.
 */
package com.renvomex.searchsdk.new_arch.cards.program;

import app.dimen.SizeTokens;

import com.renvomex.searchsdk.new_arch.cards.program_base.ProgramInfoCardBaseV;
import com.renvomex.searchsdk.new_arch.cards.program_base.ProgramInfoCardBaseView;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;

public class ProgramInfoCardV extends ProgramInfoCardBaseV<SearchResultProgramDTO, ProgramInfoCardP> implements ProgramInfoCardContract.View<SearchResultProgramDTO, ProgramInfoCardP> {
    public static final int SCREEN_WIDTH_360 = 360;
    public static final String KEY_SP_THUMBNAIL_BUTTON_TIPS = "thumbnail_button_tips";

    private ProgramInfoCardBaseView programInfoCardBaseView;

    public ProgramInfoCardV(android.view.View view) {
        super(view);
        // The root view must be a ProgramInfoCardBaseView or this cast throws. The padding puts
        // the SizeTokens margins on the left and right and none on the top or bottom.
        programInfoCardBaseView = (ProgramInfoCardBaseView) getRenderView();
        programInfoCardBaseView.setPadding(SizeTokens.marginLeft, 0, SizeTokens.marginRight, 0);
    }

    @Override
    public void render(SearchResultProgramDTO programDTO) {
        // Each delegating method skips the call when the base view field is null.
        if (programInfoCardBaseView != null) {
            programInfoCardBaseView.render(programDTO, this);
        }
    }

    @Override
    public void updateReserveState(ReserveDTO reserveDTO) {
        if (programInfoCardBaseView != null) {
            programInfoCardBaseView.updateReserveState(reserveDTO);
        }
    }

    @Override
    public void updateLiveReserveState(ButtonDTO buttonDTO) {
        if (programInfoCardBaseView != null) {
            programInfoCardBaseView.updateLiveReserveState(buttonDTO);
        }
    }

}
