/*
 * Declares the two calls a presenter makes on the empty-state view: switch the dashed style and
 * set the title text.
 */
package com.alibaba.vase.v2.petals.trackempty;

import com.youku.arch.v2.view.IContract$View;

public interface TrackEmptyContract$View<P extends com.alibaba.vase.v2.petals.trackempty.TrackEmptyContract$Presenter> extends IContract$View<P> {
    void setDashed(boolean dashed);

    void setTitle(String title);
}
