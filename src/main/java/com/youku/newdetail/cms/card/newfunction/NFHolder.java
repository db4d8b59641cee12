package com.youku.newdetail.cms.card.newfunction;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

import app.core.arch.item.ComponentItem;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import detail.common.util.DetailViewUtils;

/**
 * A function entry of the function area: its icon ("img") and title ("title") from the item's
 * data, in the style's primary info colour when the style gives one; a tap goes to the click
 * listener with the item.
 */
public class NFHolder extends NFBaseHolder implements View.OnClickListener {
    public ItemClickListener itemClickListener;
    public StyleVisitor styleVisitor;
    public final YKImageView iconView;
    public final TextView titleView;

    public NFHolder(View itemView, boolean merged) {
        super(itemView, merged);
        iconView = (YKImageView) itemView.findViewById(R.id.yk_item_img);
        titleView = (TextView) itemView.findViewById(R.id.yk_item_title);
        itemView.setOnClickListener(this);
    }

    /** Shows the item; payload binds (partial updates) keep the icon. */
    public void bindItem(ComponentItem item, boolean payload) {
        itemView.setTag(item);
        JSONObject data = item == null || item.getProperty() == null ? null : item.getProperty().getData();
        String title = data == null ? null : data.getString("title");
        String icon = data == null ? null : data.getString("img");
        if (titleView != null) {
            titleView.setText(title);
            DetailViewUtils.setPrimaryInfoColor(titleView);
            if (styleVisitor != null && styleVisitor.hasStyleStringValue("ykn_primaryInfo")) {
                titleView.setTextColor(styleVisitor.getStyleColor("ykn_primaryInfo", titleView.getCurrentTextColor()));
            }
        }
        if (iconView != null && !payload) {
            iconView.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
            iconView.setImageUrl(icon);
        }
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null && view.getTag() instanceof ComponentItem) {
            itemClickListener.onItemClick((ComponentItem) view.getTag(), view);
        }
    }
}
