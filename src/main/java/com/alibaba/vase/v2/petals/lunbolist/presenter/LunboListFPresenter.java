/*
 * Variant of LunboListMPresenter that sizes the gallery from the screen width and, after the base
 * initData, applies a corner radius and a bottom margin taken from style values. The margin
 * depends on the component after this one in its module: if that component has type 14110 the
 * margin is youku_column_spacing, otherwise it is youku_comp_margin_bottom. findNextComponent
 * locates that neighbour by identity in the module's component list.
 */
package com.alibaba.vase.v2.petals.lunbolist.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import style.value.SizeStyleResolver;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;

import com.alibaba.vase.customviews.GalleryCommonRecycleView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.view.IService;

import java.util.Map;

public class LunboListFPresenter extends LunboListMPresenter {

    public LunboListFPresenter(String typeAlias, String type, View container, IService service, String parentParams) {
        super(typeAlias, type, container, service, parentParams);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LunboListFPresenter", "initView");
        }
    }

    /**
     * Height keeps a 130:351 ratio to the computed width, multiplied before dividing so integer
     * division loses only the final fraction; for example, a width of 702 gives a height of 260.
     */
    @Override
    public void updateGallerySize(View contentView) {
        int totalScreenWidth = contentView.getResources().getDisplayMetrics().widthPixels;
        width = MiscUtils.computeItemWidth(contentView.getContext(), R.dimen.youku_margin_right, 2, totalScreenWidth);
        height = width * 130 / 351;
        Logger2.logVerbose("LunboListFPresenter", "width:" + width, "height:" + height);
    }

    /**
     * Returns null when this component is last, is not in the list or is followed by null, or when
     * any step throws.
     */
    public ModuleComponent findNextComponent(ComponentItem data) {
        ModuleComponent nextComponent = null;
        try {
            if (data.getComponent() != null && data.getModule() != null && data.getModule().getComponents() != null) {
                for (int i = 0; i < data.getModule().getComponents().size(); i++) {
                    if (data.getModule().getComponents().get(i) == data.getComponent()) {
                        if ((i + 1) < data.getModule().getComponents().size() && data.getModule().getComponents().get(i + 1) != null) {
                            nextComponent = (ModuleComponent) data.getModule().getComponents().get(i + 1);
                        }
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return nextComponent;
    }

    /**
     * The view's RecyclerView must be a GalleryCommonRecycleView, because that cast happens
     * outside the try block below.
     */
    @Override
    public void initData(ComponentItem data) {
        super.initData(data);
        //设置圆角
        GalleryCommonRecycleView galleryCommonRecycleView = (GalleryCommonRecycleView) this.mView.getRecyclerView();
        int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
        int secondary_medium_url = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "radius_secondary_medium");
        galleryCommonRecycleView.setRadius(secondary_medium_url);

        try {
            int marginBottom = 0;
            ModuleComponent component = findNextComponent(data);
            // A null neighbour also takes the youku_comp_margin_bottom branch.
            if (component != null && component.getType() == 14110) {
                MarginLayoutHelper mediaLayoutHelper = (MarginLayoutHelper) data.getComponent().getAdapter().getLayoutHelper();
                marginBottom = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_column_spacing");
                // The adapter's layout helper must be a MarginLayoutHelper; a failed cast or a
                // missing adapter is caught and printed, and the margin stays as it was.
                if (mediaLayoutHelper.marginBottom != marginBottom) {
                    mediaLayoutHelper.marginBottom = marginBottom;
                }
            } else {
                marginBottom = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_comp_margin_bottom");
                MarginLayoutHelper mediaLayoutHelper = (MarginLayoutHelper) data.getComponent().getAdapter().getLayoutHelper();
                if (mediaLayoutHelper.marginBottom != marginBottom) {
                    mediaLayoutHelper.marginBottom = marginBottom;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public LunboListFPresenter(String typeAlias, String type, View container, IService service, Map parentParams) {
        super(typeAlias, type, container, service, parentParams);
    }

}
