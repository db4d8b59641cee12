/*
 * Binds a bricks ad item to a LunboItemBricksAdInner controller and relays list events to it. init
 * takes the ad from the item's BasicItemValue. When the ad object differs from the last one, the
 * old controller is sent HOME_LUNBO_ITEM_UNSELECTED. It is then replaced by the controller cached
 * in the ad's extras under ext_inner, or by a new one that is cached there. onMessage relays every
 * event to the current controller, refreshing its data first on selection or window attach. The
 * controller is set only in init, so before an ad is bound, events reach only the base class.
 */
package com.alibaba.vase.v2.petals.lunbo_bricks_ad;

import android.content.Context;
import android.view.View;

import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import c.a.a.a.a.lunbo.LunboItemBricksAdInner;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.oneadsdk.model.AdvItem;

import java.util.Map;
import java.util.Objects;

public class LunboItemBricksAdPresenter extends AbsPresenter<LunboItemBricksAdModel, LunboItemBricksAdView, ComponentItem>
        implements LunboItemBricksAdContract$Presenter<LunboItemBricksAdModel, ComponentItem> {
    public Context context;
    public LunboItemBricksAdInner adController;
    public AdvItem advItem;

    public LunboItemBricksAdPresenter(String pageName, String propsKey, View view, IService iService, String sceneKey) {
        super(pageName, propsKey, view, iService, sceneKey);
    }

    @Override
    public void doAction() {
        if (adController != null) {
            Objects.requireNonNull(adController);
        }
    }

    @Override
    public void init(ComponentItem data) {
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) Logger2.logVerbose("LunboItemBricksAdPresen","init()");
        super.init(data);

        // Only the activity is kept. If data or its page context is null, context keeps its value
        // from the previous init.
        if (data != null && data.getPageContext() != null) {
            context = data.getPageContext().getActivity();
        }
        if (data != null && data.getPageContext() != null) {
            data.getPageContext().getUIHandler();
        }
        if (data != null && data.getPageContext() != null) {
            data.getPageContext().getFragment();
        }
        if (data != null && data.getPageContext() != null &&
                data.getPageContext().getFragment() != null) {
            data.getPageContext().getFragment().getRecyclerView();
        }

        BasicItemValue itemValue = DebugModule.getBasicItemValue(data);
        if(itemValue!=null && itemValue.ad!=null){
            AdvItem advItem = itemValue.ad ;
            // Reference comparison: a new AdvItem instance counts as a change even if its contents
            // are equal. Re-binding the same instance leaves the controller and the cached extras
            // untouched.
            boolean isChanged = (this.advItem == null || advItem != this.advItem);
            if(isChanged){
                if(debugEnabled)  Logger2.logVerbose("LunboItemBricksAdPresen","init() "+advItem.getType());
                if(DebugConfig.isEnabled()){
                    Logger2.logVerbose("LunboItemBricksAdPresen","init() "+"width:"+advItem.getWidth()+"\uff0cheight:"+advItem.getHeight());
                }


                // The outgoing controller is told it is unselected before it is dropped, because
                // after this point this presenter no longer relays events to it.
                if (adController != null){
                    adController.onMessage2("HOME_LUNBO_ITEM_UNSELECTED",null);
                }
                adController = null;
                this.advItem = advItem;
                this.advItem.setAdTypeId(advItem.getType());
                this.advItem.putExtra("ext_to_release", String.valueOf(hashCode()));

                // reuse the controller already attached to this ad item
                if (this.advItem!=null
                        && this.advItem.extra != null
                        && this.advItem.extra.get("ext_inner") instanceof LunboItemBricksAdInner){
                    adController = (LunboItemBricksAdInner) this.advItem.extra.get("ext_inner");
                }

                // A cached controller that is released is replaced. The new one is stored under
                // ext_inner, so a later init with this same ad object reuses it. A live cached
                // controller just receives this presenter's data and view.
                if (adController == null || adController.released) {
                    adController = new LunboItemBricksAdInner(this.advItem, mData, mView);
                    this.advItem.putExtra("ext_inner", adController);
                }else {
                    adController.updateData2(mData, mView);
                }
            }
        }
        // Runs on every init, including items with no ad or an unchanged ad, so mView's render
        // view must exist.
        AbsPresenter.bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }


    @Override
    public boolean onMessage(String event, Map data) {
        if (adController != null) {
            // Before these two events are passed on, the controller is given this presenter's
            // current mData and mView.
            if ("HOME_LUNBO_ITEM_SELECTED".equals(event)||"onViewAttachedToWindow".equals(event)) {
                adController.updateData2(mData, mView) ;
            }
            // Every event, including the two above, reaches the controller, and the base class
            // still handles it afterwards.
            adController.onMessage2(event, data);
        }
        return super.onMessage(event, data);
    }
}
