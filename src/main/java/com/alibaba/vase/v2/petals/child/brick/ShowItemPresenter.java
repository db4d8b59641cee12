/*
 * Binds a generic show item from the model's BasicItemValue to a ShowItemView: texts, image with
 * mark and bottom text, action tracking and scene colors. A click on the render view runs the
 * item's action through ActionUtils. bindItem is public and takes any item. canRenderClick lets
 * HistoryV2Presenter instances skip the tracker.
 */
package com.alibaba.vase.v2.petals.child.brick;

import android.view.View;

import vip.action.VipActionHelper;
import app.core.arch.item.ComponentItem;
import app.vip.center.ImageLoader;
import app.child.alvenia.ActionUtils;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.historyb.HistoryV2Presenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CModel;
import com.youku.phone.child.vase.base.CPresenter;

public class ShowItemPresenter<M extends CModel, V extends ShowItemView> extends CPresenter<M, V> {
    public ShowItemPresenter(String optType, String taskCode, View inflate, IService service, String pageName) {
        super(optType, taskCode, inflate, service, pageName);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        BasicItemValue basicItemValue = ((CModel)mModel).getItem();
        // A null item skips the whole bind, leaving the views from the previous bind in place.
        if (basicItemValue != null) {
            bindItem(basicItemValue);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only clicks on the render view itself run the action; clicks on other views stop after
        // super.onClick.
        if (v == ((IContract$View) mView).getRenderView()) {
            BasicItemValue item = ((CModel)mModel).getItem();
            // The item is read again at click time, so the action used is the model's current one.
            if (item != null) {
                ActionUtils.invokeAction(mService, item.action);
            }
        }
    }

    public void bindItem(BasicItemValue basicItemValue) {
        ((ShowItemView) mView).titleText.setText(basicItemValue.title);
        ((ShowItemView) mView).subtitleText.setText(basicItemValue.subtitle);
        // The image view can be null in a layout, so each image step checks it separately.
        if (((ShowItemView) mView).image != null) {
            ImageLoader.loadImage(((ShowItemView) mView).image, basicItemValue.img, false);
        }
        
        // hideAll runs after the load and before the mark and bottom text are applied.
        if (((ShowItemView) mView).image != null) {
            ((ShowItemView) mView).image.hideAll();
        }
        if (((ShowItemView) mView).image != null && basicItemValue.mark != null) {
            ((ShowItemView) mView).image.setTopRight(DebugModule.getMarkText(basicItemValue.mark), DebugModule.getMarkTypeCode(basicItemValue.mark));
        }
        
        if (((ShowItemView) mView).image != null) {
            // Unlike AgeVideoPresenter, this applies bottom text without checking summary or
            // summaryType for emptiness.
            VipActionHelper.applyBottomText(((ShowItemView) mView).image, basicItemValue.summary, basicItemValue.summaryType);
        }

        // For a HistoryV2Presenter instance the base canRenderClick returns false, so no tracker
        // is bound. The click handling in onClick is unaffected.
        if (canRenderClick()) {
            AppUtils2.bindActionTracker(((IContract$View) mView).getRenderView(), basicItemValue.action, null);
        }
        
        // When a style visitor exists, the title and subtitle colors come from the sceneTitleColor
        // and sceneSubTitleColor keys.
        if (((ShowItemView) mView).getStyleVisitor() != null) {
            ((ShowItemView) mView).getStyleVisitor().bindStyle(((ShowItemView) mView).titleText, "sceneTitleColor");
            ((ShowItemView) mView).getStyleVisitor().bindStyle(((ShowItemView) mView).subtitleText, "sceneSubTitleColor");
        }
    }

    /**
     * Overridable. The default returns true for every presenter except HistoryV2Presenter
     * instances, including their subclasses.
     */
    public boolean canRenderClick() {
        return !(this instanceof HistoryV2Presenter);
    }
}
