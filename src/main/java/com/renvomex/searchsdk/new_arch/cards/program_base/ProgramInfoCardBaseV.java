/*
 * Base view for program-info cards. Its update hooks are empty, so subclasses override render,
 * updateReserveState and updateLiveReserveState to draw what the presenter passes in.
 */
package com.renvomex.searchsdk.new_arch.cards.program_base;

import android.view.View;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;

public class ProgramInfoCardBaseV<DTO extends SearchResultProgramDTO, P extends ProgramInfoCardBaseP> extends CardBaseView<P> implements ProgramInfoCardBaseContract.View<DTO, P> {
    public ProgramInfoCardBaseV(View view) {
        super(view);
    }

    /**
     * Returns the presenter held by CardBaseView, typed as P.
     */
    public P getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void render(DTO dto) {
    }

    @Override
    public void updateLiveReserveState(ButtonDTO buttonDTO) {
    }

    @Override
    public void updateReserveState(ReserveDTO reserveDTO) {
    }
}
