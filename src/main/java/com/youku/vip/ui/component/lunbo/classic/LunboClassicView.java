package com.youku.vip.ui.component.lunbo.classic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.vip.lunbo.classic.AutoScrollRunnable;
import app.vip.lunbo.classic.CenterSmoothLinearLayoutManager;
import app.vip.lunbo.classic.LunboClassicAdapter;
import app.vip.lunbo.classic.LunboClassicScrollListener;
import app.vip.lunbo.classic.LunboClassicScrollStateListener;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.usercenter.widget.IndicatorsView;

/**
 * The VIP carousel: a horizontal list that loops through its slides (the adapter repeats them),
 * snaps one slide at a time and moves on by itself every AUTO_SCROLL_INTERVAL ms while
 * autoScrolling is set. The indicator row and the title follow the current slide.
 */
public class LunboClassicView extends AbsView {

    /** Delay between two automatic steps. */
    public static final long AUTO_SCROLL_INTERVAL = 5000L;

    public RecyclerView recyclerView;
    public CenterSmoothLinearLayoutManager layoutManager;
    public LunboClassicAdapter adapter;
    public IndicatorsView indicatorsView;
    public TextView titleView;
    public boolean autoScrolling;
    public final Runnable autoScrollRunnable = new AutoScrollRunnable(this);

    public LunboClassicView(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.vip_lunbo_classic_recycler_view);
        indicatorsView = view.findViewById(R.id.vip_lunbo_classic_indicators);
        titleView = view.findViewById(R.id.vip_lunbo_classic_title);
        layoutManager = new CenterSmoothLinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LunboClassicAdapter();
        recyclerView.setAdapter(adapter);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new LunboClassicScrollListener(this));
        recyclerView.addOnScrollListener(new LunboClassicScrollStateListener(this));
        // The indicator turns one index per full width of the list.
        indicatorsView.setCardWidth(Math.max(1, view.getResources().getDisplayMetrics().widthPixels));
    }

    /** Queues the next automatic step, replacing one already queued. */
    public void scheduleAutoScroll() {
        recyclerView.removeCallbacks(autoScrollRunnable);
        recyclerView.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL);
    }

    /** Shows the title of the slide at dataIndex (an index into the adapter's items). */
    public void onPositionChanged(int dataIndex) {
        if (adapter.items != null && dataIndex >= 0 && dataIndex < adapter.items.size()) {
            LunboClassicItemData item = adapter.items.get(dataIndex);
            titleView.setText(item.title);
            titleView.setContentDescription(item.title);
        }
    }
}
