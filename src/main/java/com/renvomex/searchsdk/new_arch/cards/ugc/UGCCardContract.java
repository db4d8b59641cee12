/*
 * Declares the model, view and presenter interfaces that a UGC card's parts implement together.
 * The model hands out its DTO, the view renders that DTO and binds auto tracking, and the
 * presenter reacts to item clicks.
 */
package com.renvomex.searchsdk.new_arch.cards.ugc;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class UGCCardContract {
    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        void render(DTO dto);

        /**
         * Typed to SearchUgcDTO itself rather than the view's DTO parameter.
         */
        void bindAutoTracker(SearchUgcDTO dto);
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        /**
         * The fully qualified name keeps the clicked Android view distinct from the nested View
         * interface.
         */
        void onItemClick(android.view.View v);
    }
}
