package com.renvomex.searchsdk.new_arch.cards;

import androidx.recyclerview.widget.RecyclerView;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

/**
 * Contract of the cards that lay their items out in a RecyclerView: the model holds the
 * component's DTO, the view exposes its RecyclerView and renders the DTO.
 */
public class BaseCardRVContainerContract {
    public interface Presenter<M extends IContract$Model, D> extends IContract$Presenter<M, D> {
    }

    public interface Model<DTO extends SearchBaseComponent, D> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface View<DTO extends SearchBaseComponent, P extends IContract$Presenter> extends IContract$View<P> {
        void render(DTO dto);

        RecyclerView getRecyclerView();
    }
}
