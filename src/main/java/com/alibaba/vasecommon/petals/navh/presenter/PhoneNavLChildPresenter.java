/*
 * Renders a horizontal navigation list component. On init it takes a negative offset from a
 * dimension resource and writes it into the item's ComponentAdapter, but only when the view,
 * render view, item, component, adapter and layout helper all exist and a module type resolves. It
 * then has the view render the items using the model's overflow flag and count. Whenever a
 * component is present it binds the items to the view's RecyclerView on every init, with no check
 * for changed data.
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

public class PhoneNavLChildPresenter extends AbsPresenter<PhoneNavContract$Model, PhoneNavContract$View, ComponentItem> implements PhoneNavContract$Presenter<PhoneNavContract$Model, ComponentItem> {

    /**
     * Static, so every instance of this class shares it. Each init overwrites it, and -1 holds
     * only until the first init runs.
     */
    public static int negativeOffset = -1;

    public PhoneNavLChildPresenter(String modelClassName, String viewClassName, View renderView, IService iService, String mCurrentTabId) {
        super(modelClassName, viewClassName, renderView, iService, mCurrentTabId);
    }

    @Override
    public void init(ComponentItem ItemValue) {
        super.init(ItemValue);
        // The negated pixel size of resource_size_3: for example, a 9 px dimension gives -9.
        negativeOffset = -this.mView.getRenderView().getResources().getDimensionPixelSize(R.dimen.resource_size_3);
        if (!(this.mView == null || this.mView.getRenderView() == null || ItemValue == null
                || ItemValue.getComponent() == null
                || ItemValue.getComponent().getAdapter() == null
                || MiscUtils.getLayoutHelper(ItemValue) == null
                || !(MiscUtils.getLayoutHelper(ItemValue) instanceof ComponentAdapter)
                || ModuleTypeChecker.getModuleType(ItemValue) == null)) {

            ComponentAdapter componentAdapter = (ComponentAdapter) MiscUtils.getLayoutHelper(ItemValue);
            int offset = componentAdapter.offset;
            // The adapter field is written only when it differs, so repeated inits against the
            // same adapter leave it untouched.
            if (offset != negativeOffset) {
                componentAdapter.offset = negativeOffset;
            }
        }
        mView.renderItems(ItemValue, mModel.isOverflowing(), mModel.getCount());
        if (ItemValue.getComponent() != null) {
            // Runs whenever a component is present, even if the same item object is bound again.
            MiscUtils.bindItems(ItemValue, mView.getRecyclerView(), false);
        }
    }
}
