/*
 * Scrolls a RecyclerView, passed as a plain View, to an item index derived from a position and an
 * item size. It uses a LinearLayoutManager offset of two and a half item sizes.
 */
package app.alvenia.player;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBasePresenter;

public class ChatActionListener implements Runnable {

    public final AlveniaBasePresenter presenter;
    public final int position;
    public final int itemSize;
    public final View view;

    public ChatActionListener(AlveniaBasePresenter presenter, int position, int itemSize, View view) {
        this.presenter = presenter;
        this.position = position;
        this.itemSize = itemSize;
        this.view = view;
    }

    @Override
    public void run() {
        int target;
        int position = this.position;
        int itemSize = this.itemSize;
        // Positions below itemSize scroll to index 0. Otherwise the index is position / itemSize +
        // 1 in integer division. For example, position 7 with itemSize 3 gives index 3 and an
        // offset of 3*2 + 3/2 = 7.
        if (position >= itemSize) {
            target = (position / itemSize) + 1;
        } else {
            target = 0;
        }
        ((LinearLayoutManager) ((RecyclerView) this.view).getLayoutManager()).scrollToPositionWithOffset(target, (this.itemSize * 2) + (this.itemSize / 2));
    }
}
