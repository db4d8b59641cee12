/*
 * Binds one tab of a multi-tab ranking list into a RecyclerView, showing each item as either a
 * "more" cell or a rank cell. getItemViewType picks the type, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then copies the adapter's shared settings onto each holder
 * before handing it the item: style visitor, tab index, style config, action and more-item
 * listener. The caller sets these fields before binding, and tabIndex stays -1 until then.
 */
package c.a.a.a.a.multitab.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.multitabrank.holder.BaseItemViewHolder;
import com.alibaba.vase.v2.petals.multitabrank.holder.ChannelBaseMoreItemViewHolder;
import com.alibaba.vase.v2.petals.multitabrank.holder.ChannelMultiTabMoreItemViewHolder;
import com.alibaba.vase.v2.petals.multitabrank.holder.ChannelMultiTabRankItemViewHolder;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

import java.util.Map;

public class MultiTabRankAdapter extends RecyclerView.Adapter {


    public IService service;
    /**
     * Items are keyed by position, and both getItemViewType and onBindViewHolder look them up by
     * position. Since getItemCount returns the map size, the keys must run from 0 to size-1.
     */
    public Map<Integer, BasicItemValue> items;
    public Context context;
    public StyleVisitor styleVisitor;
    public ComponentItem itemProperty;
    public int tabIndex = -1;
    public ChannelBaseMoreItemViewHolder.MoreItemCallback moreItemListener;

    public MultiTabRankAdapter(IService service) {
        this.service = service;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 13003 becomes view type 1, which is inflated as a more item. Every other type
        // becomes 2, which is inflated as a rank item.
        int type = items.get(position).getType();
        if (type == 13003) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseItemViewHolder baseItemViewHolder = (BaseItemViewHolder) holder;
        // Both holder kinds get tabIndex in their position field, not the row index. The row index
        // reaches the holder only through bindData.
        if(baseItemViewHolder instanceof ChannelMultiTabMoreItemViewHolder) {
            baseItemViewHolder.styleVisitor = styleVisitor;
            ((ChannelMultiTabMoreItemViewHolder)baseItemViewHolder).callback2 = moreItemListener;
            ((ChannelMultiTabMoreItemViewHolder)baseItemViewHolder).position = tabIndex;
        }

        if(baseItemViewHolder instanceof ChannelMultiTabRankItemViewHolder){
            baseItemViewHolder.styleVisitor = styleVisitor;
            ((ChannelMultiTabRankItemViewHolder)baseItemViewHolder).position = tabIndex;
        }
        // The component's action is copied only when present. Without one, a recycled holder keeps
        // whatever action it already had.
        if (itemProperty != null && ((BasicItemValue) itemProperty.getProperty()).action != null) {
            baseItemViewHolder.action = ((BasicItemValue) itemProperty.getProperty()).action;
        }
        baseItemViewHolder.styleConfig = itemProperty;
        baseItemViewHolder.bindData(items.get(position), position, -1);
        // long-press preview is only offered when the component enables it
        baseItemViewHolder.callback = itemProperty != null && itemProperty.getProperty() != null && ((BasicItemValue) itemProperty.getProperty()).enableLongTouchPreview == 1 ? new AdapterBinder(this) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.resource_yk_item_more_5, parent, false);
            return new ChannelMultiTabMoreItemViewHolder(v);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.vase_p3s1_with_titles_v2, parent, false);
        return new ChannelMultiTabRankItemViewHolder(v, service);
    }

}
