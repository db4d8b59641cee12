package app.search.core.page.listeners;

import android.view.View;

import com.renvomex.searchsdk.new_arch.fragments.SearchChatFragment;

/**
 * Keeps the chat list on its newest message when the list's height changes (keyboard, tips row or
 * stop bar resizing it). The scroll is skipped while the user has scrolled away (scrollPaused).
 */
public class ChatLayoutChangeListener implements View.OnLayoutChangeListener {
    public final SearchChatFragment fragment;

    public ChatLayoutChangeListener(SearchChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            fragment.scrollToBottomDelayed(0);
        }
    }
}
