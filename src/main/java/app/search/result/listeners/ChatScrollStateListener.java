/*
 * Scroll-state listener for the chat list that drives the fragment's scrollPaused flag. Any user
 * drag or fling pauses it, and it is released only when scrolling settles with the last item
 * showing. Every state change also hides the soft keyboard.
 */
package app.search.result.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dimen.SoftInputWatcher;

import com.renvomex.searchsdk.new_arch.fragments.SearchChatFragment;

public  class ChatScrollStateListener extends RecyclerView.OnScrollListener {
    public final SearchChatFragment fragment;

    public ChatScrollStateListener(SearchChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        SoftInputWatcher.hideSoftInput(fragment.editView);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                fragment.scrollPaused = true;
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                // This cast requires the list to use a LinearLayoutManager.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePosition = manager.findLastVisibleItemPosition();
                int itemCount = manager.getItemCount();

                // Example: with 8 items, the flag clears only if position 7 is the last visible
                // one. For an empty list, NO_POSITION (-1) equals 0 - 1, so the flag also clears.
                if (lastVisiblePosition == itemCount - 1) {
                    fragment.scrollPaused = false;

                }
                break;
        }
    }
}
