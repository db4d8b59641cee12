/*
 * Defines the three roles of the program info pad card: the model wraps a component item, the view
 * draws a program DTO and updates its button area, and the presenter serves the view with click
 * handling, watch progress and button-bind hooks.
 */
package com.renvomex.searchsdk.new_arch.cards.program_pad;

import android.text.SpannableString;

import app.ui.group.ChildAdapter;
import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramInfoDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ProgramInfoPadCardContract {

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        /**
         * Fills the card from one program DTO; the shown presenter calls it only when the item or
         * its watch progress changed.
         */
        void render(DTO dto);

        void updateLiveReserveState(ButtonDTO dto);

        void setButtonViewMarginRight();
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

        void onButtonClick(android.view.View view, SearchResultProgramInfoDTO dto);

        SpannableString getWatchProgress();

        void onButtonBindView(ChildAdapter.ChildHolder holder, int position, ButtonDTO dto);
    }
}
