/*
 * RecyclerView adapter for deadline rows, each with a title and a card icon. onCreateViewHolder
 * inflates a row layout, and onBindViewHolder fills it from the item at that position. setItems
 * swaps in a new list and redraws every row.
 */
package c.q0.x6.vipcenter.deadline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

import java.util.List;

/**
 * 到期时间适配器:
 */
public class DeadlineAdapter extends RecyclerView.Adapter {

    public List<DeadlineItem> items;

    public DeadlineAdapter(List<DeadlineItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * 更新列表
     */
    public void setItems(List<DeadlineItem> items) {
        // A null list is ignored and the current rows stay. To clear the rows, pass an empty list.
        if (items == null) {
            return;
        }
        this.items = items;
        // A full refresh is used because the new list may differ in both size and content.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns DeadlineViewHolder.
        DeadlineViewHolder deadlineViewHolder = (DeadlineViewHolder) holder;
        DeadlineItem item = this.items.get(position);
        deadlineViewHolder.titleView.setText(item.title);

        // 判断是否是用卡:
        if (item.usingCard == 1) {
            // Only a value of exactly 1 shows the icon. Any other value, such as 0, sets GONE, so
            // the icon takes no space.
            deadlineViewHolder.cardIconView.setVisibility(View.VISIBLE);
        } else {
            deadlineViewHolder.cardIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vip_center_deadline_item, parent, false);
        return new DeadlineViewHolder(view);
    }

    public class DeadlineViewHolder extends RecyclerView.ViewHolder {
        public YKTextView titleView;
        public YKTextView cardIconView;

        public DeadlineViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.vip_center_deadline_title_tv);
            this.cardIconView = itemView.findViewById(R.id.vip_center_deadline_using_card_icon);
        }
    }
}
