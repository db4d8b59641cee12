/*
 * Binds a V3 open-box card. It clears the view's old prerender when the data token changed and
 * sets the new prerender as the background. A center-cropped GIF layer is shown only when the
 * prerender reports a GIF main image. It then registers exposure tracking and the accessibility
 * description. Clicks are not wired here, because the view handles them itself.
 */
package com.alibaba.vase.v2.petals.openbox.presenter;

import android.view.View;
import android.widget.ImageView;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.openbox.model.OpenBoxV3Model;
import com.alibaba.vase.v2.petals.openbox.prerender.OpenBoxSmartV3PreRender;
import com.alibaba.vase.v2.petals.openbox.view.OpenBoxV3View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class OpenBoxV3Presenter extends AbsPresenter<OpenBoxV3Model, OpenBoxV3View, ComponentItem> {

    public OpenBoxV3Presenter(String key, String key2, View view, IService iService, String key3) {
        super(key, key2, view, iService, key3);
    }

    @Override
    public void init(ComponentItem itemDTO) {
        super.init(itemDTO);

        //三个view
        OpenBoxV3View view = mView;
        OpenBoxSmartV3PreRender preRender = mModel.getPreRender();

        if (preRender != null) {
            // A null or different stored token clears the old prerender before the new one is set.
            if (view.itemValueDataToken == null || !view.itemValueDataToken.equals(preRender.getItemValueDataToken())) {
                view.preRenderView.setPreRender(null);
            }
            view.itemValueDataToken = preRender.getItemValueDataToken();
        }

        //背景
        view.preRenderView.setPreRender(preRender, null);

        //图片
        if (preRender != null && preRender.isMainImgGif()) {
            mView.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mView.gifView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
            DebugModule.showView(mView.gifView);
        } else {
            DebugModule.hideView(mView.gifView);
        }

        //自动曝光
        bindAutoTracker(mView.preRenderView, null != mModel.getPreRender() ? mModel.getPreRender().args : null, "all_tracker");

        // When there is no prerender, null is passed, which clears any description set by an
        // earlier bind.
        mView.preRenderView.setContentDescription(null != preRender ? preRender.getContentDescription() : null);
    }
}
