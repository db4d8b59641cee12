/*
 * Sets up a horizontally scrolling card list inside the given root view and reports its scrolling.
 * The constructor takes the RecyclerView from the root, applies side padding from pixel style
 * values, and installs a right-gap item decoration, the layout manager from initLayoutManager,
 * list prefetching and a scroll listener. The listener first hands each event to the overridable
 * onRecyclerScrolled and onRecyclerScrollStateChanged hooks, then sends a scroll notification to
 * every visible holder. The itemSpace field is shared state that the decoration reads on every
 * offset query, so setItemSpace changes the spacing at the next layout.
 */
package com.alibaba.vasecommon.common_horizontal.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.prefetch.ListPrefetchHelper;
import app.common.helpers.MiscUtils;
import app.style.PixelStyleParser;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.DefaultViewHolder;

import support.recycler.widget.RecyclerAnimator;

import java.util.HashMap;

public class HorizontalBaseView<P extends HorizontalBaseContract$Presenter> extends AbsView<P> implements HorizontalBaseContract$View<P> {
    public int itemSpace;
    public RecyclerView recyclerView;

    public HorizontalBaseView(View view) {
        super(view);
        RecyclerView container = (RecyclerView) view.findViewById(R.id.common_horizontal_card_container);
        this.recyclerView = container;
        container.setPadding(PixelStyleParser.getPixelValue("youku_margin_left"), 0, PixelStyleParser.getPixelValue("youku_margin_right"), 0);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setItemAnimator(new RecyclerAnimator());
        // itemSpace is still 0 here, so the base getItemSpace returns the column spacing style
        // value. An override runs before the subclass's own fields are assigned.
        this.itemSpace = getItemSpace();
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // RecyclerView's default four-argument getItemOffsets calls this overload with the
            // child's layout position.
            @Override
            @Deprecated
            public void getItemOffsets(Rect rect, int position, RecyclerView recyclerView) {
                // no spacing after the last item
                if (position == MiscUtils.getItemCountWithOffset(recyclerView, -1)) {
                    rect.right = 0;
                } else {
                    rect.right = HorizontalBaseView.this.itemSpace;
                }
            }
        });
        initLayoutManager();
        new ListPrefetchHelper(this.recyclerView).attach();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                HorizontalBaseView.this.onRecyclerScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so a layout pass is requested once the list
                // comes to rest.
                if (newState == 0) {
                    recyclerView.requestLayout();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                HorizontalBaseView.this.onRecyclerScrolled(recyclerView, dx, dy);
                int findFirstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // NO_POSITION (-1) from an empty list fails the first test. With first 2 and last
                // 4, the holders at 2, 3 and 4 each get the message with a new empty map.
                while (findFirstVisibleItemPosition >= 0 && findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                    ((DefaultViewHolder) recyclerView.getChildViewHolder(recyclerView.getLayoutManager().findViewByPosition(findFirstVisibleItemPosition))).onMessage("kubus://fragment/notification/on_fragment_recyclerview_scroll", new HashMap());
                    findFirstVisibleItemPosition++;
                }
            }
        });
    }

    /**
     * Horizontal (0) and not reversed. This is called from the base constructor, so an override
     * sees subclass fields that are not yet assigned.
     */
    public void initLayoutManager() {
        this.recyclerView.setLayoutManager(new SafeLinearLayoutManager(this, this.renderView.getContext(), 0, false));
    }

    public void onRecyclerScrolled(RecyclerView view, int dx, int dy) {
    }

    public void onRecyclerScrollStateChanged(RecyclerView view, int newState) {
    }

    @Override
    public int getItemSpace() {
        // A positive value wins, so 12 gives 12, while 0 or -5 gives the column spacing style
        // value.
        int space = this.itemSpace;
        return space <= 0 ? PixelStyleParser.getPixelValue("youku_column_spacing") : space;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void resetViewHolder() {
        // This applies only when the list is scrolled away from its left start. The jump to
        // position 0 is posted, so it runs on a later pass of the view's message queue.
        if (this.recyclerView.canScrollHorizontally(-1)) {
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    HorizontalBaseView.this.recyclerView.scrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }
}
