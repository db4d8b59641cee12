package com.renvomex.searchsdk.onegaiax.card;

import app.alvenia.handler2.AlveniaCardHandler;

/**
 * The search GaiaX cards whose behaviour a card handler (AlveniaCardHandler, found by the
 * AlveniaHandlerRegistry) supplies.
 */
public interface AlveniaMaternalContract {

    /** A card model that names its handler and keeps the one made for it. */
    interface Model {
        String getHandlerKey();

        AlveniaCardHandler getCardHandler();

        void setCardHandler(AlveniaCardHandler handler);
    }

    /** A card presenter that names its handler (used while it has no model). */
    interface Presenter {
        String getCardHandlerKey();
    }
}
