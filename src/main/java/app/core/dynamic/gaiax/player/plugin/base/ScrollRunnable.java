package app.core.dynamic.gaiax.player.plugin.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBasePresenter;

/**
 * Scrolls a card's horizontal list back to a saved offset: every itemSize of offset moves one
 * item past the first (an offset under itemSize stays at the first item), and that item is put
 * at the list's start edge.
 */
public class ScrollRunnable implements Runnable {
    public final AlveniaBasePresenter presenter;
    public final int offset;
    public final int itemSize;
    public final View list;

    public ScrollRunnable(AlveniaBasePresenter presenter, int offset, int itemSize, View list) {
        this.presenter = presenter;
        this.offset = offset;
        this.itemSize = itemSize;
        this.list = list;
    }

    @Override
    public void run() {
        if (!(list instanceof RecyclerView) || itemSize <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) list).getLayoutManager();
        int position = offset >= itemSize ? offset / itemSize : 0;
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }
}
