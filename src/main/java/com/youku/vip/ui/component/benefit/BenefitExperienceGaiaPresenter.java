/*
 * Binds the native header of the benefit-experience card after the common presenter setup. It
 * loads the icon and sets the title from the model's titleData, and it gives the close button a
 * listener that shows the close dialog. It also registers view tracking on the close button using
 * the "action" object from the same data. init casts mView and mModel to the benefit-experience
 * view and model, so it needs those types.
 */
package com.youku.vip.ui.component.benefit;

import android.view.View;

import app.core.arch.item.ComponentItem;
import vip.action.VipActionHelper;
import app.vip.benefit.gaia.ShowCloseDialogListener;
import app.vip.center.ImageLoader;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;

public class BenefitExperienceGaiaPresenter extends AlveNiaCommonPresenter {

    public static final int initialValue = 0;

    public BenefitExperienceGaiaPresenter(String propPath, String key, View view, IService iService, String s) {
        super(propPath, key, view, iService, s);
    }

    @Override
    public void init(ComponentItem mItem) {
        // Parent init runs before the header binding, which reads titleData that
        // BenefitExperienceGaiaModel.parseModel fills.
        super.init(mItem);

        BenefitExperienceGaiaView view = (BenefitExperienceGaiaView) mView;
        ImageLoader.load(view.icon, JsonUtil.getString(((BenefitExperienceGaiaModel) mModel).titleData, "icon"));
        view.title.setText(JsonUtil.getString(((BenefitExperienceGaiaModel) mModel).titleData, "title"));

        JSONObject action = JsonUtil.getJSONObject(((BenefitExperienceGaiaModel) mModel).titleData, "action");
        // The listener gets the whole view so it can work with the view's dialog field.
        view.closeButton.setOnClickListener(new ShowCloseDialogListener(view));

        VipActionHelper.trackViewAll(view.closeButton, action);

    }

}
