/*
 * Shows a horizontal, page-snapping list of cards with three JSON items per page, plus a
 * background image, a title icon, a keyword icon and a page indicator. showItems groups the items
 * into adapter pages and jumps to a starting position. update computes the next page and scrolls
 * to it, and the scroll listener with notifyDataChange keeps the indicator and currentPosition in
 * step once scrolling settles. A repeating timer, with this view as its listener, is started and
 * stopped by window attachment and by user drags. That timer exists only after setScrollInterval
 * has been called, so until then startGalleryCarousel does nothing.
 */
package com.alibaba.vase.v2.petals.sportscroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import c.a.a.a.a.sportscroll.SportScrollData;
import app.feed.util.RepeatingTimer;
import app.core.ui.prefetch.ListPrefetchHelper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.alibaba.responsive.widget.ResponsiveRecyclerView;

import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.List;

public class SportScrollView extends AbsView<SportScrollContract$Presenter> implements SportScrollContract$View<SportScrollContract$Presenter>, View.OnAttachStateChangeListener, RepeatingTimer.TimerListener {
    /**
     * Adapter position of the page in view, set by notifyDataChange when scrolling settles and by
     * update before it scrolls; it is an adapter position, not the indicator index.
     */
    public int currentPosition;
    /**
     * Keeps startGalleryCarousel from starting the timer twice; stopGalleryCarousel clears it.
     */
    public boolean carouselRunning = false;
    /**
     * Null until the first setScrollInterval call, and replaced each time the interval changes.
     */
    public RepeatingTimer carouselTimer;
    public TUrlImageView itemImage;
    public TUrlImageView keywordIcon;
    public SnapHelper snapHelper;
    public LinearLayoutManager layoutManager;
    public SportScrollAdapter adapter;
    public IndicatorView indicator;
    public TUrlImageView titleIcon;
    public ResponsiveRecyclerView recyclerView;
    /**
     * Interval last applied; -1 means none yet, so the first setScrollInterval call always builds
     * a timer.
     */
    public int duration = -1;
    /**
     * Written only by the attach-state callbacks; while false, startGalleryCarousel refuses to
     * start.
     */
    public boolean attached;

    public SportScrollView(View view) {
        super(view);
        view.addOnAttachStateChangeListener(this);
        this.itemImage = (TUrlImageView) view.findViewById(R.id.yk_item_img);
        this.titleIcon = (TUrlImageView) view.findViewById(R.id.yk_item_title_icon);
        this.keywordIcon = (TUrlImageView) view.findViewById(R.id.yk_item_keyword_icon);
        this.recyclerView = (ResponsiveRecyclerView) view.findViewById(R.id.common_horizontal_card_container);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, with no reversed layout.
        this.layoutManager = new WrappedLinearLayoutManager(view.getContext(), 0, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.layoutManager.setItemPrefetchEnabled(true);
        // Prefetches three items when this list is nested in another RecyclerView, while only one
        // off-screen view is kept cached.
        this.layoutManager.setInitialPrefetchItemCount(3);
        this.recyclerView.setItemViewCacheSize(1);
        this.adapter = new SportScrollAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.indicator = (IndicatorView) view.findViewById(R.id.yk_item_indicator);
        new ListPrefetchHelper(this.recyclerView).attach();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // isStop records that a user gesture stopped the carousel, so it is restarted only
            // when that gesture ends; lastState holds the previous scroll state, -1 before any
            // change.
            private boolean isStop = false;
            private int lastState = -1;

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The indicator sync runs on every state change before the carousel logic, though
                // notifyDataChange acts only on idle.
                SportScrollView.this.notifyDataChange(recyclerView, newState);
                // States are 0 idle, 1 dragging, 2 settling: for drag, settle, idle the carousel
                // stops at 1, the flag is kept at 2 because it follows 1, and it restarts at 0; a
                // settle not preceded by a drag, such as a programmatic smooth scroll, clears the
                // flag, so its idle restarts nothing.
                if (newState == 1) {
                    this.isStop = true;
                    SportScrollView.this.stopGalleryCarousel();
                } else if (newState == 2 && this.lastState == 1) {
                    this.isStop = true;
                } else if (newState == 0 && this.isStop) {
                    this.isStop = false;
                    SportScrollView.this.startGalleryCarousel();
                } else {
                    this.isStop = false;
                }
                this.lastState = newState;
                if (newState == 0) {
                    recyclerView.requestLayout();
                }
            }
        });
        this.snapHelper = new PagerSnapHelper();
        // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so any
        // existing one is cleared first.
        this.recyclerView.setOnFlingListener(null);
        this.snapHelper.attachToRecyclerView(this.recyclerView);
        AbsView.setViewRoundedCorner(view, DimenUtils.getDimension(R.dimen.resource_size_6), 1.0f);
        AbsView.setViewRoundedCorner(this.recyclerView, DimenUtils.getDimension(R.dimen.resource_size_3), 1.0f);
    }

    /**
     * Acts only on idle: scans the attached children in layout order and takes the first whose
     * left edge is exactly 0, the page snapped into place, storing its adapter position and
     * passing adapter.getRealPosition of it to the indicator; if no child sits at 0 with a known
     * position, nothing changes. Each child is cast to ViewGroup.
     */
    public void notifyDataChange(RecyclerView recyclerView, int newState) {
        if (newState == 0) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(i);
                int left = viewGroup.getLeft();
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(viewGroup);
                if (childViewHolder != null) {
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(childViewHolder.itemView);
                    // -1 is RecyclerView.NO_POSITION, given for a child whose adapter position is
                    // not yet known.
                    if (childAdapterPosition != -1 && left == 0) {
                        this.indicator.setCurrentItem(this.adapter.getRealPosition(childAdapterPosition));
                        this.currentPosition = childAdapterPosition;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void update() {
        try {
            // The target is one past the middle of the visible range: with page 12 alone visible,
            // (12 + 12) / 2 + 1 = 13, and mid-swipe with 12 and 13 visible, 25 / 2 + 1 = 13 too,
            // so a partly scrolled list still moves one page on.
            this.currentPosition = ((this.layoutManager.findFirstVisibleItemPosition() + this.layoutManager.findLastVisibleItemPosition()) / 2) + 1;
            // The presenter gets the position folded by adapter.getSize(), the count also given to
            // the indicator, e.g. 13 % 4 = 1; with a size of zero this throws and the catch ends
            // the call.
            this.mPresenter.setLastSelectPos(this.currentPosition % this.adapter.getSize());
            final int position = this.currentPosition;
            // Past the adapter's end the list jumps without animation to items.size() * 3, the
            // position showItems starts at, instead of smooth scrolling; both scrolls are posted
            // to run later on the main thread.
            if (position >= this.adapter.getItemCount()) {
                final int size = this.adapter.items.size() * 3;
                this.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (size != -1) {
                            SportScrollView.this.recyclerView.scrollToPosition(size);
                        }
                    }
                });
                return;
            }
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the runnable runs, so a value written by
                    // notifyDataChange in between is the one scrolled to.
                    if (SportScrollView.this.currentPosition != -1) {
                        SportScrollView.this.recyclerView.smoothScrollToPosition(SportScrollView.this.currentPosition);
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void setBackgroundImage(String imgUrl) {
        ImageLoader.loadImage(this.itemImage, imgUrl, false);
    }

    @Override
    public void setIcon(String icon) {
        ImageLoader.loadImage(this.keywordIcon, icon, false);
    }

    @Override
    public void setTitleIcon(String titleIconUrl) {
        ImageLoader.loadImage(this.titleIcon, titleIconUrl, false);
    }

    @Override
    public void showItems(List<JSONObject> items) {
        // Clearing first means null or empty input leaves zero pages, scrolls to 0 and gives the
        // indicator the empty adapter's size.
        this.adapter.items.clear();
        if (items != null && items.size() > 0) {
            // Every three items are grouped into one page; a last partial group is kept too.
            SportScrollData group = new SportScrollData();
            int index = 0;
            for (JSONObject item : items) {
                // Items fill the first, second and third slots by index mod 3, and a group is
                // added when its third slot fills; with 7 items, [1,2,3] and [4,5,6] are added
                // here.
                int column = index % 3;
                if (column == 0) {
                    group = new SportScrollData();
                    group.first = item;
                } else if (column == 1) {
                    group.second = item;
                } else if (column == 2) {
                    group.third = item;
                    this.adapter.items.add(group);
                }
                index++;
            }
            // With 7 items, 7 % 3 = 1, so the group holding only item 7, with second and third
            // null, is added; with 6 items nothing more is added.
            if (index % 3 > 0) {
                this.adapter.items.add(group);
            }
        }
        this.adapter.notifyDataSetChanged();
        if (this.recyclerView != null) {
            // Starts at three times the page count rather than 0, e.g. 3 pages give position 9.
            this.recyclerView.scrollToPosition(this.adapter.items.size() * 3);
        }
        this.indicator.setItemCount(this.adapter.getSize());
        this.indicator.setCurrentItem(0);
    }

    @Override
    public View getTrackView() {
        // The keyword icon is both the view used for tracking and the only click target set by
        // setOnClickListener.
        return this.keywordIcon;
    }

    @Override
    public void startGalleryCarousel() {
        // Every condition must hold: at least two pages, system animations enabled, attached to a
        // window, a valid fragment per the presenter, not already running, and a timer from
        // setScrollInterval; otherwise nothing happens until the next attach or the end of the
        // next user drag.
        if (this.adapter.getSize() >= 2 && !DeviceUtils.isAnimationDisabled() && this.attached && this.mPresenter.hasValidFragment() && !this.carouselRunning && this.carouselTimer != null) {
            this.carouselRunning = true;
            this.carouselTimer.start2();
        }
    }

    @Override
    public void stopGalleryCarousel() {
        // Does nothing before setScrollInterval has created a timer.
        if (this.carouselTimer != null) {
            this.carouselRunning = false;
            this.carouselTimer.stop();
        }
    }

    @Override
    public void setScrollInterval(int interval) {
        // The same interval again keeps the current timer; otherwise execute() is called on the
        // old timer and a new, unstarted one replaces it, with the interval cast to long before
        // the multiply by 1000 so it cannot overflow int (5 gives 5000).
        if (interval != this.duration) {
            if (this.carouselTimer != null) {
                this.carouselTimer.execute();
            }
            this.carouselTimer = new RepeatingTimer(getClass().getName(), ((long) interval) * 1000, this);
            this.duration = interval;
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (this.keywordIcon != null) {
            this.keywordIcon.setOnClickListener(listener);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The flag is set before starting so the attach check in startGalleryCarousel passes.
        this.attached = true;
        startGalleryCarousel();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Clearing the flag also blocks restarts from scroll events until the view is attached
        // again.
        this.attached = false;
        stopGalleryCarousel();
    }
}
