package com.alibaba.vasecommon.alvenia.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import app.core.arch.item.ComponentItem;

import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.youku.gaiax.container.birdge.base.AlveNiaBridgeBaseDistribution;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.view.IService;

/**
 * Presenter of the common alvenia cards: an alvenia card presenter over the common model and view.
 */
public class AlveNiaCommonPresenter extends AlveNiaBasePresenter<AlveNiaCommonModel, AlveNiaCommonView, ComponentItem> implements AlveNiaCommonContract.Presenter<AlveNiaCommonModel, ComponentItem> {

    public AlveNiaCommonPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    /** The activity the card is shown in; null while it is not attached to one. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The bound item. */
    public ComponentItem getIItem() {
        return mData;
    }

    /** The page the bound item sits in. */
    public IContext getPageContext() {
        return mData != null ? mData.getPageContext() : null;
    }

    /**
     * Hands a template event to the card's distribution; when the distribution does not handle it
     * (no distribution, or it answers null/false), the base event handling runs.
     */
    public void doDispatchEvent(GaiaXEvent event) {
        AlveNiaBridgeBaseDistribution distribution = mModel != null ? mModel.getBridgeDistribution() : null;
        if (distribution != null && Boolean.TRUE.equals(distribution.doDispatchEvent(this, event))) {
            return;
        }
        super.doEvent(event);
    }
}
