/*
 * Declares the view, presenter and model interfaces for the chat recommendation card. The model
 * exposes a DTO parsed from a ComponentItem. The view renders a SearchChatComponentDTO.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ChatRecommendCardContract {

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {

        /**
         * Takes the component-level DTO regardless of the DTO type parameter; the presenter passes
         * the component's property here.
         */
        void render(SearchChatComponentDTO chatDTO);
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    }

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D>{
        DTO getDTO();
    }
}
