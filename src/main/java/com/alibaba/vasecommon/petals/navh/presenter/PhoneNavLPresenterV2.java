/*
 * Renders the second-version horizontal navigation list. On init it applies the same negative
 * adapter offset as the first version, but only when the view, item, component, adapter and layout
 * helper are all present and a module type resolves. Instead of passing overflow and count it asks
 * the view to refresh. The items are bound to the RecyclerView only when the bound item object has
 * changed.
 */
package com.alibaba.vasecommon.petals.navh.presenter;

import android.view.View;

import app.core.data.feed.layout.ComponentAdapter;
import common.base.arch.util.ModuleTypeChecker;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavContractV2$Model;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavContractV2$Presenter;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavContractV2$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class PhoneNavLPresenterV2 extends AbsPresenter<PhoneNavContractV2$Model, PhoneNavContractV2$View, ComponentItem> implements PhoneNavContractV2$Presenter<PhoneNavContractV2$Model, ComponentItem> {

    /**
     * Static, shared across instances, and overwritten on every init. It starts at -1 before any
     * init.
     */
    public static int negativeOffset = -1;

    public PhoneNavLPresenterV2(String modelClassName, String viewClassName, View renderView, IService iService, String mCurrentTabId) {
        super(modelClassName, viewClassName, renderView, iService, mCurrentTabId);
    }

    @Override
    public void init(ComponentItem ItemValue) {
        // Captured before super.init; reference inequality with the previously bound item marks
        // the data as changed.
        boolean dataChanged = this.mData != ItemValue;
        super.init(ItemValue);
        // The negated pixel size of resource_size_3, for example -9 for a 9 px dimension.
        negativeOffset = -this.mView.getRenderView().getResources().getDimensionPixelSize(R.dimen.resource_size_3);
        if (!(this.mView == null || this.mView.getRenderView() == null || ItemValue == null || ItemValue.getComponent() == null || ItemValue.getComponent().getAdapter() == null || MiscUtils.getLayoutHelper(ItemValue) == null || !(MiscUtils.getLayoutHelper(ItemValue) instanceof ComponentAdapter) || ModuleTypeChecker.getModuleType(ItemValue) == null)) {

            ComponentAdapter componentAdapter = (ComponentAdapter) MiscUtils.getLayoutHelper(ItemValue);
            int offset = componentAdapter.offset;
            if (offset != negativeOffset) {
                componentAdapter.offset = negativeOffset;
            }
        }
        // refresh replaces the renderItems call of the first version; the view is expected to read
        // what it needs itself.
        this.mView.refresh();
        // Binding is skipped when the same item object is initialised again.
        if (ItemValue.getComponent() != null && dataChanged) {
            MiscUtils.bindItems(ItemValue, this.mView.getRecyclerView(), false);
        }
    }
}
