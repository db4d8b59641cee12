/*
 * Binds an ImgModel to an ImgView. init sizes the view so imgNum images fit across the available
 * width, with height set by imgScale. It then loads the image URL and registers click handling and
 * tracking. onClick routes the item's action, and it depends on init having registered the
 * listener only when an item exists.
 */
package com.alibaba.vase.v2.petals.baby.childimagecommon;

import android.view.View;
import android.view.ViewGroup;

import app.action.ActionRouter2;
import app.fold.util.DisplayUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

public class ImgPresenter extends CPresenter<ImgModel, ImgView> {
    public ImgPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        ImgView imgView = this.mView;
        double imgNum = this.mModel.imgNum;
        double imgScale = this.mModel.imgScale;
        if (imgNum != 0.0d && imgScale != 0.0d) {
            ViewGroup.LayoutParams layoutParams = imgView.renderView.getLayoutParams();
            // Available width: the parent's width, or the screen width when there is no View parent
            int totalWidth = imgView.renderView.getParent() instanceof View ? ((View) imgView.renderView.getParent()).getWidth()
                    : DisplayUtils.getScreenWidth(imgView.renderView.getContext());
            // Starts as the whole part of imgNum and becomes the number of column gaps between
            // images.
            int gapCount = (int) imgNum;
            int margins;
            int spacing;
            // A whole number of images gets margins on both sides; a fractional one only on the left
            if (imgNum - Math.floor(imgNum) < 1.0E-8d) {
                margins = imgView.marginLeft * 2;
                gapCount--;
                spacing = imgView.columnSpacing;
            } else {
                margins = imgView.marginLeft;
                spacing = imgView.columnSpacing;
            }
            // Example: width 1080, imgNum 2, margin 36, spacing 18 gives 1 gap and 72 of margins.
            // That is (1080 - 90) / 2 = 495 wide, and with imgScale 2 the height is 247.
            int width = (int) ((totalWidth - (gapCount * spacing + margins)) / imgNum);
            int height = (int) (width / imgScale);
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Image loading, click and tracking are set up only when an item is present. Without one,
        // the view may be sized but stays inert.
        if (this.mModel.getItem() != null) {
            String img = this.mModel.getItem().img;
            TUrlImageView imageView = this.mView.imageView;
            if (imageView != null) {
                imageView.setImageUrl(img);
            }
            this.mView.getRenderView().setOnClickListener(this);
            ReportExtend extend = DebugModule.reportExtendOfValue(this.mModel.getItem());
            ServiceFacade.getAnalyticsProvider().setTrackerTagParam(this.mView.getRenderView(), ReportUtils.buildTrackerParams(extend), null);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Reads the item without a null check. This relies on the listener being set only inside
        // the item-present branch of init.
        ActionRouter2.doAction(this.mService, this.mModel.getItem().action);
    }
}
