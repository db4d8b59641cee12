package com.renvomex.searchsdk.onegaiax.card;

import android.view.View;

import app.alvenia.handler2.AlveniaHandlerRegistry;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;

/**
 * Presenter of a search GaiaX card: the common GaiaX presenter whose binding and release are also
 * handed to the card's handler (through the AlveniaHandlerRegistry).
 */
public class AlveniaMaternalPresenter extends AlveNiaCommonPresenter implements AlveniaMaternalContract.Presenter {
    /** Key of the card's handler, used while the presenter has no model. */
    public String cardHandlerKey;

    public AlveniaMaternalPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        AlveniaHandlerRegistry.getInstance().onBindEvent(this, data);
    }

    /** The card is recycled: its handler lets go of it too. */
    @Override
    public void onRecycled() {
        super.onRecycled();
        AlveniaHandlerRegistry.getInstance().onRelease(this);
    }

    @Override
    public String getCardHandlerKey() {
        return cardHandlerKey;
    }
}
