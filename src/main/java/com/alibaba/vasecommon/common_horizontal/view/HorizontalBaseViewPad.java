/*
 * Variant with the same side margins as the fold view plus a larger bottom padding resource. Items
 * draw into the padding only on pad devices, where clipping to padding is turned off; on other
 * devices the padding clips them.
 */
package com.alibaba.vasecommon.common_horizontal.view;

import android.view.View;

import app.style.PixelStyleParser;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.hihonor.youku.video.R;

public class HorizontalBaseViewPad<P extends HorizontalBaseContract$Presenter> extends HorizontalBaseView<P> {
    public HorizontalBaseViewPad(View view) {
        super(view);
        if (DeviceUtils.isPad()) {
            this.recyclerView.setClipToPadding(false);
        }
        this.recyclerView.setPadding(((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_left")).intValue(), 0, ((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_right")).intValue(), DimenUtils.getDimen(R.dimen.resource_size_27));
    }
}
