/*
 * Deferred task that makes the chat edit view's tips scroller visible and then refreshes its tips
 * controller, so the refresh runs with the scroller already shown.
 */
package search.ui.callbacks;

import android.view.View;

import com.renvomex.searchsdk.view.SearchChatEditView;

public class ShowViewRunnable implements Runnable {
    public final SearchChatEditView chatEditView;

    public ShowViewRunnable(SearchChatEditView chatEditView) {
        this.chatEditView = chatEditView;
    }

    @Override
    public void run() {
        this.chatEditView.tipsScroll.setVisibility(View.VISIBLE);
        this.chatEditView.tipsController.refresh();

    }
}
