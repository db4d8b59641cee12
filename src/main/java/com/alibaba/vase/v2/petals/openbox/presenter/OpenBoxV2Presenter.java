/*
 * Binds a prerendered open-box card to its view each time init runs. It takes the model's
 * prerender, clears the view's old prerender when the data token changed, and then hands the view
 * the new prerender and its two image layers. It also registers exposure tracking and attaches a
 * click listener to each clickable region the prerender lists. The view's itemValueDataToken is
 * the state shared across binds: when the token is unchanged, the clearing step is skipped. Each
 * click listener sends a tracking event and then routes its action through the service.
 */
package com.alibaba.vase.v2.petals.openbox.presenter;

import android.view.View;

import app.base.prerender.PreRender;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.v2.petals.openbox.model.OpenBoxV2Model;
import com.alibaba.vase.v2.petals.openbox.prerender.OpenBoxSmartPreRender;
import com.alibaba.vase.v2.petals.openbox.view.OpenBoxV2View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import lib.core.util.ClickEntry;

import java.util.List;
import java.util.Map;

public class OpenBoxV2Presenter extends AbsPresenter<OpenBoxV2Model, OpenBoxV2View, ComponentItem> {

    public OpenBoxV2Presenter(String key, String key2, View view, IService iService, String key3) {
        super(key, key2, view, iService, key3);
    }

    @Override
    public void init(ComponentItem itemDTO) {
        super.init(itemDTO);

        //三个view
        OpenBoxV2View view = mView;
        OpenBoxSmartPreRender preRender = mModel.getPreRender();

        if (preRender != null) {
            // A null stored token on the first bind, or a token that differs from the prerender's,
            // clears the old prerender first. An equal token keeps the current drawing before the
            // same-content prerender is set again.
            if (view.itemValueDataToken == null || !view.itemValueDataToken.equals(preRender.getItemValueDataToken())) {
                view.preRenderView.setPreRender(null);
            }
            view.itemValueDataToken = preRender.getItemValueDataToken();
        }

        //背景
        view.preRenderView.setPreRender(preRender, null);

        //图片
        if (mView.firstImgView != null && preRender != null) {
            //预览底层图
            mView.firstImgView.setPreRenderImage(mModel.getPreRender().getFirstGifImgView());
            DebugModule.showView(mView.firstImgView);
        }

        if (mView.secondImgView != null && preRender != null) {
            //高光层
            mView.secondImgView.setPreRenderImage(mModel.getPreRender().getSecondGifImgView());
            DebugModule.showView(mView.secondImgView);
        }

        //自动曝光
        bindAutoTracker(mView.preRenderView, null != mModel.getPreRender() ? mModel.getPreRender().args : null, "all_tracker");

        //点击
        if (null != mModel.getPreRender() && null != mModel.getPreRender().getActionPreRenderList()) {

            List<ClickEntry> entries = mModel.getPreRender().getActionPreRenderList();
            if (entries != null && entries.size() > 0) {
                // A listener is attached only when an entry's first element is a PreRender and its
                // second is an Action. Null entries and other type pairs are skipped without
                // notice.
                for (ClickEntry entry : entries) {
                    if (entry == null) {
                        continue;
                    }
                    if (entry.first instanceof PreRender) {
                        if (entry.second instanceof Action) {
                            PreRender bkView = (PreRender) entry.first;
                            Action action = (Action) entry.second;
                            // Assigning the listener replaces any listener left on the same
                            // PreRender object by an earlier bind.
                            bkView.clickListener = new ActionClickListener(action);
                        }
                    }
                }
            }
        }

        mView.preRenderView.setContentDescription(null != mModel.getPreRender() ? mModel.getPreRender().getContentDescription() : null);
    }

    /**
     * As an inner class, onClick reads the presenter's mData, mModel and mService when the click
     * happens, not when the listener is made.
     */
    public class ActionClickListener implements View.OnClickListener {
        public Action action;

        public ActionClickListener(Action action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {

            // The item parameters come from the clicked region's own action report together with
            // the bound item's basic value.
            Map<String, String> utParams = DebugModule.buildItemParams(action.report, DebugModule.getBasicItemValue(mData));
            ReportExtend reportExtend = null;
            BasicItemValue itemValue = mModel.itemValue;
            if (itemValue != null && itemValue.action != null && itemValue.action.report != null) {
                reportExtend = itemValue.action.report;
            }
            // The page name comes from the item's action report, not the clicked region's. If the
            // item value, its action or its report is missing, the page name is "".
            final String _spm = reportExtend != null ? reportExtend.pageName : "";
            //点击埋点
            ServiceFacade.utCustomEvent(_spm, 2101, "", "", "", utParams);
            //点击跳转
            ActionRouter2.doAction(mService, action);
        }
    }
}
