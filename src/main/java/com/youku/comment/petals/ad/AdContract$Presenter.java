package com.youku.comment.petals.ad;

import app.core.arch.item.ComponentItem;

import com.youku.uikit.arch.BaseContract$Presenter;

/**
 * Presenter side of the ad card in the comment list: reaches the page (its fragment sizes the
 * player area) like every uikit card presenter.
 */
public interface AdContract$Presenter<M, D extends ComponentItem> extends BaseContract$Presenter<M, D> {
}
