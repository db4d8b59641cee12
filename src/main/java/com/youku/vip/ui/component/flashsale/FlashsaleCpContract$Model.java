/*
 * Contract for the flash-sale model: background image URLs for the dark and light themes, plus the
 * list of child nodes.
 */
package com.youku.vip.ui.component.flashsale;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface FlashsaleCpContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getDarkImg();

    List<Node> getDataList();

    String getLightImg();
}
