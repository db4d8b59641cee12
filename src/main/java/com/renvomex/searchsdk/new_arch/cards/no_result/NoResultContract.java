/*
 * Groups the Model, View and Presenter interfaces of the no-result card. The model exposes a
 * parsed DTO and the view draws it, both typed by a SearchBaseDTO subtype.
 */
package com.renvomex.searchsdk.new_arch.cards.no_result;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class NoResultContract {
    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        /**
         * NoResultCardP calls this only when the model's DTO is non-null.
         */
        void render(DTO dto);
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    }
}
