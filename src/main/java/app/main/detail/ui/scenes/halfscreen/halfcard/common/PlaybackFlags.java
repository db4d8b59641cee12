package app.main.detail.ui.scenes.halfscreen.halfcard.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.LandShowViewHolder;

import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import detail.util.DetailUtil;

/**
 * The list adapter of a half-screen card of landscape show rows (the movie series card): the
 * card's own Adapter gives the items and their holders, this one inflates the rows, binds them
 * with the video playing (selected) and the page's data holder (downloaded label), and hands a
 * tapped row's item to the click listener.
 */
public class PlaybackFlags extends RecyclerView.Adapter<LandShowViewHolder> implements View.OnClickListener {

    /** The card's items and the holder of one row. */
    public abstract static class Adapter {
        public abstract int getCount();

        public abstract LandShowViewHolder createHolder(View itemView);

        public abstract Object getItem(int position);
    }

    /** Told of the item of a tapped row and the row's view. */
    public interface ItemClickListener {
        void onItemClick(Object item, View view);
    }

    public final Adapter adapter;
    public final ActivityData2 activityData;
    /** The card's video, and the video the page plays now (the session's; wins when set). */
    public String videoId;
    public String sessionTag;
    /** The card's extra data (passed on from its component data). */
    public Object extraData;
    public ItemClickListener clickListener;

    public PlaybackFlags(Adapter adapter, ActivityData2 activityData) {
        this.adapter = adapter;
        this.activityData = activityData;
    }

    /** The video shown as playing: the session's when known, else the card's. */
    public String getPlayingVideoId() {
        return !TextUtils.isEmpty(sessionTag) ? sessionTag : videoId;
    }

    @Override
    public int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public LandShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.half_card_land_show_item_ly, parent, false);
        LandShowViewHolder holder = adapter.createHolder(itemView);
        holder.landShowView.actionView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(LandShowViewHolder holder, int position) {
        Object item = adapter.getItem(position);
        if (activityData != null && activityData.getPresenterProvider() instanceof DetailPageComponents) {
            holder.activityDataHolder = ((DetailPageComponents) activityData.getPresenterProvider()).getDataSource();
        }
        holder.bindWithLanguage(item, getPlayingVideoId(), DetailUtil.getOpVideoId(activityData));
        holder.landShowView.actionView.setTag(R.id.title_id, item);
    }

    @Override
    public void onClick(View view) {
        Object item = view.getTag(R.id.title_id);
        if (clickListener != null && item != null) {
            clickListener.onItemClick(item, view);
        }
    }
}
