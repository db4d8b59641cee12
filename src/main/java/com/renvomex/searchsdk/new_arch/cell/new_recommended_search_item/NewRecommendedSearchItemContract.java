/*
 * Declares the three interfaces of a recommended-search item. The model supplies the DTO, the view
 * renders it, and the presenter receives the tapped item's DTO to act on.
 */
package com.renvomex.searchsdk.new_arch.cell.new_recommended_search_item;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.NewRecommendedSearchItemDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class NewRecommendedSearchItemContract {
    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        /**
         * The view passes the DTO it captured at render time. The presenter ignores a null
         * argument.
         */
        void onItemClick(NewRecommendedSearchItemDTO data);
    }

    public interface Model<DTO extends NewRecommendedSearchItemDTO, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface View<DTO extends NewRecommendedSearchItemDTO, P extends Presenter> extends IContract$View<P> {
        void render(DTO data);
    }
}
