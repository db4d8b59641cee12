/*
 * Declares the model, view and presenter roles of the chat state card. The model yields the card's
 * DTO. The presenter turns like, dislike and function taps into actions. The view redraws the
 * state row, the vote icons, the loading animation and the skin when the presenter tells it to.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.state;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ChatStateCardContract {
    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {

        DTO getDTO();
    }


    public interface View<DTO extends SearchBaseDTO, P extends ChatStateCardContract.Presenter> extends IContract$View<P> {

        void render(DTO t);

        void changeChatState(SearchChatDTO searchChatDTO);

        /**
         * As the presenter calls it, the first argument carries likeChecked and isLike carries
         * dislikeChecked.
         */
        void updateVoteState(boolean show, boolean isLike);

        void stopLoadingAnimation();

        void updateSkin(ChatPageInfoValue value);
    }

    public interface Presenter<M extends Model , D extends ComponentItem> extends IContract$Presenter<M, D> {
        /**
         * 请求点赞
         * */
        void doVoteLikeRequest();

        /**
         * 请求点踩
         * */
        void doVoteDislikeRequest(android.view.View view);

        /**
         * 展示点踩弹框
         * */
        void showFeedbackDialog(android.view.View view);

        void doFunctionClick();
    }
}
