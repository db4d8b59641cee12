package com.youku.android.smallvideo.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.helpers.StreamInfo;
import app.player.pip.PlayerManager;
import app.player.quality.QualitySwitcher;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the playable qualities of the small-video player, one row per stream (its label from
 * labels at the same index, its corner badge when hasCornerTag), and keeps at most one row
 * selected. Choosing another row switches the player to that quality; every click closes the
 * listening dialog.
 */
public class SmallVideoQualityAdapter extends RecyclerView.Adapter<SmallVideoQualityAdapter.QualityViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public QualityListener listener;
    public List<StreamInfo> items = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    public int selectedIndex = -1;
    public boolean hasCornerTag;

    /** Marks the dialog that hosts the list; a DialogFragment listener is dismissed after a click. */
    public interface QualityListener {
    }

    public SmallVideoQualityAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public QualityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QualityViewHolder(inflater.inflate(R.layout.quality_item_ly, parent, false));
    }

    @Override
    public void onBindViewHolder(QualityViewHolder holder, int position) {
        StreamInfo info = items.get(position);
        String label = labels != null && position < labels.size() ? labels.get(position) : null;
        holder.title.setText(!TextUtils.isEmpty(label) ? label : info.name);
        holder.subTitle.setText(info.subtitle);
        holder.subTitle.setVisibility(TextUtils.isEmpty(info.subtitle) ? View.GONE : View.VISIBLE);
        boolean showTag = hasCornerTag && !TextUtils.isEmpty(info.cornerTag);
        holder.mark.setText(showTag ? info.cornerTag : null);
        holder.mark.setVisibility(showTag ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(selectedIndex == position);
    }

    public class QualityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView subTitle;
        public TextView mark;

        public QualityViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.quality_title);
            subTitle = (TextView) itemView.findViewById(R.id.quality_sub_title);
            mark = (TextView) itemView.findViewById(R.id.mark_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position != selectedIndex && position < items.size()) {
                int old = selectedIndex;
                selectedIndex = position;
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(position);
                PlayerManager playerManager = PlayerManager.instance;
                if (playerManager != null) {
                    QualitySwitcher.switchQuality(playerManager.getPlayerContext(), items.get(position).code, true);
                }
            }
            if (listener instanceof DialogFragment) {
                ((DialogFragment) listener).dismiss();
            }
        }
    }
}
