/*
 * Renders a horizontal navigation list component. On init it copies a negative offset from a
 * dimension resource into the component's ComponentAdapter when the view, item, component, adapter
 * and layout helper are all present and a module type resolves. It then renders the items with the
 * model's overflow flag and count. Items are bound to the RecyclerView only when the presenter is
 * handed a different item object than before.
 */
package com.alibaba.vasecommon.petals.navh.presenter;

import android.view.View;

import app.core.data.feed.layout.ComponentAdapter;
import common.base.arch.util.ModuleTypeChecker;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavContract$Model;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavContract$Presenter;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class PhoneNavLPresenter extends AbsPresenter<PhoneNavContract$Model, PhoneNavContract$View, ComponentItem> implements PhoneNavContract$Presenter<PhoneNavContract$Model, ComponentItem> {

    /**
     * Static and shared by every instance of this class, and recomputed on each init. The initial
     * -1 holds only until the first init.
     */
    public static int negativeOffset = -1;

    public PhoneNavLPresenter(String modelClassName, String viewClassName, View renderView, IService iService, String mCurrentTabId) {
        super(modelClassName, viewClassName, renderView, iService, mCurrentTabId);
    }

    @Override
    public void init(ComponentItem ItemValue) {
        // Read before super.init runs, so it records whether this presenter previously held a
        // different item. This is a reference comparison: an equal but distinct object counts as
        // changed.
        boolean dataChanged = mData != ItemValue;
        super.init(ItemValue);
        // For example, resource_size_3 at 9 px gives -9.
        negativeOffset = -this.mView.getRenderView().getResources().getDimensionPixelSize(R.dimen.resource_size_3);
        if (!(this.mView == null || this.mView.getRenderView() == null || ItemValue == null
                || ItemValue.getComponent() == null
                || ItemValue.getComponent().getAdapter() == null
                || MiscUtils.getLayoutHelper(ItemValue) == null
                || !(MiscUtils.getLayoutHelper(ItemValue) instanceof ComponentAdapter)
                || ModuleTypeChecker.getModuleType(ItemValue) == null)) {

            ComponentAdapter componentAdapter = (ComponentAdapter) MiscUtils.getLayoutHelper(ItemValue);
            int offset = componentAdapter.offset;
            if (offset != negativeOffset) {
                // Written only on a mismatch, so the adapter keeps its value across repeated
                // inits.
                componentAdapter.offset = negativeOffset;
            }
        }
        this.mView.renderItems(ItemValue, this.mModel.isOverflowing(), this.mModel.getCount());
        // Skipping bindItems for the same item object avoids rebinding the RecyclerView when only
        // a re-render is needed.
        if (ItemValue.getComponent() != null && dataChanged) {
            MiscUtils.bindItems(ItemValue, this.mView.getRecyclerView(), false);
        }
    }
}
