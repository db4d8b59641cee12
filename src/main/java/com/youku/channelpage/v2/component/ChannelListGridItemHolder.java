package com.youku.channelpage.v2.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.home.ChannelListDataUtil;
import app.channel.listener.ChannelHeaderListener;
import app.channel.listener.ChannelItemListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * One channel cell of the grid. A tap opens the channel, a long press starts a drag, and the mark
 * in the corner adds or removes the channel (shown once an edit position is set).
 */
public class ChannelListGridItemHolder extends RecyclerView.ViewHolder {
    public ChannelItemListener listener;
    public TUrlImageView iconView;
    public TextView titleView;
    public TextView markView;
    public int position = -1;

    public ChannelListGridItemHolder(View view, ChannelItemListener listener) {
        super(view);
        this.listener = listener;
        this.iconView = (TUrlImageView) view.findViewById(R.id.channel_list_item_cell_icon);
        this.titleView = (TextView) view.findViewById(R.id.channel_list_item_cell_title);
        this.markView = (TextView) view.findViewById(R.id.channel_list_item_cell_mark);
        // The host opens the channel through onItemExposed; in edit mode a tap acts as the mark.
        view.setOnClickListener(v -> {
            if (this.listener instanceof ChannelHeaderListener && ((ChannelHeaderListener) this.listener).canEdit()) {
                onMarkClick();
            } else if (this.listener != null) {
                this.listener.onItemExposed(v, getAdapterPosition());
            }
        });
        view.setOnLongClickListener(v -> {
            if (this.listener != null) {
                this.listener.onItemSelected(v, this);
            }
            return true;
        });
        if (markView != null) {
            markView.setOnClickListener(v -> onMarkClick());
        }
    }

    /** "-" removes the channel from the selected group (onItemClick), "+" adds it (onItemAction). */
    public void onMarkClick() {
        int position = getAdapterPosition();
        if (this.listener == null) {
            return;
        }
        if (ChannelListDataUtil.getInstance().isInSelectedGroup(position)) {
            this.listener.onItemClick(itemView, position);
        } else {
            this.listener.onItemAction(itemView, position);
        }
    }

    /** Binds the entry at position; anything but a channel entry leaves the cell blank. */
    public void bindData(int position) {
        this.position = position;
        ChannelListDataUtil.ChannelItem item = ChannelListDataUtil.getInstance().getItem(position);
        ChannelListDataUtil.ChannelEntry entry = item instanceof ChannelListDataUtil.ChannelEntry ? (ChannelListDataUtil.ChannelEntry) item : null;
        if (titleView != null) {
            titleView.setText(entry == null || entry.title == null ? "" : entry.title);
        }
        if (iconView != null) {
            if (entry == null || TextUtils.isEmpty(entry.img)) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageUrl(entry.img);
            }
        }
        if (markView != null) {
            markView.setVisibility(View.GONE);
        }
        if (listener instanceof ChannelHeaderListener && ((ChannelHeaderListener) listener).canEdit()) {
            setEditPosition(position);
        }
    }

    /**
     * Edit mode for a cell already on screen: shows the mark, "-" for a channel of the selected
     * group (fixed ones get none) and "+" for the others.
     */
    public void setEditPosition(int position) {
        this.position = position;
        if (markView == null) {
            return;
        }
        ChannelListDataUtil dataUtil = ChannelListDataUtil.getInstance();
        ChannelListDataUtil.ChannelItem item = dataUtil.getItem(position);
        if (!(item instanceof ChannelListDataUtil.ChannelEntry) || ((ChannelListDataUtil.ChannelEntry) item).isFixed) {
            markView.setVisibility(View.GONE);
            return;
        }
        markView.setText(dataUtil.isInSelectedGroup(position) ? "-" : "+");
        markView.setVisibility(View.VISIBLE);
    }
}
