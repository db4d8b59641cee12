/*
 * Sizes a flash-list card when it is created. The default width is half of what is left of the
 * screen width after two side margins and one column gap. In responsive mode a fixed 158 x 132 dp
 * size is used instead.
 */
package com.youku.vip.ui.component.flashlist;

import android.view.View;
import android.view.ViewGroup;

import app.core.resource.util.DimenUtils;
import app.core.device.api.util.DeviceUtils;
import app.home.util.HomeUtils;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView;
import com.hihonor.youku.video.R;

public class FlashGaiaView extends AlveNiaCommonView {
    public final View itemView;
    public FlashGaiaView(View view) {
        super(view);
        itemView = view;
        // Example: screen 1080 px, margin 48 px, spacing 24 px gives 1080 - 96 - 24 = 960.
        float size = (float)DeviceUtils.getScreenWidth() - DimenUtils.getDimension(view.getContext(),
                R.dimen.youku_margin_left) * 2 - (float)DimenUtils.getDimension(view.getContext(),
                R.dimen.youku_column_spacing);
        // Continuing the example, 960 / 2 gives a card width of 480 px.
        float itemW = size / 2.0f;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width=(int)itemW;
        // The responsive branch replaces the computed width and also sets the height.
        if (ResponsiveIntelligence.isResponsiveSupported()){
            lp.width = HomeUtils.dpToPx(view.getContext(),158.0f);
            lp.height = HomeUtils.dpToPx(view.getContext(),132.0f);
        }
        view.setLayoutParams(lp);
    }
}
