package com.youku.newdetail.card.nativecomponent.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

import java.io.Serializable;

/** The presenter of a native list card. */
public interface IComponentCardContract$Presenter<M extends IComponentCardContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
    /** Whether the card is shown; a presenter may turn it off. */
    boolean isEnabled();
}
