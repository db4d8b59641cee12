/*
 * Handles taps on a recommended-question chip. When a listener exists, it treats that listener as
 * a SearchChatEditView. If that view has an event listener and the chat has a non-empty title, the
 * title is sent as a message through the callback's fragment.
 */
package search.ui.adapters;

import android.text.TextUtils;
import android.view.View;

import app.search.result.listeners.ChatEditViewCallback;

import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.renvomex.searchsdk.view.SearchChatEditView;

/**
 * @description search的问答推荐点击事件处理
 */
public class ChatClickHandler implements View.OnClickListener {
    public final SearchChatDTO chat;
    public final ChatAdapter.ChatListener listener;

    public ChatClickHandler(ChatAdapter.ChatViewHolder chatViewHolder, ChatAdapter.ChatListener listener, SearchChatDTO chat) {
        this.listener = listener;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            SearchChatDTO searchChatDTO = chat;

            // This cast and the later ChatEditViewCallback cast throw ClassCastException for any
            // other listener types.
            SearchChatEditView searchChatEditView = (SearchChatEditView) listener;
            if (null != searchChatEditView.eventListener && (null != searchChatDTO) && null != searchChatDTO.titleDTO
                    && !TextUtils.isEmpty(searchChatDTO.titleDTO.title)) {
                ((ChatEditViewCallback) searchChatEditView.eventListener).fragment.doRecommendMessageSend(searchChatDTO.titleDTO.title);
            }
        }
    }
}
