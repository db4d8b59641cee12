package com.youku.vip.ui.component.foldlunbo.classic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.vip.foldlunbo.AutoScrollTask;
import app.vip.foldlunbo.FoldClassicScrollListener;
import app.vip.foldlunbo.LunboAdapter2;
import app.vip.foldlunbo.LunboScrollListener;
import app.vip.foldlunbo.SmoothLinearLayoutManager;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.usercenter.widget.IndicatorsView;
import com.youku.vip.ui.component.lunbo.classic.LunboClassicItemData;

/**
 * The fold-screen VIP carousel: a horizontal list that loops through its slides (the adapter
 * repeats them), snaps one slide at a time and, while autoScrollEnabled is set, moves on by itself
 * every AUTO_SCROLL_INTERVAL ms. A user scroll pauses the steps; they restart after it when
 * autoScrolling is set. The indicator row and the title follow the current slide.
 */
public class LunboFoldClassicView extends AbsView<LunboFoldClassicPresenter> {

    /** Delay between two automatic steps. */
    public static final long AUTO_SCROLL_INTERVAL = 5000L;

    public RecyclerView recyclerView;
    public SmoothLinearLayoutManager layoutManager;
    public LunboAdapter2 adapter;
    public IndicatorsView indicatorsView;
    public TextView titleView;
    public boolean autoScrollEnabled;
    public boolean autoScrolling;
    public final Runnable autoScrollRunnable = new AutoScrollTask(this);

    public LunboFoldClassicView(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.vip_foldlunbo_classic_recycler_view);
        indicatorsView = view.findViewById(R.id.vip_foldlunbo_classic_indicators);
        titleView = view.findViewById(R.id.vip_foldlunbo_classic_title);
        layoutManager = new SmoothLinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LunboAdapter2();
        recyclerView.setAdapter(adapter);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new LunboScrollListener(this));
        recyclerView.addOnScrollListener(new FoldClassicScrollListener(this));
        // The indicator turns one index per full width of the list.
        indicatorsView.setCardWidth(Math.max(1, view.getResources().getDisplayMetrics().widthPixels));
    }

    /** Queues the next automatic step after AUTO_SCROLL_INTERVAL. */
    public void postAutoScroll() {
        recyclerView.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL);
    }

    /** Restarts the automatic steps, dropping one already queued. */
    public void scheduleFoldAutoScroll() {
        recyclerView.removeCallbacks(autoScrollRunnable);
        postAutoScroll();
    }

    /** Shows the title of the slide at dataIndex (an index into the adapter's items). */
    public void onItemSelected(int dataIndex) {
        if (adapter.items != null && dataIndex >= 0 && dataIndex < adapter.items.size()) {
            LunboClassicItemData item = adapter.items.get(dataIndex);
            titleView.setText(item.title);
            titleView.setContentDescription(item.title);
        }
    }
}
