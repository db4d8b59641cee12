/*
 * Declares callbacks for a channel grid: binding of views and headers, item clicks, selection,
 * actions and exposure, plus the one-tap sort click.
 */
package app.channel.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 频道项目监听器
 */
public interface ChannelItemListener {

    /**
     * 一键排序点击回调
     *
     * @param view 被点击的视图
     */
    void onAutoSortClicked(View view);

    void onViewBound(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    void onItemClick(View view, int position);

    void onItemSelected(View buttonView, RecyclerView.ViewHolder viewHolder);

    void onItemAction(View view, int position);

    void onItemExposed(View convertView, int position);

    void onHeaderBound(RecyclerView.ViewHolder viewHolder);
}
