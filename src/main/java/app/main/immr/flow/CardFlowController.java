package app.main.immr.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.android.oneimmrflow.CardData;
import com.youku.android.oneimmrflow.ItemCard;
import com.youku.onefeed.player.plugin.fullimmr.FullImmrRecyclerView;

import app.core.arch.flow.presenter.BasePresenter;

/**
 * The view of an immersive card flow: a vertical list showing one card a page. The card the list
 * settles on becomes the current one (the container tells its listeners); guides attached to the
 * flow are told of data changes and released with it.
 */
public class CardFlowController<DATA extends CardData> extends FrameLayout {
    public final ImmrFlowBuilder<DATA> builder;
    /** The flow's shared state (current card and position). */
    public final FlowContainer<DATA> container = new FlowContainer<>();
    public CardAdapter<DATA> adapter;
    public RecyclerView recyclerView;
    /**
     * A seek or long-press gesture is going on the player: a drag of the list that starts now is
     * stopped, so the gesture does not turn into a card switch. Cleared when a new touch gesture
     * starts.
     */
    public boolean seekPending;

    public CardFlowController(Context context, AttributeSet attrs, int defStyleAttr, ImmrFlowBuilder<DATA> builder) {
        super(context, attrs, defStyleAttr);
        this.builder = builder;
        builder.controller = this;
        container.module = builder;
        container.recycler = this;
        if (builder.dataStore != null) {
            builder.dataStore.flowController = this;
        }
    }

    public ImmrFlowBuilder<DATA> getBuilder() {
        return builder;
    }

    public CardContainer<DATA> getFlowContext() {
        return container;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            seekPending = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Builds the list from the builder's layout (or a plain list) and shows its start card. */
    public void bindViews() {
        LayoutConfig layout = builder.layoutConfig;
        if (layout != null && layout.layoutId != -1) {
            LayoutInflater.from(getContext()).inflate(layout.layoutId, this, true);
            if (layout.listId != -1) {
                View list = findViewById(layout.listId);
                if (list instanceof RecyclerView) {
                    recyclerView = (RecyclerView) list;
                }
            }
        }
        if (recyclerView == null) {
            recyclerView = new FullImmrRecyclerView(getContext());
            addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (recyclerView instanceof FullImmrRecyclerView) {
            ((FullImmrRecyclerView) recyclerView).holderIds = builder.holderIds;
            ((FullImmrRecyclerView) recyclerView).screenLocked = builder.screenLocked;
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new CardAdapter<>(container, builder.cardFactory, builder.items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean stopping;

            @Override
            public void onScrollStateChanged(RecyclerView list, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && seekPending) {
                    stopping = true;
                    list.stopScroll();
                    stopping = false;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!stopping) {
                        seekPending = false;
                    }
                    View snapped = snapHelper.findSnapView(layoutManager);
                    if (snapped != null) {
                        showCard(list.getChildAdapterPosition(snapped));
                    }
                }
            }
        });
        final int start = Math.max(0, Math.min(builder.startPosition, adapter.getItemCount() - 1));
        recyclerView.scrollToPosition(start);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showCard(start);
            }
        });
    }

    /** Makes the card at position the current one, unless it already is. */
    public void showCard(int position) {
        if (recyclerView == null || position < 0 || position == container.getCurrentIndex()) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof ItemCard) {
            @SuppressWarnings("unchecked")
            ItemCard<DATA> card = (ItemCard<DATA>) holder;
            container.setCurrent(position, card);
            card.onCardShown();
            if (builder.exposureReporter != null) {
                builder.exposureReporter.onItemShow(String.valueOf(position), card.data, position);
            }
        }
    }

    /** Scrolls offset cards on (negative: back) from the current one. */
    public void switchBy(int offset) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        int target = container.getCurrentIndex() + offset;
        if (target >= 0 && target < adapter.getItemCount()) {
            recyclerView.smoothScrollToPosition(target);
        }
    }

    /** Binds the current card again (its data changed) and shows it anew. */
    public void reloadCurrent() {
        final int position = container.getCurrentIndex();
        if (recyclerView == null || adapter == null || position < 0) {
            return;
        }
        adapter.notifyItemChanged(position);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
                if (holder instanceof ItemCard) {
                    @SuppressWarnings("unchecked")
                    ItemCard<DATA> card = (ItemCard<DATA>) holder;
                    container.setCurrent(position, card);
                    card.onCardShown();
                }
            }
        });
    }

    /** Attaches a guide over the flow. */
    public void addGuide(BasePresenter<DATA> guide) {
        guide.host = container;
        container.registry.listeners.add(guide);
        guide.attach();
    }

    /**
     * Builds the list (bindViews) and wires the builder's presenter and player: the player moves
     * into each card that becomes current and reports its exposure, the presenter loads the first
     * page now and the next one as the user nears the last card.
     */
    public void initialize() {
        final app.immersion.pullguide.PullGuidePresenter presenter = builder.presenter;
        final app.immersion.pullguide.RecommendPlayerController player = builder.card;
        if (player != null) {
            player.host = (FlowContainer) container;
        }
        container.addCallback(new CardListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onCardShown(int position, ItemCard<?> card) {
                if (player != null && card != null && card.data instanceof com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData) {
                    ItemCard<com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData> current =
                            (ItemCard<com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData>) card;
                    player.bindData(current.data, current, true);
                    player.onItemExposure(current);
                }
                if (presenter != null && !builder.singleMode && !presenter.loading && !presenter.ended
                        && adapter != null && position >= adapter.getItemCount() - 2) {
                    presenter.loading = true;
                    presenter.loadNext();
                }
            }
        });
        bindViews();
        if (presenter != null) {
            if (builder.layoutConfig != null && builder.layoutConfig.loadingId != -1) {
                presenter.loadingView = findViewById(builder.layoutConfig.loadingId);
            }
            addGuide((app.core.arch.flow.presenter.BasePresenter) presenter);
        }
    }

    /** Lets the guides and the list go. */
    public void release() {
        for (BasePresenter<DATA> presenter : container.registry.listeners) {
            presenter.release();
        }
        container.registry.listeners.clear();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }
}
