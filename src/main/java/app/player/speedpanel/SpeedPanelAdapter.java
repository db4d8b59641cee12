package app.player.speedpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;

import java.util.List;

/**
 * Rows of the speed panels: one row per speed in items ("1.0" or "1" shows as "正常", any other as
 * the number followed by X); selectedIndex is the highlighted row, -1 none. In the horizontal panel
 * a blank first row of adHeight pixels keeps the list clear of the ad while showAd is on.
 */
public class SpeedPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onDismiss();
    }

    public static final int TYPE_AD_SPACE = 1;
    public static final int TYPE_SPEED = 0;

    public Context context;
    public PlayerContext playerContext;
    public LayoutInflater inflater;
    public List<String> items;
    public int selectedIndex = -1;
    public ItemClickListener listener;
    public boolean horizontal;
    public boolean hasItems;
    public boolean showAd;
    public int adHeight;

    public SpeedPanelAdapter(Context context, PlayerContext playerContext) {
        this.context = context;
        this.playerContext = playerContext;
        this.inflater = LayoutInflater.from(context);
    }

    public boolean hasAdSpace() {
        return horizontal && hasItems && showAd && adHeight > 0;
    }

    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.size();
        return count == 0 ? 0 : count + (hasAdSpace() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasAdSpace() && position == 0 ? TYPE_AD_SPACE : TYPE_SPEED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD_SPACE) {
            View space = new View(parent.getContext());
            space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
            return new RecyclerView.ViewHolder(space) {
            };
        }
        final View itemView = inflater.inflate(R.layout.look_plugin_speed_item_ly, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        itemView.findViewById(R.id.content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = speedIndex(holder.getAdapterPosition());
                if (listener != null && index >= 0) {
                    listener.onItemClick(v, index);
                }
            }
        });
        // A tap beside the row's content closes the panel.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_AD_SPACE) {
            holder.itemView.getLayoutParams().height = adHeight;
            return;
        }
        int index = speedIndex(position);
        String speed = items.get(index);
        TextView title = holder.itemView.findViewById(R.id.title);
        TextView suffix = holder.itemView.findViewById(R.id.title_suffix);
        View content = holder.itemView.findViewById(R.id.content_view);
        if ("1.0".equals(speed) || "1".equals(speed)) {
            title.setText("\u6b63\u5e38");
            suffix.setText("");
        } else {
            title.setText(speed);
            suffix.setText("X");
        }
        try {
            PlayerUtils.setViewAutoTestTag(content, "fullplayer.speed_" + (int) (Double.parseDouble(speed) * 100));
        } catch (NumberFormatException e) {
            // a label that is no number gets no test tag
        }
        content.setSelected(index == selectedIndex);
    }

    /** The index in items of the row at an adapter position, or -1 for the ad row. */
    public int speedIndex(int position) {
        int index = hasAdSpace() ? position - 1 : position;
        return items == null || index < 0 || index >= items.size() ? -1 : index;
    }
}
