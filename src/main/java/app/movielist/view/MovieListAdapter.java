/*
 * Binds MovieItem lists into grid cells, choosing a full-screen or normal layout and forcing each
 * cell to itemWidth. It reports an exposure on each bind and a click on each tap, both keyed by
 * tab index and position. setData only appends, so callers pass only new items. A tap posts the
 * cell's tag, the item's action value, as a "let_us_look_on_movie_click" event on the fragment's
 * player event bus. The listener must therefore be a MoviesFragment, since it is cast to one.
 */
package app.movielist.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.detail.anim.MarkRenderer;
import app.core.room.ui.stats.StatsReporter;
import detail.common.util.MovieItemView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.movielist.MoviesFragment;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.ArrayList;
import java.util.List;

public class MovieListAdapter extends RecyclerView.Adapter {
    public boolean fullScreen;
    public LayoutInflater inflater;
    /**
     * Starts empty and is only appended to; getItemCount's null check covers the field being set
     * to null from outside.
     */
    public List<MovieItem> items = new ArrayList<>();
    public int itemWidth;
    public MovieClickListener listener;
    public int tabIndex;

    public MovieListAdapter(int width) {
        itemWidth = width;
    }

    /**
     * Adds the page to the existing items and redraws everything; a null list makes addAll throw.
     */
    public void setData(List<MovieItem> list) {
        if (items != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder2 holder = (ItemViewHolder2) viewHolder;
        MovieItem data = items.get(position);
        if (data != null) {
            holder.movieItemView.setImageUrl(data.imageUrl);
            holder.movieItemView.setTitle(data.title);
            // The subtitle colour is set on every bind because holders are recycled between items.
            holder.movieItemView.subtitleView.setTextColor(Color.parseColor("#eaeaea"));
            holder.movieItemView.setSubtitle(data.subtitle);
            // Marks are cleared before this item's mark is rendered, so a recycled cell keeps none
            // of the previous item's marks.
            holder.movieItemView.markView.hideAll();
            holder.movieItemView.setSummary(data.summary, data.summaryType);
            MarkRenderer.render(data.getMark(), holder.movieItemView.markView);
            // This tag is what the click handler reads as event data; it is null when the item has
            // no action.
            holder.itemView.setTag(data.action != null ? data.action.getValue() : null);
            // The cast requires the container to be the cell view that the grid's layout manager
            // lays out directly.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.container.getLayoutParams();
            layoutParams.width = itemWidth;
            holder.container.setLayoutParams(layoutParams);
        }
        // Exposure is reported on every bind, including rebinds after notifyDataSetChanged, with
        // an spm ending in tab and position, such as "tab1_4" for tab 1, position 4.
        StatsReporter.reportEvent(
                new StatisticsParam("page_cyvano_room_changevideo")
                        .withSpm(MiscUtils.newSpmBuilder("a2h8d.27982258.changevideo.tab").append(tabIndex).append("_")
                                .append(position).toString())
                        .withArgsRoomId(RoomInfoManager.getInstance().getRoomId()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The inflater is created once, from the first parent's context.
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        // fullScreen is read when a holder is created, so changing it later affects only newly
        // created cells.
        return new ItemViewHolder2(inflater.inflate(fullScreen ? R.layout.full_movie_list_item_ly : R.layout.movie_list_item_ly, viewGroup, false));
    }

    public class ItemViewHolder2 extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TUrlImageView image;
        public MovieItemView movieItemView;

        public ItemViewHolder2(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.item_container);
            image = (TUrlImageView) view.findViewById(R.id.yk_item_img);
            image.setFadeIn(false);
            image.setPlaceHoldForeground(null);
            image.setPlaceHoldImageResId(R.color.transparent);
            movieItemView = new MovieItemView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and nothing is reported.
                    if (listener != null) {
                        String tag = (String) v.getTag();
                        MoviesFragment fragment = (MoviesFragment) listener;
                        Event event = new Event("let_us_look_on_movie_click");
                        event.data = tag;
                        fragment.playerContext.getEventBus().post(event);
                        // The click uses the position at tap time, which can differ from the
                        // position the cell was bound at.
                        StatsReporter.reportClick(
                                new StatisticsParam("page_cyvano_room_changevideo")
                                        .withSpm(MiscUtils.newSpmBuilder("a2h8d.27982258.changevideo.tab").append(tabIndex).append("_")
                                                .append(getAdapterPosition()).toString())
                                        .withArgsRoomId(RoomInfoManager.getInstance().getRoomId()));
                    }
                }
            });
        }
    }
}
