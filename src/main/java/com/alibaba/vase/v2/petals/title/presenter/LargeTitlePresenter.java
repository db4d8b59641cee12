/*
 * Sets the height of the title view from the component that follows it in the same module. init
 * finds this component's position by identity and maps the next component's type to a dimension;
 * with no such follower the dim_9 height is used.
 */
package com.alibaba.vase.v2.petals.title.presenter;

import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.title.contract.NoTitleViewContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class LargeTitlePresenter extends AbsPresenter<com.alibaba.vase.v2.petals.title.contract.NoTitleViewContract$Model<ComponentItem>, com.youku.arch.v2.view.IContract$View, ComponentItem> implements NoTitleViewContract$Presenter<com.alibaba.vase.v2.petals.title.contract.NoTitleViewContract$Model<ComponentItem>, ComponentItem> {
    public LargeTitlePresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    public LargeTitlePresenter(String s, String s1, View view, IService iService, Map map) {
        super(s, s1, view, iService, map);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        int defaultY = DimenUtils.getDimen(R.dimen.dim_9);
        // With one child or none, or when this component is last or not found, the height stays
        // dim_9.
        if (mData.getModule() != null && mData.getModule().getChildCount() > 1) {
            int count = mData.getModule().getChildCount(), position = -1;
            // Position is found by identity, so an equal but distinct component is not matched.
            for (int i = 0; i < count; i++) {
                if (mData.getModule().getComponents().get(i) == mData.getComponent()) {
                    position = i;
                    break;
                }
            }
            // Example: with components [A, this, B] and B of type 14103, position is 1, 1 < 2
            // holds, and the height becomes resource_size_3.
            if (position != -1 && position < count - 1) {
                ModuleComponent nextComponent = (ModuleComponent) mData.getModule().getComponents().get(position + 1);
                if (nextComponent != null && nextComponent.getType() == 12120) {
                    defaultY = DimenUtils.getDimen(R.dimen.resource_size_9);
                } else if (nextComponent != null && nextComponent.getType() == 14103) {
                    defaultY = DimenUtils.getDimen(R.dimen.resource_size_3);
                } else if (nextComponent != null && containsType(new int[]{14016, 14076, 14204, 14313, 14314, 14319, 14301, 14049, 14093, 14094, 14089, 14111, 14298}, nextComponent.getType())) {
                    // Types in the list passed to containsType set the height to 0; any type
                    // matched by no branch keeps dim_9.
                    defaultY = 0;
                } else if (nextComponent != null && nextComponent.getType() == 14312) {
                    // Type 14312 gets resource_size_9 only on large screens and 0 otherwise.
                    defaultY = DeviceUtils.isLargeScreen() ? DimenUtils.getDimen(R.dimen.resource_size_9) : 0;
                }
            }
        }

        View view = mView.getRenderView();
        // Without layout params the computed height is not applied.
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = defaultY;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Linear scan; an empty array returns false.
     */
    private static boolean containsType(int[] types, int type) {
        for (int value : types) {
            if (value == type) {
                return true;
            }
        }
        return false;
    }
}
