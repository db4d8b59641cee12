/*
 * Drives drag-and-drop reordering for ChannelGridAdapter. Swiping is off and long press does not
 * start a drag. A drop is allowed only onto unfixed channel entries in the selected group. Each
 * move is applied to the adapter, to the singleton's flat item list and to the default group's
 * entry list, and then the device vibrates briefly. When the drag ends, the listener is notified
 * and the whole grid is rebound.
 */
package app.channel.grid;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.channel.home.ChannelListDataUtil;
import app.channel.listener.ChannelItemListener;
import app.core.channel.list.util.ChannelFlags;
import app.core.service.log.AppLogger;

public class ChannelItemTouchCallback extends ItemTouchHelper.Callback {
    public final ChannelGridAdapter gridAdapter;

    public ChannelItemTouchCallback(ChannelGridAdapter channelGridAdapter) {
        this.gridAdapter = channelGridAdapter;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int adapterPosition = target.getAdapterPosition();
        if (adapterPosition < 0) {
            return false;
        }
        // A target that is a header, a fixed entry or outside the selected group refuses the drop.
        if (ChannelListDataUtil.getInstance().isInSelectedGroup(adapterPosition)) {
            ChannelListDataUtil.ChannelItem item = ChannelListDataUtil.getInstance().getItem(adapterPosition);
            if (item.getType() != 2) {
                return false;
            }
            return !((ChannelListDataUtil.ChannelEntry) item).isFixed;
        }
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Once the drag is over, the listener sees the released holder, and then the whole grid is
        // rebound so every row matches the reordered data.
        super.clearView(recyclerView, viewHolder);
        ChannelItemListener channelItemListener = this.gridAdapter.dragListener;
        if (channelItemListener != null) {
            channelItemListener.onViewBound(recyclerView, viewHolder);
        }
        try {
            this.gridAdapter.notifyDataSetChanged();
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 15 is UP|DOWN|LEFT|RIGHT, so a cell can be dragged in any grid direction; swipe flags
        // are 0.
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // A holder that is no longer bound to the adapter reports -1, and such a move is refused.
        if (fromPosition >= 0 && toPosition >= 0) {
            this.gridAdapter.notifyItemMoved(fromPosition, toPosition);
            ChannelListDataUtil dataUtil = ChannelListDataUtil.getInstance();
            int size = dataUtil.items.size();
            // The flat list is moved only when both positions are inside it.
            if (size > fromPosition && size > toPosition) {
                ChannelListDataUtil.ChannelItem item = dataUtil.items.get(fromPosition);
                dataUtil.items.remove(item);
                dataUtil.items.add(toPosition, item);
                if (dataUtil.groups.size() >= 1) {
                    ChannelListDataUtil.ChannelGroup group = dataUtil.getDefaultGroup();
                    if (group != null) {
                        int entryCount = group.items.size();
                        // group entry indices are one less than the adapter positions
                        fromPosition--;
                        toPosition--;
                        // Example: a drag from adapter position 3 to 1 removes group entry 2 and
                        // inserts it at 1; the move is skipped if either index is at or past the
                        // group's size.
                        if (entryCount > fromPosition && entryCount > toPosition) {
                            ChannelListDataUtil.ChannelEntry entry = group.items.remove(fromPosition);
                            if (entry != null) {
                                group.items.add(toPosition, entry);
                            }
                        }
                    }
                }
            }
            Context context = recyclerView.getContext();
            boolean debug = ChannelFlags.DEBUG;
            try {
                // Each accepted move buzzes for 100 ms; API 26 and up use a one-shot effect at
                // amplitude 128. Any failure here is logged and does not undo the move.
                Vibrator vibrator = (Vibrator) context.getSystemService("vibrator");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100L, 128));
                } else {
                    vibrator.vibrate(100L);
                }
            } catch (Exception e) {
                AppLogger.e("Channel.Utils", MiscUtils.appendThrowable(e, MiscUtils.builderOf("vibrate: ")), e);
            }
            return true;
        }
        return false;
    }

    /**
     * Swipe flags are 0, so this callback is never used.
     */
    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
