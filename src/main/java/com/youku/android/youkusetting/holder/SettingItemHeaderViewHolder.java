/*
 * Header row that shows the name of the first item in the bound list; the list must hold at least
 * one item, since get(0) throws otherwise.
 */
package com.youku.android.youkusetting.holder;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;

import java.util.List;

public class SettingItemHeaderViewHolder extends SettingItemContainerBaseHolder {
    public final TextView nameView;

    public SettingItemHeaderViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView)itemView.findViewById(R.id.setting_item_header_name);
    }


    @Override
    public void bind(List<SettingItem> itemList) {
        nameView.setText(itemList.get(0).itemName);
    }
}
