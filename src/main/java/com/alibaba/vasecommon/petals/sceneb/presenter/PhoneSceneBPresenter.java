/*
 * Fills a scene B card from its model during init. It sets the title and subtitle, shows or hides
 * the icon from the extra map's "icon" entry, then chooses between a background image and a
 * background color. After that it applies optional text colors and binds tracking to the root view
 * with the action's report data. doAction routes the model's action through the service.
 */
package com.alibaba.vasecommon.petals.sceneb.presenter;

import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.log3.ColorParser;

import com.alibaba.vasecommon.petals.sceneb.contract.PhoneSceneBContract$Model;
import com.alibaba.vasecommon.petals.sceneb.contract.PhoneSceneBContract$Presenter;
import com.alibaba.vasecommon.petals.sceneb.contract.PhoneSceneBContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.io.Serializable;
import java.util.Map;

public class PhoneSceneBPresenter extends AbsPresenter<PhoneSceneBContract$Model, PhoneSceneBContract$View, ComponentItem> implements PhoneSceneBContract$Presenter<PhoneSceneBContract$Model, ComponentItem> {
    /**
     * Stays null until the first init with a non-empty image. After that it keeps the view
     * returned by getBgImage.
     */
    public TUrlImageView bgImageView;

    public PhoneSceneBPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        // The rest of init reads mModel and mView right after this call.
        super.init(componentItem);
        this.mView.getTitle().setText(this.mModel.getTitle());
        this.mView.getSubTitle().setText(this.mModel.getSubTitle());
        Map<String, Serializable> extraExtend = this.mModel.getExtraExtend();
        // The icon shows whenever the "icon" key is present. Its value goes through
        // String.valueOf, so a null value becomes the text "null".
        if (extraExtend == null || !extraExtend.containsKey("icon")) {
            DebugModule.hideView(this.mView.getIcon());
        } else {
            DebugModule.showView(this.mView.getIcon());
            DebugModule.loadImageUrl(this.mView.getIcon(), String.valueOf(extraExtend.get("icon")), false, 0, 0);
        }
        Map<String, Serializable> extraExtend2 = this.mModel.getExtraExtend();
        String img = this.mModel.getImg();
        // An empty image hides the background image view. The root then gets a color only when
        // bgColor is present, with the view's default color passed as the fallback. Without
        // bgColor, the root's background is left untouched.
        if (TextUtils.isEmpty(img)) {
            DebugModule.hideView(this.bgImageView);
            if (extraExtend2 != null && extraExtend2.containsKey("bgColor")) {
                this.mView.getRenderView().setBackgroundColor(ColorParser.parseColorOrDefault(String.valueOf(extraExtend2.get("bgColor")), this.mView.getDefaultBgColor()));
            }
        } else {
            this.bgImageView = this.mView.getBgImage();
            DebugModule.showView(this.bgImageView);
            // Clearing the root background removes any bgColor set by an earlier init on this
            // view.
            DebugModule.setBackgroundSafely(this.mView.getRenderView(), null);
            TUrlImageView tUrlImageView = this.bgImageView;
            // The home_scene_b_bg drawable is passed as both resource arguments of the load call.
            int bgResId = R.drawable.home_scene_b_bg;
            DebugModule.loadImageUrl(tUrlImageView, img, false, bgResId, bgResId);
        }
        // Text colors apply on both background paths. parseColor gets no fallback value, unlike
        // the bgColor parse.
        if (extraExtend2 != null) {
            if (extraExtend2.containsKey("textColor")) {
                this.mView.getTitle().setTextColor(ColorParser.parseColor(String.valueOf(extraExtend2.get("textColor"))));
            }
            if (extraExtend2.containsKey("subTextColor")) {
                this.mView.getSubTitle().setTextColor(ColorParser.parseColor(String.valueOf(extraExtend2.get("subTextColor"))));
            }
        }
        // getAction must not return null here, or init throws NullPointerException after the views
        // have been filled.
        bindAutoTracker(this.mView.getRenderView(), this.mModel.getAction().getReportExtend(), null, "all_tracker");
    }

    @Override
    public void doAction() {
        // The model's action goes to the router as is, without a null check.
        ActionRouter2.doAction(this.mService, this.mModel.getAction());
    }
}
