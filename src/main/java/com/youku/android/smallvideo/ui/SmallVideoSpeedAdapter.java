/*
 * Backs the speed picker list: each row shows one string from speeds with an "X" suffix, a normal
 * label for the 1x entry, and a selected state taken from selectedIndex. A tap on a row updates
 * selectedIndex and refreshes the old and new rows with a payload that carries the new position.
 * The tap then passes the choice to the listener, which must be a SpeedDialogFragment. That path
 * parses the speed from the dialog's own speeds list, sets it on the player held by
 * PlayerManager.instance and posts a play-speed notification on the player context's event bus.
 * The dialog is dismissed whenever a listener is set.
 */
package com.youku.android.smallvideo.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.pip.PlayerManager;
import app.player2.Player;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import app.smallvideo.interactive.SpeedDialogFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoSpeedAdapter extends RecyclerView.Adapter<SmallVideoSpeedAdapter.SmallVideoSpeedViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public SpeedListener listener;
    /**
     * Filled by the owner; both the row count and each row's text come from this list, read by
     * position in onBindViewHolder.
     */
    public List<String> speeds = new ArrayList();
    /**
     * -1 means no row is selected yet; in that case no old row is refreshed on the first click.
     */
    public int selectedIndex = -1;
    /**
     * Cached after the first successful load so later binds reuse it; stays null while loading
     * fails.
     */
    public Typeface typeface = null;

    public interface SpeedListener {
    }

    public int getItemCount() {
        return this.speeds.size();
    }

    public int getItemLayoutId() {
        return R.layout.svf_layout_change_speed_item;
    }

    public SmallVideoSpeedAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Loads the bold font from the app assets at most once. Any exception is printed and
     * swallowed, so callers must still check typeface for null. Without a context nothing is
     * loaded.
     */
    public void loadTypeface() {
        if (this.context != null) {
            if (this.typeface == null) {
                try {
                    this.typeface = FontUtils.loadTypeface(this.context.getAssets(), "Akrobat-Bold.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public SmallVideoSpeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SmallVideoSpeedViewHolder(this.inflater.inflate(getItemLayoutId(), parent, false));
    }

    /**
     * Full bind: text, suffix, font, normal label and selected state are all set here, so a
     * recycled holder keeps nothing from its previous row.
     */
    public void onBindViewHolder(SmallVideoSpeedViewHolder holder, int position) {
        String title = this.speeds.get(position);
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(title);
        holder.titleSuffix.setText("X");
        // Retried on every bind while the font is missing, so one failed load does not stop later
        // rows from trying again.
        if (this.typeface == null) {
            loadTypeface();
        }
        if (this.typeface != null) {
            holder.title.setTypeface(this.typeface);
            holder.titleSuffix.setTypeface(this.typeface);
        }
        // The normal label matches only the exact strings "1.0" and "1"; "1.00" would not show it.
        if ("1.0".equals(title) || "1".equals(title)) {
            holder.normalView.setVisibility(View.VISIBLE);
        } else {
            holder.normalView.setVisibility(View.GONE);
        }
        holder.contentView.setTag(Integer.valueOf(position));
        holder.contentView.setTag(Integer.valueOf(position));
        // Only the row equal to selectedIndex is marked selected; with -1 none is.
        holder.contentView.setSelected(this.selectedIndex == position);
    }

    /**
     * Partial bind used by the click handler. The payload is the newly selected position, and each
     * rebound row compares it with its own position. Example: moving the selection from 1 to 3
     * rebinds row 1 with payload 3 (not selected) and row 3 with payload 3 (selected). A null or
     * empty payload list falls back to a full bind.
     */
    @Override
    public void onBindViewHolder(SmallVideoSpeedViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        holder.itemView.setSelected(((Integer) payloads.get(0)).intValue() == position);
    }

    /**
     * Holds the row views and listens for taps on the whole item view.
     */
    public class SmallVideoSpeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View contentView;
        public TextView normalView;
        public TextView title;
        public TextView titleSuffix;

        public SmallVideoSpeedViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.content_view);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.titleSuffix = (TextView) itemView.findViewById(R.id.title_suffix);
            this.normalView = (TextView) itemView.findViewById(R.id.normal_view);
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            if (SmallVideoSpeedAdapter.this.listener != null) {
                boolean changed;
                // Clicking the row that is already selected counts as no change.
                if (SmallVideoSpeedAdapter.this.selectedIndex == getAdapterPosition()) {
                    changed = false;
                } else {
                    changed = true;
                }
                if (changed) {
                    SmallVideoSpeedAdapter smallVideoSpeedAdapter = SmallVideoSpeedAdapter.this;
                    // The old row is refreshed before selectedIndex moves, with the new position
                    // as payload, so it binds as not selected.
                    if (smallVideoSpeedAdapter.selectedIndex != -1) {
                        smallVideoSpeedAdapter.notifyItemChanged(smallVideoSpeedAdapter.selectedIndex, Integer.valueOf(getAdapterPosition()));
                    }
                    // Must be updated before the code below reads it as the chosen index.
                    SmallVideoSpeedAdapter.this.selectedIndex = getAdapterPosition();
                    SmallVideoSpeedAdapter smallVideoSpeedAdapter2 = SmallVideoSpeedAdapter.this;
                    smallVideoSpeedAdapter2.notifyItemChanged(smallVideoSpeedAdapter2.selectedIndex, Integer.valueOf(SmallVideoSpeedAdapter.this.selectedIndex));
                }
                // The listener is the speed dialog: apply the chosen speed to the player, then close it
                SpeedDialogFragment dialog = (SpeedDialogFragment) SmallVideoSpeedAdapter.this.listener;
                // Indexes the dialog's list, not this adapter's; the size check below keeps a
                // shorter dialog list from throwing.
                int index = SmallVideoSpeedAdapter.this.selectedIndex;
                List<String> dialogSpeeds = dialog.speeds;
                // Nothing is applied when the tapped row was already selected, but the dialog is
                // still dismissed below.
                if (dialogSpeeds != null && index < dialogSpeeds.size() && changed) {
                    // Fallback used when the string is not a number; for example, "1.5x" would
                    // throw in parseDouble and play at 1.0.
                    double speed = 1.0;
                    try {
                        speed = Double.parseDouble(dialog.speeds.get(index));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Each link in this chain must be present. If any one is null, the speed is
                    // neither set on the player nor announced on the bus.
                    PlayerManager playerManager = PlayerManager.instance;
                    if (playerManager != null) {
                        Player player = playerManager.getPlayer();
                        if (player != null) {
                            PlayerContext playerContext = playerManager.getPlayerContext();
                            if (playerContext != null) {
                                EventBus eventBus = playerContext.getEventBus();
                                if (eventBus != null) {
                                    player.setPlaySpeed(speed);
                                    // The event carries the parsed speed so other subscribers on
                                    // the same bus learn the new value.
                                    Event event = new Event("kubus://player/notification/set_play_speed");
                                    event.data = speed;
                                    eventBus.post(event);
                                }
                            }
                        }
                    }
                }
                dialog.dismiss();
            }
        }
    }
}
