/*
 * Declares the view, model and presenter contract for a program card cell on top of the base
 * program card contract. The presenter adds detail-page and notification click handlers and
 * isTwoCol, which the view uses to choose its layout.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.program;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.program_base.ProgramInfoCardBaseContract;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;

public class ZalmeRexProgramContract {
    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends ProgramInfoCardBaseContract.View<DTO, P> {
        void updateTips();
    }

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends ProgramInfoCardBaseContract.Model<DTO, D> {

    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends ProgramInfoCardBaseContract.Presenter<M, D> {
        void onDetailPageEnterClick(android.view.View v);

        void onNotificationClick(android.view.View v);

        boolean isTwoCol();
    }
}
