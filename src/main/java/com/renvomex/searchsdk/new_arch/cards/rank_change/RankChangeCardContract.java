/*
 * Contract linking the rank-change card's parts: the model exposes the parsed DTO, the view
 * renders it and accepts page style colors, and the presenter receives clicks from the view.
 */
package com.renvomex.searchsdk.new_arch.cards.rank_change;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class RankChangeCardContract {

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        void render(DTO dto);
        /**
         * The frame or background color comes first and the text color second, both as color
         * strings that may be empty.
         */
        void updateStyle(String bottomGeneralFrameColor, String atmosTitleUncheckedColor);
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        void onItemClick(android.view.View view);
    }
}
