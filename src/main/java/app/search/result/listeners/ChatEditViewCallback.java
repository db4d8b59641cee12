/*
 * Listener for the chat edit view that only keeps the chat fragment it was built with; the shown
 * code overrides no callback of the base class.
 */
package app.search.result.listeners;

import com.renvomex.searchsdk.new_arch.fragments.SearchChatFragment;
import com.renvomex.searchsdk.view.SearchChatEditView;

public  class ChatEditViewCallback extends SearchChatEditView.EditViewListener {

    public final SearchChatFragment fragment;

    public ChatEditViewCallback(SearchChatFragment fragment) {
        this.fragment = fragment;
    }
}
