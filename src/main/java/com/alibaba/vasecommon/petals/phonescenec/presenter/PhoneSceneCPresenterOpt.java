/*
 * Binds an optimised phone-scene card from a pre-render object. A GIF cover is shown in gifView
 * with rounded corners; otherwise gifView is hidden. The same pre-render is handed to videoView
 * and supplies the tracking args, and the item value's flag decides whether a long press opens a
 * video preview.
 */
package com.alibaba.vasecommon.petals.phonescenec.presenter;

import android.view.View;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;

import com.alibaba.vasecommon.petals.phonescenec.model.PhoneSceneCModelOpt;
import com.alibaba.vasecommon.petals.phonescenec.prerender.PhoneSceneCPreRender;
import com.alibaba.vasecommon.petals.phonescenec.view.PhoneSceneCViewOpt;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class PhoneSceneCPresenterOpt extends AbsPresenter<PhoneSceneCModelOpt, PhoneSceneCViewOpt, ComponentItem>
        implements View.OnLongClickListener {

    public PhoneSceneCPresenterOpt(final String s, final String s2, final View view, final IService iService, final String s3) {
        super(s, s2, view, iService, s3);
    }

    @Override
    public void init(final ComponentItem componentItem) {
        super.init(componentItem);
        PhoneSceneCModelOpt model = this.mModel;
        // A missing pre-render counts as no GIF cover.
        boolean gifCover = model.getPreRender() != null && model.getPreRender().isCoverImgGif();
        if (gifCover) {
            // 动图模式
            mView.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mView.gifView.setPreRenderImage(mModel.getPreRender().preRenderImage);
            DebugModule.showView(mView.gifView);

            if(mView != null && mView.getRenderView() != null){
                View renderView = mView.getRenderView();
                if(renderView != null){
                    // Corners are clipped with the radius_secondary_medium dimension.
                    ViewUtils.clipRoundCorner(renderView, DimenUtils.getDimen(renderView.getContext(), R.dimen.radius_secondary_medium));
                }
            }
        }else{
            DebugModule.hideView(mView.gifView);
        }
        PhoneSceneCPreRender preRender = mModel.getPreRender();
        // When the pre-render changes, videoView is given null before the new object; an unchanged
        // or null pre-render is passed straight through.
        if (preRender != null && mView.videoView.getPrerender() != preRender) {
            mView.videoView.setPreRender(null);
        }
        mView.videoView.setPreRender(preRender);

        View renderView = mView.renderView;
        if (renderView != null) {
            // Only a flag of exactly 1 enables long press; any other value clears the listener.
            renderView.setOnLongClickListener(model.itemValue.enableLongTouchPreview == 1 ? this : null);
        }
        // Tracker args come from the pre-render, or null when there is none.
        bindAutoTracker(mView.getRenderView(), model.getPreRender() != null ? model.getPreRender().args : null, "all_tracker");
    }

    /**
     * Called when a view has been clicked and held.
     * @param v The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     * 长按显示视频预览
     */
    @Override
    public boolean onLongClick(View v) {
        // The activity for the preview is read through the item's page context.
        if (mData != null && mData.getProperty() != null) {
            HashMap hashMap = MiscUtils.newHashMap("targetScope", "container");
            hashMap.put("service", mService);
            hashMap.put("data", mData);
            hashMap.put("activity", mData.getPageContext().getBaseContext().getActivity());
            mService.invokeService("showVideoPreview", hashMap);
            return true;
        }
        return false;
    }
}
