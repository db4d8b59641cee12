package app.core.shortvideo.feed.video.card.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.shortvideo.feed.placeholder.PlaceholderListener;
import app.feed.util2.DisplayUtils;
import app.main.feed.common.util.FeedUtils;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.android.smallvideo.widget.SmoothImageView;
import com.youku.android.smallvideo.widget.VideoSliceIndicator;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Player container of one small-video card: the wrapper layout that holds the player and, in slice
 * mode (layoutMode 2), its horizontal list of slices with a segment indicator under it. Each slice
 * row has the inner player container and cover that SvPlayerContainerWrapperLayout and SvVideoView
 * look up by id.
 */
public class ContainerLayoutHolder {

    public final View rootView;
    public final ViewGroup cardContainer;
    public final SvPlayerContainerWrapperLayout wrapperLayout;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public View.OnTouchListener touchListener;
    public PlaceholderListener placeholderListener;
    /** 1: single video, 2: slice list. */
    public int layoutMode = 1;
    /** Index of the slice in view. */
    public int currentIndex;
    public boolean showIndicator;
    public LinearLayout indicatorLayout;
    private VideoSliceIndicator sliceIndicator;
    private final SliceAdapter adapter = new SliceAdapter();
    private final RecyclerView.OnScrollListener idleListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE
                    || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION && position != currentIndex) {
                currentIndex = position;
                VideoSliceIndicator indicator = getSliceIndicator();
                if (indicator != null) {
                    indicator.updateIndicator(position + 1, 0.0F);
                }
            }
        }
    };

    public ContainerLayoutHolder(View rootView, ViewGroup cardContainer) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.wrapperLayout = rootView == null ? null
                : (SvPlayerContainerWrapperLayout) rootView.findViewById(R.id.svf_costar_view_small_screen_container);
    }

    /**
     * The indicator row, made on first use at the bottom of the card container; null while the
     * indicator is off or the card has no container.
     */
    public VideoSliceIndicator getSliceIndicator() {
        if (!showIndicator || cardContainer == null) {
            return null;
        }
        if (sliceIndicator == null) {
            indicatorLayout = new LinearLayout(cardContainer.getContext());
            indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
            int margin = DisplayUtils.dpToPx(12);
            indicatorLayout.setPadding(margin, 0, margin, margin);
            sliceIndicator = new VideoSliceIndicator(cardContainer.getContext());
            indicatorLayout.addView(sliceIndicator, new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(2)));
            ViewGroup.LayoutParams params;
            if (cardContainer instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
            } else {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            cardContainer.addView(indicatorLayout, params);
            sliceIndicator.setCount(adapter.items.size());
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        return sliceIndicator;
    }

    /** Binds the slices to the list (slice mode) and sizes the indicator. */
    public void setItems(List<ComponentItem> items) {
        adapter.items = items == null ? new ArrayList<ComponentItem>() : items;
        if (wrapperLayout != null && wrapperLayout.getRecyclerView() != null) {
            if (wrapperLayout.getRecyclerView().getAdapter() != adapter) {
                wrapperLayout.setItemAdapter(adapter);
                wrapperLayout.getRecyclerView().removeOnScrollListener(idleListener);
                wrapperLayout.getRecyclerView().addOnScrollListener(idleListener);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        if (currentIndex >= adapter.items.size()) {
            currentIndex = 0;
        }
        if (sliceIndicator != null) {
            sliceIndicator.setCount(adapter.items.size());
        }
    }

    /** Playback progress of the slice in view, shown on its indicator segment. */
    public void updateProgress(int duration, int position) {
        VideoSliceIndicator indicator = showIndicator ? sliceIndicator : null;
        if (indicator != null && duration > 0) {
            indicator.updateIndicator(currentIndex + 1, (float) position / duration);
        }
    }

    /** Drops the listeners and the slice rows, when the card's listeners are removed. */
    public void release() {
        clickListener = null;
        longClickListener = null;
        touchListener = null;
        if (wrapperLayout != null && wrapperLayout.getRecyclerView() != null) {
            wrapperLayout.getRecyclerView().removeOnScrollListener(idleListener);
        }
        adapter.items = new ArrayList<ComponentItem>();
        adapter.notifyDataSetChanged();
    }

    /** One slice row: the inner player container with the slice cover over it. */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout playerContainer;
        public final SmoothImageView cover;
        public ComponentItem item;

        public CardViewHolder(FrameLayout itemView) {
            super(itemView);
            playerContainer = new FrameLayout(itemView.getContext());
            playerContainer.setId(R.id.svf_inner_costar_view_small_screen_container);
            itemView.addView(playerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cover = new SmoothImageView(itemView.getContext());
            cover.setId(R.id.svf_inner_costar_video_icon);
            itemView.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /** Takes the player out of this slice and shows its cover again. */
        public static void resetPlayback(CardViewHolder holder) {
            holder.playerContainer.removeAllViews();
            holder.cover.setVisibility(View.VISIBLE);
        }
    }

    private class SliceAdapter extends RecyclerView.Adapter<CardViewHolder> {
        List<ComponentItem> items = new ArrayList<ComponentItem>();

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout itemView = new FrameLayout(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new CardViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            ComponentItem item = items.get(position);
            holder.item = item;
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setOnLongClickListener(longClickListener);
            holder.itemView.setOnTouchListener(touchListener);
            CardViewHolder.resetPlayback(holder);
            FeedItemValue value = item == null ? null : FeedUtils.getFeedItemValue(item);
            if (value != null && value.img != null) {
                holder.cover.setImageUrl(value.img);
            } else if (placeholderListener != null) {
                placeholderListener.onPlaceholderBound(position, holder.itemView);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
