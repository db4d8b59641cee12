/*
 * RecyclerView adapter for a child series strip; each row shows a cover, a title and a playing
 * marker for one SeriesItemState. A click selects that episode: it stops the card at the old
 * position, scrolls the main video list, moves the checked flag and repaints both markers with
 * payload 500. It then stores the new currentPosition and posts selection and scroll-play events
 * on the host page's bus. Clicks index the fragment's seriesItems, while rows are drawn from this
 * adapter's items.
 */
package app.smallvideo.series.child;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.base.runtime.env.AppEnvironment;
import app.unic.util.CollectionUtils;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.player.pip.PlayerManager;
import app.preload.PreloadManager;
import app.feed.series.item.SeriesItemState;
import app.main.feature.smallvideo.track.TrackUtils;
import app.main.feature.smallvideo.util.PreloadUtils;
import app.main.feature.smallvideo.util.SeriesEventUtils;
import app.shortvideo.util.ShortVideoUtils;
import app.main.feature.smallvideo.util.card.base.BasePlayerCard;
import app.main.feature.smallvideo.util.card.base.PlayerCard;
import app.main.image.loader.ImageLoaderUtils;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.samestyle.ChildSeriesVideoFragment;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.resource.widget.YKImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChildSeriesAdapter extends RecyclerView.Adapter{

    /**
     * The click handler casts this to ChildSeriesVideoFragment.SeriesClickListener to reach its
     * fragment, and ignores clicks while it is null.
     */
    public ChildSeriesListener listener;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null )
                return;
            ChildSeriesViewHolder holder = (ChildSeriesViewHolder)v.getTag();
            // getAdapterPosition returns -1 (NO_POSITION) for a row that is being removed or not
            // yet laid out; the range check below drops that case.
            int p = holder.getAdapterPosition();

            // 监听器所属的 fragment
            ChildSeriesVideoFragment fragment = ((ChildSeriesVideoFragment.SeriesClickListener) listener).this$0;
            // The index is checked against the fragment's seriesItems, not this adapter's items,
            // so the two lists are expected to line up.
            if (fragment.recyclerView == null || p < 0 || p >= fragment.seriesItems.size())
                return;
            FeedItemValue item = fragment.seriesItems.get(p).feedItem;
            TrackUtils.reportSeriesClick(null, fragment.hostFragment, item, item, fragment.currentPosition, "select", "series", false);
            // The click is reported before this return, so tapping the episode that is already
            // checked is tracked but changes nothing else.
            if (fragment.seriesItems.get(p).checked)
                return;

            int oldPosition = fragment.currentPosition;
            // For example, moving from position 2 to 5 stops the card at 2 and marks the shared
            // player controller as not playing before the list scrolls away.
            if (oldPosition != p) {
                PlayerCard card = ShortVideoUtils.getCardAtPosition(null, fragment.recyclerView, oldPosition);
                if (card != null) {
                    ((BasePlayerCard) card).stopPlay();
                    PlayerManager playerManager = PlayerManager.instance;
                    if (playerManager != null && playerManager.getPlayerController() != null) {
                        PlayerManager.instance.getPlayerController().setPlaying(false);
                    }
                }
            }
            // Focus is cleared before scrolling; an exception here is rethrown only in debug
            // builds and is ignored otherwise.
            try {
                View focusedChild = fragment.recyclerView.getFocusedChild();
                if (focusedChild != null) {
                    fragment.recyclerView.clearChildFocus(focusedChild);
                }
            } catch (Exception e) {
                if (AppEnvironment.isDebug()) {
                    throw e;
                }
            }
            fragment.recyclerView.scrollToPosition(p);

            // previous still equals oldPosition, because currentPosition is only updated after the
            // series strip has been repainted.
            int previous = fragment.currentPosition;
            if (fragment.seriesAdapter != null && fragment.seriesRecyclerView != null) {
                if (previous < fragment.seriesItems.size() && previous >= 0) {
                    SeriesItemState previousState = fragment.seriesItems.get(previous);
                    if (previousState != null) {
                        previousState.checked = false;
                    }
                    // Payload 500 makes the partial bind below toggle only the playing marker
                    // instead of reloading the cover and title.
                    fragment.seriesAdapter.notifyItemChanged(previous, Integer.valueOf(500));
                }
                if (p < fragment.seriesItems.size() && p >= 0) {
                    SeriesItemState state = fragment.seriesItems.get(p);
                    if (state != null) {
                        PreloadManager.getInstance().preload(PreloadUtils.createPreloadTask(state.feedItem, fragment.hostFragment));
                        state.checked = true;
                    }
                    fragment.seriesAdapter.notifyItemChanged(p, Integer.valueOf(500));
                    LinearLayoutManager layoutManager = fragment.seriesLayoutManager;
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(p, 0);
                    }
                }
            }
            fragment.currentPosition = p;
            // postSeriesSelected receives the bus even if it is null, while the scroll-play event
            // below, carrying the position and player context, is posted only when the bus exists.
            SeriesEventUtils.postSeriesSelected(fragment.hostFragment.getPageContext().getEventBus(), p, item);
            HashMap map = new HashMap<>(2);
            map.put("position", p);
            map.put("playerContext", PlayerManager.instance.getPlayerContext());
            EventBus eventBus = fragment.hostFragment.getPageContext().getEventBus();
            Event event = new Event("kubus://smallvideo/video/same_style_event_scroll_play");
            if (eventBus != null) {
                event.data = map;
                eventBus.post(event);
            }
        }
    };

    public List<SeriesItemState> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yk_smallvideo_child_series_video_card, parent, false);
        ChildSeriesViewHolder holder = new ChildSeriesViewHolder(view);
        // One shared click listener serves every row and finds the clicked row through the view
        // tag.
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    public void onBindViewHolder(ChildSeriesViewHolder holder, int position) {
        // The tag is set before the null checks, so clicks on rows without data still resolve a
        // holder.
        holder.itemView.setTag(holder);
        SeriesItemState state = items.get(position);
        if (state == null)
            return;
        FeedItemValue item = state.feedItem;
        if (item == null)
            return;
        String url = FeedUtils.getCoverUrl(item);
        String size = ImageLoaderUtils.buildSizedUrl(url, DisplayUtils.dpToPx(172), DisplayUtils.dpToPx(97), true);
        ImageLoaderUtils.loadImage(holder.coverView, size,false);

        // Items with a valid debug mark get a top-right label; otherwise the label is cleared so a
        // recycled view does not keep an earlier one.
        if (DebugModule.isMarkValid(item.mark)) {
            holder.coverView.setTopRight(DebugModule.getMarkText(item.mark), DebugModule.getMarkTypeCode(item.mark));
        } else {
            holder.coverView.setTopRight((String) null, 0);
        }

        // The subtitle at trackShowInfo.videoShowInfo.showHeadSubTitle wins; the item title is
        // used when the data is missing or the subtitle is empty.
        String subTitle = item.getData() == null? null : (String) CollectionUtils.getByPath(item.getData(), "trackShowInfo.videoShowInfo.showHeadSubTitle");
        if (!TextUtils.isEmpty(subTitle)) {
            holder.coverView.setBottomLeftText(subTitle);
        } else {
            holder.coverView.setBottomLeftText(FeedUtils.getTitle(item));
        }

        if (state.checked) {
            holder.playingView.setVisibility(View.VISIBLE);
        } else {
            holder.playingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ChildSeriesViewHolder)holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ChildSeriesViewHolder videoHolder = (ChildSeriesViewHolder)holder;
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(videoHolder, position);
            return;
        }
        // Only the first payload is examined; values other than 500 leave the row as it is.
        int payload = (int)payloads.get(0);
        // 500：只刷新播放中标记
        if (500 == payload) {
            if (items.get(position).checked) {
                videoHolder.playingView.setVisibility(View.VISIBLE);
            } else {
                videoHolder.playingView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen. No notify method is called here, and a null argument makes addAll throw.
     */
    public void setData(List<SeriesItemState> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
    }

    public static class ChildSeriesViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public YKImageView coverView;
        public View playingView;

        public ChildSeriesViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverView = itemView.findViewById(R.id.svf_child_series_video_card_img);
            this.playingView = this.itemView.findViewById(R.id.svf_child_series_video_playing);
        }

    }

    public interface ChildSeriesListener{

    }

}
