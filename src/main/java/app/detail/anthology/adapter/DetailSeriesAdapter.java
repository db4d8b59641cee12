package app.detail.anthology.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.detail.dto.anthology.AnthologyComponentData;

import java.util.ArrayList;
import java.util.List;

import detail.common.util.DetailViewUtils;

/**
 * The anthology panel's episode plot list: one row per episode with its title and plot; the
 * episode being played is shown selected. A tapped row goes to the listener.
 */
public class DetailSeriesAdapter extends RecyclerView.Adapter<DetailSeriesAdapter.EpisodeHolder> implements View.OnClickListener {

    /** Told of the episode a row was tapped for. */
    public interface Listener {
        void onEpisodeClick(PageLoader.Episode episode);
    }

    public List<PageLoader.Episode> items = new ArrayList<>();
    public String selectedVideoId;
    public String showId;
    public int totalCount;
    public AnthologyComponentData data;
    public Listener listener;

    public static class EpisodeHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descView;

        public EpisodeHolder(LinearLayout itemView, TextView titleView, TextView descView) {
            super(itemView);
            this.titleView = titleView;
            this.descView = descView;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.getPaint().setFakeBoldText(true);
        TextView desc = new TextView(parent.getContext());
        row.addView(title);
        row.addView(desc);
        row.setOnClickListener(this);
        return new EpisodeHolder(row, title, desc);
    }

    @Override
    public void onBindViewHolder(EpisodeHolder holder, int position) {
        PageLoader.Episode episode = items.get(position);
        String title = episode.title;
        if (!TextUtils.isEmpty(episode.stage)) {
            title = TextUtils.isEmpty(title) ? episode.stage : episode.stage + " " + title;
        }
        holder.titleView.setText(title);
        holder.descView.setText(episode.desc);
        holder.descView.setVisibility(TextUtils.isEmpty(episode.desc) ? View.GONE : View.VISIBLE);
        boolean playing = episode.vid != null && episode.vid.equals(selectedVideoId);
        holder.itemView.setSelected(playing);
        holder.titleView.setSelected(playing);
        DetailViewUtils.setPrimaryInfoColor(holder.titleView);
        DetailViewUtils.setTertiaryInfoColor(holder.descView);
        holder.itemView.setTag(episode);
    }

    @Override
    public void onClick(View view) {
        if (listener != null && view.getTag() instanceof PageLoader.Episode) {
            listener.onEpisodeClick((PageLoader.Episode) view.getTag());
        }
    }
}
