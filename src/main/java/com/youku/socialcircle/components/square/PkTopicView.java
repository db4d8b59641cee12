/*
 * Horizontal card row view that sets up a RecyclerView with a horizontal
 * WrappedLinearLayoutManager, an item animator, list prefetching and an item decoration that
 * spaces cards using fields on this view. A scroll listener lays the list out again when scrolling
 * stops and forwards each scroll step as a message to every visible view holder. The presenter
 * reads the list through getRecyclerView and calls resetViewHolder to return to the first card.
 */
package com.youku.socialcircle.components.square;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.prefetch.ListPrefetchHelper;
import app.common.helpers.MiscUtils;
import arch.render.WrappedLinearLayoutManager;
import app.core.debug.api.config.DebugConfig;
import app.core.display.util.CornerUtils;
import app.style.PixelStyleParser;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.DefaultViewHolder;

import support.recycler.widget.RecyclerAnimator;

import java.util.HashMap;

public class PkTopicView<P extends HorizontalBaseContract$Presenter> extends AbsView<P> implements HorizontalBaseContract$View<P> {
    public RecyclerView recyclerView;
    /**
     * initItemDecoration sets this to a negative value, so neighbouring cards are pulled toward
     * each other. The decoration reads it on every layout, so a value stored by setItemSpace takes
     * effect on the next layout pass.
     */
    public int itemSpace;
    public int firstItemMargin;
    public int lastItemMargin;

    public PkTopicView(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.common_horizontal_card_container);
        recyclerView.setItemAnimator(new RecyclerAnimator());
        // Must run after recyclerView is found, because the decoration is added to it and its
        // fields are set here.
        initItemDecoration();
        recyclerView.setLayoutManager(new WrappedLinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));

        //recyclerView 预取
        ListPrefetchHelper listPrefetchHelper = new ListPrefetchHelper(recyclerView);
        listPrefetchHelper.attach();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动停止后重新布局RecyclerView
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.requestLayout();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //向可见范围内的子VH派发滚动事件
                int first = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int last = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when nothing is visible; last is then -1
                // too, so the loop does not run. Each visible holder is cast to DefaultViewHolder
                // and gets its own new empty map.
                for(int i = Math.max(first, 0); i <= last; i++){
                    View child = recyclerView.getLayoutManager().findViewByPosition(i);
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    ((DefaultViewHolder)holder).onMessage("kubus://fragment/notification/on_fragment_recyclerview_scroll", new HashMap(2));
                }
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    @Override
    public int getItemSpace() {
        // Falls back to the style value whenever the stored space is not positive. With the
        // negative default from initItemDecoration, this returns the style spacing until
        // setItemSpace stores a positive number.
        return itemSpace > 0 ? itemSpace : ((Integer) PixelStyleParser.getInstance().getValue(DebugConfig.getAppContext(),"youku_column_spacing")).intValue();
    }

    @Override
    public void resetViewHolder() {
        // Scrolls only when there is content to the left, meaning the row is not already at its
        // start. Posting delays the jump until after the current layout work.
        if(recyclerView.canScrollHorizontally(-1)) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(0);
                }
            });
        }
    }

    public void initItemDecoration() {
        //处理item之间的间距
        itemSpace = -CornerUtils.getSpacingPx(5);
        firstItemMargin = lastItemMargin = CornerUtils.getSpacingPx(7);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Deprecated
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // Without a parent or adapter, outRect is left as passed in.
                if (parent == null || parent.getAdapter() == null){
                    return;
                }
                // The first card gets the outer left margin and inner right space. The last card
                // (per MiscUtils.getLastPosition) gets inner left space and the outer right
                // margin, and middle cards get space on both sides. A lone card matches position
                // 0, so its right offset is itemSpace rather than lastItemMargin.
                if (position == 0) {
                    outRect.left = firstItemMargin;
                    outRect.right = itemSpace;
                } else if (position == MiscUtils.getLastPosition(parent, -1)) {
                    outRect.left = itemSpace;
                    outRect.right = lastItemMargin;
                } else {
                    outRect.left = outRect.right = itemSpace;
                }
            }
        });
    }
}
