/*
 * Operations the flash-sale presenter calls on its view: show the nodes, release the visible
 * holders, and set the background image.
 */
package com.youku.vip.ui.component.flashsale;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface FlashsaleCpContract$View<P extends FlashsaleCpContract$Presenter> extends IContract$View<P> {

    void showDataList(List<Node> dataList);

    void releaseVisibleHolders();

    void setBgImage(String url);

}
