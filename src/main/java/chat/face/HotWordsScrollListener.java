/*
 * Scroll listener that ties the hot-word list's scroll state to its owning ChatView. When
 * scrolling stops at the bottom it asks the owner to load more, and when the user starts dragging
 * it marks user scrolling on the owner's scroll controller.
 */
package chat.face;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HotWordsScrollListener extends RecyclerView.OnScrollListener {

    public final ChatView owner;

    public HotWordsScrollListener(ChatView descriptor){
        owner = descriptor;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The settling state matches neither branch and is ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE){
            if (owner.scrollController.isScrollToBottom()){
                owner.loadMore();
            }
        }else  if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
            owner.scrollController.setUserScrolling(true);
        }
    }
}
