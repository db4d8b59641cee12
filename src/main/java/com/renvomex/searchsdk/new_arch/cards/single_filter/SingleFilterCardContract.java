/*
 * Declares the three roles of the single-filter card. The model exposes the parsed DTO and the
 * view renders it. The presenter receives a tap on one filter tag, together with the tag's index
 * and the flow layout that holds the tags.
 */
package com.renvomex.searchsdk.new_arch.cards.single_filter;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.FilterDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultSingleFilterDTO;
import com.renvomex.searchsdk.view.SokuFlowLayout;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class SingleFilterCardContract {

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {

        public DTO getDTO();
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        public void render(DTO data);
    }

    public interface Presenter<M extends Model, D extends ComponentItem>
            extends IContract$Presenter<M, D> {
        /**
         * position is the tapped tag's index, which becomes the new selection; the flow layout is
         * passed so the previously selected child can be found and deselected.
         */
        public void onItemClick(android.view.View view, SearchResultSingleFilterDTO category, FilterDTO tag, int position, SokuFlowLayout soku_item_single_filter);
    }
}
