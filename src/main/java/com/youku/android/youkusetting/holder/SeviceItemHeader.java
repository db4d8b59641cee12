/*
 * Binds a header row by showing the item's itemName; the item must not be null, since its field is
 * read directly.
 */
package com.youku.android.youkusetting.holder;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;

public class SeviceItemHeader extends SettingBaseHolder {
    public TextView nameView;

    public SeviceItemHeader(View view) {
        super(view);
        nameView = view.findViewById(R.id.setting_item_name);
    }

    @Override
    public void bind(SettingItem item) {
        nameView.setText(item.itemName);
    }
}
