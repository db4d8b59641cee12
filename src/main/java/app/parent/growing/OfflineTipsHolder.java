/*
 * Row telling the parent about offline info. initViews styles the card and the button and loads a
 * fixed icon, once per holder, because none of that depends on the item. bindData sends a tracking
 * event and attaches OfflineClickListener, so a tap anywhere on the row follows the DTO's link.
 */
package app.parent.growing;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import app.client.base.util.AppUtils;
import app.evnelor.util.EvneLorUtils;
import app.core.ui.list.adapter.BaseViewHolder;
import app.core.ui.list.adapter.ItemList;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.parent.dto.OfflineDTO;

import java.util.HashMap;

/**
 * Displays the offline info tips.
 */
public class OfflineTipsHolder extends BaseViewHolder {
    public TUrlImageView iconImage;
    public TextView buttonText;

    public OfflineTipsHolder() {
    }

    @Override
    public void initViews() {
        iconImage = (TUrlImageView) itemView.findViewById(R.id.iv_icon);
        buttonText = (TextView) itemView.findViewById(R.id.tv_button);
        // 16 dp in pixels; the card background gets twice this value and the button gets it as is.
        int radius = AppUtils.dpToPx(16);
        itemView.setBackground(EvneLorUtils.createStrokeDrawable(Color.parseColor("#44D4FF"),
                0, 0, radius * 2, 32));
        int startColor = Color.parseColor("#44D4FF");
        int endColor = Color.parseColor("#40B9FF");
        // The button background is a left-to-right gradient between the two colours above.
        buttonText.setBackground(EvneLorUtils.createGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor}, 0, 0,
                radius, 0xff));

        iconImage.setImageUrl("https://cdn.example/imgextra/i3/O1CN016kQSYj26xvudyn1JS_!!6000000007729-2-tps-80-80.png");
    }

    @Override
    public void bindData(Object data, ItemList itemList) {
        OfflineDTO dto = (OfflineDTO) data;
        AppUtils.trackParentCenterEvent("offline_info", "click", new HashMap<String, String>());
        // The listener is rebuilt on each bind so it holds the dto of the current item.
        itemView.setOnClickListener(new OfflineClickListener(this, dto));
    }

    @Override
    public int getLayoutId() {
        return R.layout.child_view_parent_offline_tips;
    }

}
