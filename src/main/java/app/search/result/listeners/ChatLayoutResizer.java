/*
 * Sizes the chat list so it ends exactly at the control below it. It measures the list's top on
 * screen and the top of whichever anchor is visible, then writes the difference as an explicit
 * layout height.
 */
package app.search.result.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.renvomex.searchsdk.new_arch.fragments.SearchChatFragment;

public class ChatLayoutResizer implements Runnable {
    public final SearchChatFragment fragment;

    public ChatLayoutResizer(SearchChatFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        int[] pos = new int[2];
        // 设置明确的高度
        // 计算chat自身location y
        fragment.recyclerView.getLocationOnScreen(pos);
        // The top must be copied out now, because the same pos array is overwritten by the anchor
        // lookup below.
        int top = pos[1];
        // 判定控件
        if (fragment.stopContainer.getVisibility() == View.VISIBLE) {
            fragment.stopContainer.getLocationOnScreen(pos);
        } else {
            fragment.editView.getLocationOnScreen(pos);

        }
        // Example: the list top is at 200 and the visible stop container is at 1500, so the height
        // becomes 1300 px. When the stop container is hidden, the edit view is the anchor.
        int bottom = pos[1];
        // 重设chat高度
        ViewGroup.LayoutParams pp = fragment.recyclerView.getLayoutParams();
        pp.height = bottom - top + 0;
        fragment.recyclerView.setLayoutParams(pp);
    }
}
