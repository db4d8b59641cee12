/*
 * Declares the model, presenter and view roles of the reserve card. The view draws a search DTO
 * and can redraw just the reserve button from a ReserveDTO. The presenter reacts to a tap on that
 * button.
 */
package com.renvomex.searchsdk.new_arch.cards.program_reserve;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ProgramInfoReserveCardContract {

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        void onReserveClick(android.view.View view);
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {

         /**
          * render draws the whole card, while updateReserveState redraws only the button after its
          * state changes.
          */
         void render(DTO data);
         /**
          * 更新预约按钮状态
          */
         void updateReserveState(ReserveDTO data);

    }

}
