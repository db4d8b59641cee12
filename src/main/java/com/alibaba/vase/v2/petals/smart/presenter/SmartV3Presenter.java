/*
 * Binds a SmartV3 card by filling up to three GIF slots from the prerender model, then handing the
 * whole prerender to one prerender view with tracking args and a content description. init runs
 * the parent's init first, so mModel and mView are ready. It then passes all three GIF views to
 * hideViews3 and shows each slot whose image passes isImageValid. It compares the view's stored
 * data token with the model's to decide whether old prerender content must be cleared before the
 * new one is set. Clicks go to the parent's more-click handling.
 */
package com.alibaba.vase.v2.petals.smart.presenter;

import android.util.SparseArray;
import android.view.View;

import shared.core.config.util.ImageLoader;
import app.core.switches.remote.SwitchUtil;
import app.core.prerender.image.ImageComponent;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.smart.model.SmartV3Model;
import com.alibaba.vase.v2.petals.smart.prerender.SmartV3PreRender;
import com.alibaba.vase.v2.petals.smart.view.SmartV3View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class SmartV3Presenter extends ZalmeRexBasePresenter<SmartV3Model, SmartV3View, ComponentItem> implements
    View.OnClickListener {

    public SmartV3Presenter(String pageName, String statPageName, View view, IService service, String from) {
        super(pageName, statPageName, view, service, from);

    }

    /**
     * 判断该图片是否可以显示
     */
    public boolean isImageValid(ImageComponent component) {
        if (SwitchUtil.isDisabled()){
            return false;
        }
        if (component != null && ImageLoader.isSupported(component.imageUrl))
            return true;
        return false;
    }

    @Override
    public void init(ComponentItem data) {

        super.init(data);
        DebugModule.hideViews3(mView.firstGifView, mView.secondGifView, mView.thirdGifView);


        if (mModel.getPreRender() != null && mModel.getPreRender().getGifYKPreRenderImageSparseArray() != null) {
            SparseArray<ImageComponent> sparseArray = mModel.getPreRender().getGifYKPreRenderImageSparseArray();
            // get(x) looks up by key, not by position, so slots 0 to 2 read keys 0 to 2. A missing
            // key gives null, which isImageValid rejects, so that slot's view is hidden. Entries
            // past the third match no case and are ignored.
            for (int x = 0; x < sparseArray.size(); x++) {
                ImageComponent img = sparseArray.get(x);

                switch (x) {
                    case 0:

                        if (isImageValid(img)) {
                            DebugModule.showView(mView.firstGifView);
                            mView.firstGifView.setPreRenderImage(img);

                        } else {
                            DebugModule.hideView(mView.firstGifView);

                        }

                        break;
                    case 1:

                        if (isImageValid(img)) {
                            DebugModule.showView(mView.secondGifView);
                            mView.secondGifView.setPreRenderImage(img);

                        } else {
                            DebugModule.hideView(mView.secondGifView);

                        }
                        break;
                    case 2:

                        if (isImageValid(img)) {
                            DebugModule.showView(mView.thirdGifView);
                            mView.thirdGifView.setPreRenderImage(img);

                        } else {
                            DebugModule.hideView(mView.thirdGifView);

                        }
                        break;
                }
            }
        }

        SmartV3View smartV3View = mView;
        SmartV3PreRender preRender = mModel.getPreRender();
        if (preRender != null) {
            String dataToken = smartV3View.dataToken;
            // 数据变化时先清空旧的预渲染内容
            if (dataToken == null || !dataToken.equals(preRender.getItemValueDataToken())) {
                smartV3View.preRenderView.setPreRender(null);
            }
            // The token is stored even when it is unchanged, so the next bind compares against the
            // item bound now.
            smartV3View.dataToken = preRender.getItemValueDataToken();
        }
        // This runs even when preRender is null and then passes null to the view; the tracking
        // args and content description below also fall back to null.
        smartV3View.preRenderView.setPreRender(preRender, null);
        AbsPresenter.bindAutoTracker(mView.preRenderView, mModel.getPreRender() != null ? mModel.getPreRender().args : null, "all_tracker");
        mView.preRenderView.setContentDescription(preRender != null ? preRender.getContentDescription() : null);

    }

    @Override
    public void onClick(View v) {
        onMoreClick();
    }
}
