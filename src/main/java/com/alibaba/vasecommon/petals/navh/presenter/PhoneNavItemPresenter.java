/*
 * Binds a navigation item's model to its view when the item is initialised. It sets the icon,
 * title, mark and title text size, which comes from the "button_text_s" style value. It also binds
 * auto tracking on the render view. For items of type 14310 it may show an expanded long GIF image
 * once per day per page name, then post a delayed task on the page UI handler that collapses the
 * image and records the show time. doAction forwards the model's action to ActionRouter2 together
 * with the service.
 */
package com.alibaba.vasecommon.petals.navh.presenter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import app.core.common.api.account.LoginHelper;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContract$Model;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContract$Presenter;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class PhoneNavItemPresenter extends AbsPresenter<PhoneNavItemContract$Model,
        PhoneNavItemContract$View, ComponentItem> implements PhoneNavItemContract$Presenter<PhoneNavItemContract$Model, ComponentItem> {

    /**
     * Created lazily on the first expanded init and then reused, so the removeCallbacks call below
     * can find and cancel the earlier posting. This leaves at most one pending collapse per
     * presenter.
     */
    public Runnable hideTipTask;

    public PhoneNavItemPresenter(String modelClassName, String viewClassName, View renderView, IService iService, String mCurrentTabId) {
        super(modelClassName, viewClassName, renderView, iService, mCurrentTabId);
    }

    @Override
    public void doAction() {
        ActionRouter2.doAction(this.mService, this.mModel.getAction());
    }

    @Override
    public void init(ComponentItem ItemValue) {
        super.init(ItemValue);
        this.mView.setSubtitle(this.mModel.getImgUrl());
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setMark(this.mModel.getMark());
        TextView titleView = this.mView.getTitleView();
        int defaultValue = IntStyleResolver.DEFAULT_VALUE;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(ItemValue), "button_text_s"));
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");

        String pageName = ItemValue.getPageContext().getPageName();
        if (ItemValue.getType() == 14310) {
            // The show time is stored under the page name, so every such item on one page shares a
            // single "last_show_time". Once any collapse has run today, later inits on that page
            // take the else branch. The branch also needs a non-empty long GIF URL.
            if (!TextUtils.isEmpty(mModel.getLongGifImg()) && !MiscUtils.isSameDay(LoginHelper.getLong(pageName, "last_show_time"), System.currentTimeMillis())) {
                this.mView.hideTitle();
                this.mView.setLongGifImg(this.mModel.getLongGifImg());
                // setImgUrl receives the model's subtitle: it writes that text into the title view
                // and widens the title to the collapsed plus expanded width.
                this.mView.setImgUrl(this.mModel.getSubtitle());
                if (hideTipTask == null) {
                    hideTipTask = new Runnable() {
                        @Override
                        public void run() {
                            PhoneNavItemPresenter.this.mView.hideMark();
                            // The time is saved only when the collapse actually runs. If the task
                            // is removed before it fires, the expanded state is shown again on the
                            // next init the same day.
                            LoginHelper.saveLong(pageName, "last_show_time", System.currentTimeMillis());
                        }
                    };
                }
                // Removing before posting means a re-init within the delay restarts the timer
                // instead of queuing a second collapse.
                this.mData.getPageContext().getUIHandler().removeCallbacks(hideTipTask);
                this.mData.getPageContext().getUIHandler().postDelayed(hideTipTask, mModel.getDuration());

            } else {
                // hideGifTag restores the collapsed layout: widths, icon, title and mark. A view
                // left expanded by an earlier binding therefore returns to normal.
                this.mView.hideGifTag();
            }
        }
    }
}
