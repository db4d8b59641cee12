/*
 * Declares the roles for a hot list card. The model exposes the card DTO, and the view renders it
 * with a position index, switches full-screen width and relays itself out on demand. The presenter
 * handles item and "more" clicks.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_list_item;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.HotListCardDTO;
import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class HotListItemContract {

    public interface Model<DTO extends HotListCardDTO, D extends ComponentItem> extends IContract$Model<D> {

        public DTO getDTO();
    }

    public interface View<DTO extends HotListCardDTO, P extends Presenter> extends IContract$View<P> {
        void setExpanedToFullScreen(boolean b);

        void onResposive();

        void render(DTO hotListItemM, int index);
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        /**
         * The returned boolean tells the caller whether the click was consumed. In HotListItemP it
         * is true only when the item's action navigated.
         */
        boolean onItemClick(android.view.View view, HotListCardItemDTO hotListCardItemM);

        void onMoreButtonClick(android.view.View view);

    }
}
