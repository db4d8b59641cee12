/*
 * Declares the model, view and presenter roles of the hot-rank item card. The model yields one
 * HotListCardItemDTO, the view renders it, and the presenter receives a click on it together with
 * the tapped view and returns a boolean.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_rank;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public interface HotRankContract {
    interface Model<D extends ComponentItem> extends IContract$Model<D> {
        HotListCardItemDTO getDTO();
    }

    interface View<P extends Presenter> extends IContract$View<P> {
        void render( HotListCardItemDTO model);
    }

    interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        boolean onItemClick(android.view.View view, HotListCardItemDTO hotListCardIteDTO);
    }
}
