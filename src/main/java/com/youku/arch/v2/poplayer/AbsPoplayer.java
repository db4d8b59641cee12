package com.youku.arch.v2.poplayer;

import android.app.Activity;

import app.layer.evnelor.EvneLorManager;
import app.layer.evnelor.PromptLayer;
import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.PromptLayerStatusCallback;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;

import java.util.UUID;

/**
 * Base of a page's pop layers: built by the EvneLorManager from one config entry (class name,
 * show event, layer id), asked through preRequest whether it wants the slot, then opened and
 * removed through BrivoRix with its callBack as the layer status callback.
 */
public abstract class AbsPoplayer implements PromptLayer {

    public final PoplayerConfigure.PoplayersBean poplayersBean;

    public GenericFragment genericFragment;

    public Activity activity;

    /** Identifies this pop instance (e.g. the view it added to the page). */
    public final String uuid = UUID.randomUUID().toString();

    /** Status callback handed to BrivoRix; each pop creates its own in initCallBack. */
    public BaseCallBack callBack;

    /** Set by the manager; tells it when this pop has closed. */
    public EvneLorManager.CloseCallback closeCb;

    private BrivoRixLayerInfo layerInfo;

    /** Guards close against re-entry from the remove callback that close itself causes. */
    private boolean closing;

    public AbsPoplayer(PoplayerConfigure.PoplayersBean poplayersBean, GenericFragment genericFragment) {
        this.poplayersBean = poplayersBean;
        this.genericFragment = genericFragment;
        this.activity = genericFragment != null ? genericFragment.getActivity() : null;
        initCallBack();
    }

    /** Creates this pop's status callback into callBack. */
    public abstract void initCallBack();

    @Override
    public String getShowEvent() {
        return poplayersBean != null ? poplayersBean.getShowTime() : null;
    }

    /** By default a pop wants the slot while its fragment is attached. */
    @Override
    public boolean preRequest() {
        return genericFragment != null && genericFragment.isAdded();
    }

    /** A destroy of the pops closes this one if it was requested. */
    @Override
    public void onReceiveEvent(Event event) {
        if (event != null && "ON_POP_DESTROY".equalsIgnoreCase(event.type) && layerInfo != null) {
            close();
        }
    }

    @Override
    public boolean needRemovedOnFragmentDestroy() {
        return true;
    }

    /** The layer info for BrivoRix, built once with this pop's layer id and callBack. */
    @Override
    public BrivoRixLayerInfo getLayerInfo() {
        if (layerInfo == null) {
            if (callBack == null) {
                initCallBack();
            }
            layerInfo = new BrivoRixLayerInfo(poplayersBean != null ? poplayersBean.getLayerId() : null, callBack);
        }
        return layerInfo;
    }

    @Override
    public void setCloseCb(EvneLorManager.CloseCallback closeCallback) {
        this.closeCb = closeCallback;
    }

    /** Removes the layer from BrivoRix, then runs the close handling. */
    public void close() {
        if (closing) {
            return;
        }
        closing = true;
        try {
            if (layerInfo != null) {
                BrivoRix.getInstance().removeLayer(layerInfo);
            }
            onClose();
        } finally {
            closing = false;
        }
    }

    /** Tells the manager this pop is closed, so it can be requested again. */
    public void onClose() {
        if (closeCb != null) {
            closeCb.onClose(this);
        }
    }

    /**
     * Layer status callback of a pop. It refreshes the pop's activity when the layer gets ready;
     * subclasses give the container and react to ready, waiting and remove.
     */
    public abstract class BaseCallBack extends PromptLayerStatusCallback {

        /** The pop put its view on screen: the layer keeps a reference to it. */
        public void onShow(android.view.View view) {
            setViewRef(view);
        }

        @Override
        public void onReady() {
            super.onReady();
            if (genericFragment != null && genericFragment.getActivity() != null) {
                activity = genericFragment.getActivity();
            }
        }
    }
}
