/*
 * View side of the live video contract: binds an item with a second count and a refer string, then
 * plays or pauses.
 */
package com.youku.sport.components.syvanor.livevideo.contract;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.IContract$View;

public interface LiveVideoContract$View<P extends LiveVideoContract$Presenter> extends IContract$View<P> {
    void bindItem(ItemValue data, int second,String refer);
    void play();
    void pause();

}
