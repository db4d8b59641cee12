/*
 * Header holder that shows item.itemName in the header name view; groupPosition and the item count
 * are ignored, and a null item is not checked.
 */
package com.youku.android.youkusetting.holder;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;

public class SeviceItemHeaderViewHolder extends SettingBaseItemHolder {
    public TextView headerNameView;

    public SeviceItemHeaderViewHolder(View view) {
        super(view);
        headerNameView = view.findViewById(R.id.setting_item_header_name);
    }

    @Override
    public void bind(SettingItem item, int groupPosition, int itempCount) {
        headerNameView.setText(item.itemName);
    }
}
