/*
 * Declares the live video view's calls: binding an item with a play-seconds value and a refer
 * string, and starting or stopping playback.
 */
package com.alibaba.vase.v2.petals.livecustom.livevideo.contract;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.IContract$View;

public interface LiveVideoContract$View<P extends LiveVideoContract$Presenter> extends IContract$View<P> {
    void bindData(ItemValue itemValue, int playSeconds, String refer);

    void startPlay();

    void stopPlay();
}
