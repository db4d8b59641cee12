/*
 * Presenter for a horizontal component that, after the base presenter's setup, passes the item,
 * the view and a resolved context to an optional HorizontalBinder. The constructor fills context
 * and bridge only when TrackSwitch.enabled is set. init runs the base init first and forwards to
 * the bridge only if one was created. With the switch off, or when creating the class fails, the
 * presenter behaves exactly like its base class.
 */
package com.alibaba.vase.v2.petals.timelinea;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.context.ContextProvider;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;
import app.shared.feed.config.TrackSwitch;
import app.vase.horizontal.contract.HorizontalBinder;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.youku.arch.view.IService;

public class TimelineHorizontalPresenter<M extends HorizontalBaseContract$Model, V extends HorizontalBaseContract$View> extends HorizontalBasePresenter<M, V> implements HorizontalBaseContract$Presenter<M, ComponentItem> {

    /**
     * Stays null when the switch is off or reflective creation failed; init checks for null before
     * using it.
     */
    public HorizontalBinder bridge;
    /**
     * Stays null when the switch is off; otherwise it holds the resolved context, which may itself
     * be null.
     */
    public Context context;

    public TimelineHorizontalPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        HorizontalBinder binder;
        if (TrackSwitch.enabled) {
            // An Activity is used directly and a ContextProvider is unwrapped; any other context
            // leaves null, which is still passed to the binder.
            if (view.getContext() instanceof Activity) {
                this.context = view.getContext();
            } else if (view.getContext() instanceof ContextProvider) {
                this.context = ((ContextProvider) view.getContext()).getContext();
            } else {
                this.context = null;
            }
            // The bridge implementation is optional and loaded by reflection
            try {
                binder = (HorizontalBinder) Class.forName("com.alibaba.vase.v2.petals.timelinea.TimelineHorizontalPresenterHw").newInstance();
            } catch (Throwable th) {
                MiscUtils.logError(th, MiscUtils.buildMessage("createBridge: "), "ZalnoRix.AbsPresenter.v2", th);
                binder = null;
            }
            this.bridge = binder;
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        HorizontalBinder binder = this.bridge;
        if (binder != null) {
            binder.bind(this.context, componentItem, (HorizontalBaseContract$View) this.mView);
        }
    }
}
