/*
 * Shows the channel-editing grid as a RecyclerView list that keeps no data of its own: every count
 * and item is read from the ChannelListDataUtil singleton at the moment it is needed.
 * getItemViewType sorts each position into one of four row kinds, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it. Position 0 is always the switch header and the
 * last position is always the footer. The constructor attaches an ItemTouchHelper driven by
 * ChannelItemTouchCallback, which reorders the shared singleton lists during a drag and asks this
 * adapter to redraw when the drag ends.
 */
package app.channel.grid;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.channel.home.ChannelListDataUtil;
import app.channel.home.HomeChannelTabManager;
import app.channel.listener.ChannelItemListener;
import app.channel.listener.HeaderSwitchListener;
import app.core.resource.util.DimenUtils;
import app.logging.core.Logger2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.channelpage.v2.component.ChannelListFooterHolder;
import com.youku.channelpage.v2.component.ChannelListGridHeaderHolder;
import com.youku.channelpage.v2.component.ChannelListGridHeaderSwitchHolder;
import com.youku.channelpage.v2.component.ChannelListGridItemHolder;

import java.util.List;

public class ChannelGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to each grid item holder and to the switch header holder when they are created, and
     * called by the touch callback when a drag ends; the callback checks it for null.
     */
    public ChannelItemListener dragListener;
    public RecyclerView recyclerView;
    /**
     * Long-press dragging is turned off in the callback, so a drag can only begin when code calls
     * startDrag on this helper.
     */
    public ItemTouchHelper itemTouchHelper;
    public ItemTouchHelper.Callback touchCallback;

    /**
     * The callback is given this adapter so it can read dragListener and send move and change
     * notifications back here; attaching the helper binds it to the same RecyclerView this adapter
     * serves.
     */
    public ChannelGridAdapter(RecyclerView recyclerView, ChannelItemListener channelItemListener) {
        this.recyclerView = recyclerView;
        ChannelItemTouchCallback channelItemTouchCallback = new ChannelItemTouchCallback(this);
        this.touchCallback = channelItemTouchCallback;
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(channelItemTouchCallback);
        this.itemTouchHelper = itemTouchHelper;
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
        this.dragListener = channelItemListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return ChannelListDataUtil.getInstance().getItemCount();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // The row kinds are 1 switch header, 2 group header, 3 channel cell and 4 footer;
        // onCreateViewHolder and onBindViewHolder branch on these same numbers.
        if (position == 0) {
            return 1;
        }
        if (position == getItemCount() - 1) {
            return 4;
        }
        ChannelListDataUtil.ChannelItem item = ChannelListDataUtil.getInstance().getItem(position);
        // A missing item, or any item whose type is not 1, is shown as a channel cell.
        return (item == null || item.getType() != 1) ? 3 : 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is worked out again from the position, not read from the holder; row kind 4
        // (footer) falls through and binds nothing.
        int itemViewType = getItemViewType(position);
        if (itemViewType != 1) {
            if (itemViewType != 2) {
                if (itemViewType == 3) {
                    ((ChannelListGridItemHolder) viewHolder).bindData(position);
                    return;
                }
                return;
            }
            ChannelListGridHeaderHolder headerHolder = (ChannelListGridHeaderHolder) viewHolder;
            ChannelListDataUtil dataUtil = ChannelListDataUtil.getInstance();
            TextView hintView = headerHolder.hintView;
            Context context = headerHolder.itemView.getContext();
            // The fallback title is a string resource; the default group's title replaces it only
            // when that title is non-empty, and any error is ignored so the fallback stays.
            String groupTitle = context.getResources().getString(R.string.channel_list_header_my);
            try {
                ChannelListDataUtil.ChannelGroup group = dataUtil.getDefaultGroup();
                if (group != null && !TextUtils.isEmpty(group.title)) {
                    groupTitle = group.title;
                }
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
            }
            // If the formatted hint fails, the plain resource text is used instead.
            String hintText = context.getResources().getString(R.string.channel_list_header_all_add);
            try {
                hintText = String.format(context.getResources().getString(R.string.channel_list_header_all_add_text),
                        groupTitle);
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
            }
            hintView.setText(hintText);
            int itemCount = dataUtil.getItemCount();
            // Position and count are both read from the singleton, which can change between calls,
            // so a stale position is logged and skipped rather than read.
            if (position >= itemCount) {
                Logger2.log("ChannelListHeaderHolder",
                        MiscUtils.joinToBuilder("bindData: position (", position, ") is beyond of size ").append(dataUtil.getItemCount()).toString());
                return;
            }
            ChannelListDataUtil.ChannelItem item = dataUtil.getItem(position);
            if (item == null) {
                return;
            }
            // A non-header at this position leaves the row blank, with its hint hidden.
            if (item.getType() != 1) {
                Logger2.log("ChannelListHeaderHolder", "bindData: invalid channel at " + position);
                headerHolder.titleView.setText("");
                headerHolder.hintView.setVisibility(View.GONE);
                return;
            }
            ChannelListDataUtil.ChannelItem nextItem = dataUtil.getItem(position + 1);
            headerHolder.titleView.setText(((ChannelListDataUtil.ChannelGroupHeader) item).title);
            // The hint shows when this header has no channel cells under it. Example with 5 items:
            // a header at 3 gives 3 + 2 = 5 >= 5, so only the footer follows it; a header at 1
            // followed by another header at 2 also shows the hint.
            if (position + 2 >= itemCount) {
                headerHolder.hintView.setVisibility(View.VISIBLE);
            } else if (nextItem != null && nextItem.getType() == 1) {
                headerHolder.hintView.setVisibility(View.VISIBLE);
            } else {
                headerHolder.hintView.setVisibility(View.GONE);
            }
            if (headerHolder.itemView.getLayoutParams() != null
                    && headerHolder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerHolder.itemView.getLayoutParams();
                // A visible hint sits directly above the next row, so the bottom gap is removed;
                // otherwise the dim_5 gap is kept.
                layoutParams.bottomMargin = DimenUtils.getPixelSize(R.dimen.dim_5);
                if (headerHolder.hintView.getVisibility() == View.VISIBLE) {
                    layoutParams.bottomMargin = 0;
                }
                headerHolder.itemView.setLayoutParams(layoutParams);
            }
            ViewGroup.MarginLayoutParams titleParams = null;
            if (headerHolder.titleView.getLayoutParams() != null
                    && headerHolder.titleView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                titleParams = (ViewGroup.MarginLayoutParams) headerHolder.titleView.getLayoutParams();
            }
            // look back for the nearest preceding header and check its flag
            boolean previousHeaderFlagged = false;
            ChannelListDataUtil currentData = ChannelListDataUtil.getInstance();
            if (currentData != null) {
                List items = currentData.items;
                // Position 0 is the switch header, so the backward scan only runs for later rows.
                if (items != null && items.size() > 0 && position < currentData.items.size() && position > 0) {
                    for (int index = position - 1; index >= 0; index--) {
                        if (currentData.items.get(index) instanceof ChannelListDataUtil.ChannelGroupHeader) {
                            if (((ChannelListDataUtil.ChannelGroupHeader) currentData.items.get(index)).group != null
                                    && ((ChannelListDataUtil.ChannelGroupHeader) currentData.items.get(index)).group.isCommon) {
                                previousHeaderFlagged = true;
                            }
                            // The scan stops at the nearest header, whether or not that header's
                            // group is marked common.
                            break;
                        }
                    }
                }
            }
            // The divider style and the title's top margin (dim_8 or dim_9) both depend on whether
            // the nearest header above belongs to a common group.
            if (previousHeaderFlagged) {
                DebugModule.applyFlaggedState(headerHolder.dividerView);
                if (titleParams != null) {
                    titleParams.topMargin = DimenUtils.getPixelSize(R.dimen.dim_8);
                }
            } else {
                DebugModule.applyDefaultState(headerHolder.dividerView);
                if (titleParams != null) {
                    titleParams.topMargin = DimenUtils.getPixelSize(R.dimen.dim_9);
                }
            }
            return;
        }
        // Binds the switch header, which is always at position 0.
        ChannelListGridHeaderSwitchHolder switchHolder = (ChannelListGridHeaderSwitchHolder) viewHolder;
        ChannelListDataUtil dataUtil = ChannelListDataUtil.getInstance();
        if (position >= dataUtil.getItemCount()) {
            Logger2.log("ChannelListSwitchHolder",
                    MiscUtils.joinToBuilder("bindData: position (", position, ") is beyond of size ").append(dataUtil.getItemCount()).toString());
            return;
        }
        ChannelListDataUtil.ChannelItem item = dataUtil.getItem(position);
        if (!(item instanceof ChannelListDataUtil.ChannelGroupHeader)) {
            Logger2.log("ChannelListSwitchHolder", "bindData: invalid channel at " + position);
            return;
        }
        // The holder's host is told about the bind before the switch and icon are set.
        switchHolder.host.onHeaderBound(switchHolder);
        // The switch state comes from HomeChannelTabManager, not from the list item, and the same
        // value goes to the exposure report below.
        boolean switchOn = HomeChannelTabManager.getInstance().isRecommended();
        switchHolder.switchView.setChecked(switchOn);
        ChannelListDataUtil.ChannelGroupHeader header = (ChannelListDataUtil.ChannelGroupHeader) item;
        TextView titleView = switchHolder.titleView;
        if (titleView != null) {
            titleView.setText(header.title);
        }
        if (switchHolder.iconView != null) {
            // When LoginHelper asks for the icon to be hidden, no image is loaded and no failure
            // listener is set.
            if (LoginHelper.shouldHideIcon()) {
                switchHolder.iconView.setVisibility(View.GONE);
            } else {
                switchHolder.iconView.setVisibility(View.VISIBLE);
                // A header without an icon URL gets the bundled drawable instead of a network
                // image.
                if (TextUtils.isEmpty(header.iconUrl)) {
                    switchHolder.iconView.setImageResource(R.drawable.channel_liset_grid_switch_header_icon);
                } else {
                    switchHolder.iconView.setImageUrl(header.iconUrl);
                }
                // When an image load fails, the event is wrapped in a new HeaderSwitchListener
                // tied to this holder.
                switchHolder.iconView.failListener(event -> new HeaderSwitchListener(switchHolder).onHappen(new image.loader.event.ImageFailEvent(event.b, event.c)));
            }
        }
        switchHolder.reportExposure(switchOn, "default_exposure_only", "ShowContent");
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the layout for each row kind; any other view type gets a footer holder wrapping
        // an empty FrameLayout.
        if (viewType != 1) {
            if (viewType != 2) {
                if (viewType != 3) {
                    return viewType != 4 ? new ChannelListFooterHolder(new FrameLayout(viewGroup.getContext())) : new ChannelListFooterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_list_grid_footer, viewGroup, false));
                }
                return new ChannelListGridItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_list_grid_item, viewGroup, false), this.dragListener);
            }
            return new ChannelListGridHeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_list_grid_header, viewGroup, false));
        }
        return new ChannelListGridHeaderSwitchHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_list_grid_header_switch, viewGroup, false), this.dragListener);
    }
}
