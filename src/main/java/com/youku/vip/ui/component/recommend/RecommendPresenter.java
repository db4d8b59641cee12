/*
 * Presenter that, once initialised with a component item, pushes the model's image data and item
 * list, then its title and icon, into the view. In debug builds the constructor also assembles a
 * description of its arguments.
 */
package com.youku.vip.ui.component.recommend;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.uikit.arch.BasePresenter;

public class RecommendPresenter extends BasePresenter<RecommendContract$Model, RecommendContract$View, ComponentItem> implements RecommendContract$Presenter<RecommendContract$Model, ComponentItem> {
    public RecommendPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        if (AppContextHolder.debug) {
            StringBuilder builder = MiscUtils.newStringBuilder("RecommendPresenter() called with: mClassName = [", modelClassName, "], vClassName = [", viewClassName, "], renderView = [");
            builder.append(view);
            builder.append("], iService = [");
            builder.append(iService);
            builder.append("], config = [");
            builder.append(config);
            builder.append("]");
            builder.toString();
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        // The model is read only after super.init has handled the item, so these view calls must
        // stay below it.
        super.init(componentItem);
        // showData receives null image data when the header has no image, and a null list when the
        // component or its property is missing.
        this.mView.showData(this.mModel.getImageData(), this.mModel.getItemList());
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setIcon(this.mModel.getIcon());
    }
}
