package app.main.live.container.widget.interactive.gift.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.GiftItemView;

import java.util.List;

/**
 * Adapter of the Laifeng prop (道具) grid: one gift-style item per prop, showing its icon, name,
 * the count held and its description; the checked prop gets the selected background.
 */
public class AvatarPresenter extends MaterialResult<GiftPropBean> {

    public AvatarPresenter(Context context, List<GiftPropBean> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftPropBean bean = items.get(position);
        if (bean == null) {
            return;
        }
        GiftItemView view = (GiftItemView) holder.itemView;
        view.giftId = bean.id;
        if (bean.isChecked) {
            view.setBackgroundResource(R.drawable.lfcontainer_pgc_ykl_gift_item_select_bg);
        } else {
            view.setBackground(null);
        }
        if (!TextUtils.isEmpty(bean.icon)) {
            view.iconImage.setImageUrl(bean.icon);
        } else {
            view.iconImage.setImageUrl(null);
        }
        view.nameView.setText(bean.name);
        view.priceView.setText("x" + bean.num);
        if (view.labelView != null) {
            view.labelView.setText(bean.desc);
            view.labelView.setVisibility(TextUtils.isEmpty(bean.desc) ? View.GONE : View.VISIBLE);
        }
    }
}
