package com.renvomex.searchsdk.onegaiax.card;

import app.alvenia.handler2.AlveniaCardHandler;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

/**
 * Model of a search GaiaX card: the common GaiaX model plus the key of its card handler and the
 * handler made for it.
 */
public class AlveNiaBaseCommonModel extends AlveNiaCommonModel implements AlveniaMaternalContract.Model {
    /** Key of the handler registered for this card (AlveniaHandlerRegistry.handlersById). */
    public String handlerKey;
    public AlveniaCardHandler cardHandler;

    @Override
    public String getHandlerKey() {
        return handlerKey;
    }

    @Override
    public AlveniaCardHandler getCardHandler() {
        return cardHandler;
    }

    @Override
    public void setCardHandler(AlveniaCardHandler handler) {
        this.cardHandler = handler;
    }
}
