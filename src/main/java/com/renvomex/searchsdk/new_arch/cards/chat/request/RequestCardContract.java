/*
 * Declares the model, view and presenter roles for a chat request card, which shows a message the
 * user sent. Besides rendering, the view can clear its error state and the presenter can resend
 * the message.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.request;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class RequestCardContract {
    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        void render(DTO data);

        void resetView(DTO dto);
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        void resendMessage();
    }
}
