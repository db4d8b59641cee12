/*
 * Item presenter that, on each bind, loads the item's image into its view and attaches tracking
 * parameters built from the item data.
 */
package com.alibaba.vase.v2.petals.highteleplay;

import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class HighTelePlayItemPresenter extends AbsPresenter<HighTelePlayItemModel, HighTelePlayItemView, ComponentItem> implements HighTelePlayItemContract$Presenter<HighTelePlayItemModel, ComponentItem> {

    public HighTelePlayItemPresenter(String property, String priority, View view, IService service, String version) {
        super(property, priority, view, service, version);
    }

    @Override
    public void init(ComponentItem component) {
        super.init((GenericItem) component);
        // The gif image is used when it is non-empty and the static image otherwise; when the
        // model holds no value, the image URL is set to null.
        mView.imageView.setImageUrl(mModel.itemValue != null ? (TextUtils.isEmpty(mModel.itemValue.gifImg) ? mModel.itemValue.img : mModel.itemValue.gifImg) : null);
        Map<String, String> params = DebugModule.buildEntityParams(mData);
        // The tracker is bound to the item's root render view, so the whole item carries these
        // parameters.
        bindAutoTracker(mView.getRenderView(), params, "all_tracker");
    }

}
