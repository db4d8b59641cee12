/*
 * Presents an atmosphere banner card by pairing its own banner view with an inner list presenter
 * that renders into the view's container. The constructor builds that inner presenter. init then
 * feeds it the same item, shows the cover image, wires accessibility text, tracking and click
 * routing on the banner image, and adjusts the component's bottom margin. Messages pass straight
 * to the inner presenter, while the gallery controls do nothing and auto play is reported as off.
 */
package com.alibaba.vase.v2.petals.atmosphereblunbo.presenter;

import android.text.TextUtils;
import android.view.View;

import app.core.data.feed.layout.ComponentAdapter;
import app.action.ActionRouter2;
import app.log3.ConfigLookup;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;

import app.common.helpers.MiscUtils;
import style.value.SizeStyleResolver;
import com.alibaba.vase.v2.petals.atmosphereblunbo.contract.AtmosphereBContract$Model;
import com.alibaba.vase.v2.petals.atmosphereblunbo.contract.AtmosphereBContract$Presenter;
import com.alibaba.vase.v2.petals.atmosphereblunbo.contract.AtmosphereBContract$View;
import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$Presenter;
import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.alibaba.vase.v2.petals.lunbolist.model.LunboListModel;
import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListNPresenter;
import com.alibaba.vase.v2.petals.lunbolist.view.LunboListView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class AtmosphereBPresenter extends AbsPresenter<AtmosphereBContract$Model, AtmosphereBContract$View, ComponentItem> implements AtmosphereBContract$Presenter<AtmosphereBContract$Model, ComponentItem> {

    /**
     * Inner presenter that receives the same item in init and every message in onMessage.
     */
    public LunboListContract$Presenter mLunboPresenter;

    public AtmosphereBPresenter(String modelClassName, String viewClassName, View renderView, IService iService, String eventName) {
        super(modelClassName, viewClassName, renderView, iService, eventName);
        if (mLunboPresenter == null) {
            // Uses mView and mService, so it must run after super has set them. The inner
            // presenter draws into the container view, not the render view, and gets a fixed JSON
            // event string.
            mLunboPresenter = new LunboListNPresenter(LunboListModel.class.getName(), LunboListView.class.getName(), mView.getContainerView(), mService, "{\"cardFlagType\":14052}");
        }
    }

    @Override
    public boolean isGalleryPlaying() {
        if (mData == null) {
            return true;
        }
        if (mData.getModule() == null) {
            return true;
        }
        // Reports playing only for a module at index 0 or below: index 0 gives true and index 2
        // gives false. Missing data or a missing module also count as playing.
        return mData.getModule().getIndex() <= 0;
    }

    @Override
    public ComponentItem getItemData() {
        return mData;
    }

    @Override
    public AtmosphereBContract$View getView() {
        return mView;
    }

    @Override
    public boolean isAutoPlayEnabled() {
        return false;
    }

    @Override
    public void startGalleryCarousel() {

    }

    @Override
    public void stopGalleryCarousel() {

    }

    @Override
    public String getComponentKey() {
        return null;
    }

    @Override
    public void init(ComponentItem item) {
        // Runs before anything below reads mModel or mView.
        super.init(item);
        if (mLunboPresenter != null) {
            mLunboPresenter.init(item);
            // The cover image is shown only when the inner presenter exists.
            mView.showCoverImage(mModel.getCoverImg());
        }

        if (DeviceUtils.isAccessibilityEnabled() && mView.getBannerView() != null) {
            // The empty default means no description is set unless the item configures
            // contentDesc.
            String desc = ConfigLookup.getConfigStringOrDefault(item, "contentDesc", "");
            if (!TextUtils.isEmpty(desc) && mView.getBannerView() != null) {
                mView.getBannerView().setContentDescription(desc);
            }
        }

        if (mView.getBannerView() != null && mModel.getAction() != null) {
            // Tracking parameters are built from the action's report extend and bound to the
            // banner under the "all_tracker" key.
            Map<String, String> trackerParams = DebugModule.buildParams(mModel.getAction().getReportExtend(), null, null);
            bindAutoTracker(mView.getBannerView(), trackerParams, "all_tracker");
            mView.getBannerView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the action when the click happens, so it routes whatever the model
                    // holds at that time.
                    ActionRouter2.doAction(mService, mModel.getAction());
                }
            });
        }

        if (mView != null && mView.getRenderView() != null && item != null && item.getComponent() != null && item.getComponent().getAdapter() != null && MiscUtils.getComponentLayout(item) != null) {
            if (MiscUtils.getComponentLayout(item) instanceof ComponentAdapter) {
                ComponentAdapter adapter = (ComponentAdapter) MiscUtils.getComponentLayout(item);
                // Halves the resolved margin with integer division, so 25 becomes 12.
                int marginBottom = SizeStyleResolver.resolveStyle(mData, "youku_comp_margin_bottom") / 2;
                // Writes only on change, and only when the component layout is a ComponentAdapter.
                if (adapter.marginBottom != marginBottom) {
                    adapter.marginBottom = marginBottom;
                }
            }
        }
    }

    @Override
    public boolean onMessage(String s, Map map) {
        if (mLunboPresenter != null) {
            // Delegates every message and returns false when there is no inner presenter.
            return mLunboPresenter.onMessage(s, map);
        }
        return false;
    }
}
