package com.youku.channelpage.v2.component;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.listener.ChannelItemListener;
import app.core.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKSwitch;

import java.util.HashMap;

/**
 * First row of the channel grid: the group icon and title with the auto-sort switch. A tap on the
 * switch goes to the host's onAutoSortClicked after the switch has flipped.
 */
public class ChannelListGridHeaderSwitchHolder extends RecyclerView.ViewHolder {
    public ChannelItemListener host;
    public TUrlImageView iconView;
    public TextView titleView;
    public YKSwitch switchView;

    public ChannelListGridHeaderSwitchHolder(View view, ChannelItemListener host) {
        super(view);
        this.host = host;
        this.iconView = (TUrlImageView) view.findViewById(R.id.channel_list_grid_switch_icon);
        this.titleView = (TextView) view.findViewById(R.id.channel_list_grid_switch_title);
        this.switchView = (YKSwitch) view.findViewById(R.id.channel_list_grid_switch);
        if (this.switchView != null) {
            this.switchView.setOnClickListener(v -> {
                if (ChannelListGridHeaderSwitchHolder.this.host != null) {
                    ChannelListGridHeaderSwitchHolder.this.host.onAutoSortClicked(v);
                }
                reportExposure(switchView.isChecked(), "default_click_only", "autosort");
            });
        }
    }

    /** Sets the switch without going through its click path. */
    public void setAutoSortChecked(boolean checked) {
        if (switchView != null) {
            switchView.setChecked(checked);
        }
    }

    /**
     * Reports the switch with its state: "default_exposure_only" sends an exposure event named
     * arg1, "default_click_only" a click on control arg1.
     */
    public void reportExposure(boolean switchOn, String actionType, String arg1) {
        HashMap<String, String> args = new HashMap<>(4);
        args.put("spm", "a2h05.8165803_MORE_MRYM.autosort." + (switchOn ? "on" : "off"));
        args.put("state", switchOn ? "1" : "0");
        if ("default_exposure_only".equals(actionType)) {
            StatsReporter.sendEvent("page_channelmain_MORE_MRYM", 2201, arg1, "", "", args);
        } else if ("default_click_only".equals(actionType)) {
            StatsReporter.sendClick("page_channelmain_MORE_MRYM", arg1, args);
        }
    }
}
