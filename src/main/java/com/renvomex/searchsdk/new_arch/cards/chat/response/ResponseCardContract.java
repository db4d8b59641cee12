/*
 * Declares the contracts of the chat response card: the model exposes its parsed DTO, the
 * presenter links model and item data, and the view renders a DTO, applies skin info, replaces the
 * shown text and stops its polling.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.response;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ResponseCardContract {
    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem > extends IContract$Model<D> {
        DTO getDTO();
    }
    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    }
    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        void render(DTO dto);
        void updateSkin(ChatPageInfoValue chatPageInfoValue);
        void updateResponse(String content);
        void stopPolling();
    }
}
