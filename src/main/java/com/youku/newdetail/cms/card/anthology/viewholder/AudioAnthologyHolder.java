/*
 * Audio variant of the text anthology cell that only changes how selection is drawn.
 */
package com.youku.newdetail.cms.card.anthology.viewholder;

import android.view.View;

import app.anthology.tab.AnthologyAdapter;
import detail.common.util.DetailViewUtils;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;

public class AudioAnthologyHolder extends TextAnthologyHolder {


    public AudioAnthologyHolder(AnthologyAdapter helper, View itemView) {
        super(helper, itemView);

    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        // Selected cells use the tablet or phone selected drawable, unselected cells the plain
        // item drawable; the chosen drawable is applied to the title view through the theme token.
        int selectedBg = isSelected ? (DeviceUtils.isPad() ? R.drawable.detail_base_simple_anthology_item_select_pad_bg : R.drawable.detail_base_simple_anthology_item_select_bg) : R.drawable.simple_anthology_item_bg;
        DetailViewUtils.setBackgroundResByToken(titleView, "ykn_secondaryBackground",
                selectedBg, selectedBg);
    }
}
