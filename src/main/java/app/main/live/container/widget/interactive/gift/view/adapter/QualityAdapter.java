package app.main.live.container.widget.interactive.gift.view.adapter;

import android.content.Context;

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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftInfoBean bean = items.get(position);
        if (bean != null) {
            ((GiftItemView) holder.itemView).setData(bean);
        }
    }
}
