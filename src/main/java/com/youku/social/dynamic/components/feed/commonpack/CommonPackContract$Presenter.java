/*
 * Presenter contract for the pack item; the pack view calls onPackClick when its pack button is
 * tapped.
 */
package com.youku.social.dynamic.components.feed.commonpack;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface CommonPackContract$Presenter<M extends CommonPackContract$Model, D extends ComponentItem> extends IContract$Presenter<M , D> {
    void onPackClick();
}
