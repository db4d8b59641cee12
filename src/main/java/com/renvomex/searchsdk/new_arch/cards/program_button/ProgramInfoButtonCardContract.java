/*
 * Declares the model, view and presenter interfaces for the program-button card. The view renders
 * a DTO and refreshes reservation buttons, while the presenter supplies the watch-progress text
 * and handles button binding and clicks.
 */
package com.renvomex.searchsdk.new_arch.cards.program_button;

import android.text.SpannableString;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramButtonDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ProgramInfoButtonCardContract {

    public interface Model<DTO extends SearchBaseDTO, P extends ComponentItem> extends IContract$Model<P> {

    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {

        void render(DTO dto);

        /**
         * Called after a reservation change, so the view can redraw buttons whose ButtonDTO was
         * changed in place.
         */
        void updateLiveReserveState(ButtonDTO buttonDTO);
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

        SpannableString getWatchProgress();

        void onButtonBindView(android.view.View view, int pos, ButtonDTO buttonDTO);

        void onButtonClick(android.view.View view, SearchResultProgramButtonDTO programButtonDTO);
    }
}
