/*
 * Presenter contract for the search "more" entry: the view calls openAction when clicked, and the
 * presenter runs the model's action.
 */
package com.youku.social.dynamic.components.search.more;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface SocialSearchMoreContract$Presenter<M extends SocialSearchMoreContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D> {
    void openAction();
}
