/*
 * Declares the presenter, model and view interfaces for a chat card that hosts a horizontal
 * RecyclerView. The model exposes a component DTO parsed from a ComponentItem. The view renders
 * that DTO and hands out its RecyclerView so the presenter can attach an adapter.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.horizon;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ChatCardRVContainerContract {
    public interface Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    }

    public interface Model<DTO extends SearchBaseComponent, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface View<DTO extends SearchBaseComponent,P extends IContract$Presenter>
            extends IContract$View<P>{

        void render(DTO dto);

        /**
         * The presenter swaps its adapter into this list, so implementations must return the same
         * RecyclerView on every call.
         */
        RecyclerView getRecyclerView();
    }
}
