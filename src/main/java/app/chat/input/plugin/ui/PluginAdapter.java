/*
 * Shows the input panel's plugin entries in a RecyclerView, binding each PluginItem's title
 * resource and subtitle to a PlugInHolder. Binding also reports an exposure event for positions 0
 * and 1, and every bind attaches a new PluginClickListener that reads items and host back from
 * this adapter.
 */
package app.chat.input.plugin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatSession;
import app.chat.input.plugin.PluginCallbacks;
import app.chat.input.plugin.PluginItem;
import app.core.room.ui.stats.StatsReporter;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.input.plugins.holder.PlugInHolder;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;

import java.util.ArrayList;

/**
 * @class PluginAdapter
 * @description 插件适配器类，用于管理和展示聊天输入面板中的插件列表
 * 职责：管理插件列表数据，创建插件项视图，绑定插件项点击监听，上报插件曝光统计
 */
public class PluginAdapter extends RecyclerView.Adapter {
    /**
     * 插件列表数据
     */
    public ArrayList<PluginItem> items;
    /**
     * 布局填充器，用于加载插件项布局
     */
    public LayoutInflater inflater;
    /**
     * Receives plugin clicks; PluginClickListener casts it to ChatInputBar, so it must be one.
     */
    public PluginCallbacks host;

    public PluginAdapter(Context context, ArrayList<PluginItem> list, PluginCallbacks host) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root = inflater.inflate(R.layout.input_plugin_item, parent, false);
        return new PlugInHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PlugInHolder plugInHolder = (PlugInHolder) holder;
        // An empty list or an out-of-range position leaves the holder untouched rather than
        // throwing.
        if (null == items || items.isEmpty() || position < 0 || position >= items.size())
            return;
        PluginItem item = items.get(position);
        if (null == item)
            return;

        plugInHolder.titleView.setText(item.titleRes);
        plugInHolder.subtitleView.setText(item.subtitle);
        // 上报插件曝光
        if (position == 0) {
            if (StatsReporter.isChatHouseMode()) {
                StatsReporter.reportEvent(new StatisticsParam("page_playpage")
                        .withSpm("a2h08.8165823.morefunction.pic"));
            } else {
                StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room")
                        .withSpm("a2h8d.19544167.plus.pic")
                        .withArgsRoomId(ChatSession.SessionHolder.instance.roomId));
            }
        } else if (position == 1) {
            if (StatsReporter.isChatHouseMode()) {
                StatsReporter.reportEvent(new StatisticsParam("page_playpage")
                        .withSpm("a2h08.8165823.morefunction.shoot"));
            } else {
                StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room")
                        .withSpm("a2h8d.19544167.plus.shoot")
                        .withArgsRoomId(ChatSession.SessionHolder.instance.roomId));
            }
        }

        // The position is captured at bind time and read back on click.
        plugInHolder.itemLayout.setOnClickListener(new PluginClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (null != items)
            return items.size();
        return 0;
    }

}
