/*
 * Declares the model, view and presenter roles for a chat recommendation item card: the model
 * exposes a DTO, the view renders chat data, and the presenter adds nothing to its base contract.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend.item;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ChatItemRecommendCardContract {
    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        /**
         * Takes the concrete SearchChatDTO rather than the DTO type parameter.
         */
        void render(SearchChatDTO data);
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    }
}
