/*
 * Binds one phone-scene card. init pushes image, title, summary, subtitle, label and mark data
 * from the model into the view, and decides whether long-press preview applies. A long press, when
 * the model enables it, asks the service to show a video preview for the bound item. doAction
 * routes the model's action through ActionRouter2. Both read mModel or mData, which the superclass
 * init sets.
 */
package com.alibaba.vasecommon.petals.phonescenec.presenter;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCContract$Model;
import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCContract$Presenter;
import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class PhoneSceneCPresenter extends AbsPresenter<PhoneSceneCContract$Model,PhoneSceneCContract$View,ComponentItem> implements PhoneSceneCContract$Presenter<PhoneSceneCContract$Model, ComponentItem>, View.OnLongClickListener {
    public PhoneSceneCPresenter(final String s, final String s2, final View view, final IService iService, final String s3) {
        super(s, s2, view, iService, s3);
    }

    @Override
    public void doAction() {
        if(mModel != null && mModel.getAction() != null){
            ActionRouter2.route(this.mService, mModel.getAction());
        }
    }

    @Override
    public void init(final ComponentItem componentItem) {
        super.init(componentItem);
        PhoneSceneCContract$Model model = this.mModel;
        PhoneSceneCContract$View view = this.mView;
        view.setImageUrl(model.getImageUrl());
        view.setSummary(model.getSummary(),model.getSummaryType(), model.getExtraExtend());
        String s = null;
        // The label text is the icon entry of the extra map; an absent or empty map leaves it
        // null.
        if(mModel.getExtraExtend() != null && mModel.getExtraExtend().size() > 0){
            s = (String) mModel.getExtraExtend().get("icon");
        }
        view.setLbText(s);
        view.setTitle(model.getTitle());
        view.setSummaryStyle(model.isEnableNewline3(), model.getSubtitle());
        // Long touch is enabled when any of label icon, label text or summary is non-empty.
        if (!TextUtils.isEmpty(model.getLbIcon()) || !TextUtils.isEmpty(model.getLbText()) || !TextUtils.isEmpty(model.getSummary())) {
            mView.setLongTouchEnabled(true);
        }else{
            mView.setLongTouchEnabled(false);
        }
        mView.setLbIcon(model.getLbIcon());
        mView.setSubtitle(model.getLbText());
        // Reset first; the mark branches below show the preview again in every case except an
        // image mark.
        view.hideLongTouchPreview();
        boolean hasMarkImg = false;
        Mark mark = model.getMark();
        // A mark counts as an image only when its type equals IMAGE ignoring case and its data has
        // a non-empty img.
        if(mark != null){
            if ("IMAGE".equalsIgnoreCase(mark.type)) {
                Mark.Data markData = mark.data;
                if (markData != null && !TextUtils.isEmpty(markData.img)) {
                    hasMarkImg = true;
                }
            }
        }
        if (hasMarkImg) {
            mView.setMarkInfo(model.getMark());
            mView.hideSummary();
        }else{
            // Without an image mark, a colour mark keeps the summary; otherwise the summary is
            // hidden.
            if(DebugModule.hasMarkColor(model.getMark())){
                mView.setMarkView(model.getMark());
                mView.showLongTouchPreview();
            }else{
                mView.showLongTouchPreview();
                mView.hideSummary();
            }
        }
        // The listener is attached only when the model asks for long-touch preview; passing null
        // removes one left from a previous bind.
        mView.setOnLongClickListener(model.isLongTouchPreview() ? this : null);
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes the long press only when the item and its property exist; the request sends
        // service, item and activity to the container-scoped showVideoPreview service.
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
