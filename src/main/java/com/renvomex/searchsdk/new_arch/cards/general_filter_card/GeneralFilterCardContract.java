/*
 * Declares the model, view and presenter contracts shared by the filter card classes. The model
 * hands out the parsed card DTO, the view renders it and exposes its FilterView and colours, and
 * the presenter handles item clicks and supplies the page context.
 */
package com.renvomex.searchsdk.new_arch.cards.general_filter_card;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardDTO;
import com.renvomex.searchsdk.view.FilterView;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

import java.util.Map;

public interface GeneralFilterCardContract {
    interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

        /**
         * Receives the clicked filter's key-value parameters.
         */
        void onItemClicked(Map<String, String> params);

        IContext getPageContext();
    }

    interface View<DTO extends GeneralFilterCardDTO, P extends Presenter> extends IContract$View<P> {

        void render(GeneralFilterCardDTO data);

        FilterView getFilterView();

        /** Colours of the selected and unselected filter texts. */
        void updateStyle(String textFontSelectedColor, String textFontUnselectedColor);
    }

    interface Model<DTO extends GeneralFilterCardDTO, D extends ComponentItem> extends IContract$Model<D> {

        GeneralFilterCardDTO getDTO();
    }

}
