/*
 * Holds a title slot that shows no title. In compact device mode its height is set to the
 * resource_size_18 dimension in pixels; otherwise the layout's height stays.
 */
package com.alibaba.vase.v2.petals.title.view;

import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.title.contract.NoTitleViewContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class NoTitleView extends AbsView implements NoTitleViewContract$View {
    public NoTitleView(View view) {
        super(view);
        if (DeviceUtils.isCompactMode()) {
            view.getLayoutParams().height = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_18);
        }
    }
}
