package app.main.live.container.widget.interactive.gift.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftInfoBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.GiftItemView;

import java.util.List;

/** Adapter of the Laifeng gift grid: one GiftItemView per gift. */
public class QualityAdapter extends MaterialResult<GiftInfoBean> {

    public QualityAdapter(Context context, List<GiftInfoBean> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GiftItemView itemView = new GiftItemView(parent.getContext());
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        bindClicks(holder, itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftInfoBean bean = items.get(position);
        if (bean != null) {
            ((GiftItemView) holder.itemView).setData(bean);
        }
    }
}
