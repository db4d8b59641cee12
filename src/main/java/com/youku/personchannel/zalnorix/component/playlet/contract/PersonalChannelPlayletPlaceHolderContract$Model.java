/*
 * Text and image that a placeholder playlet card exposes; the implementing model reads subtitle
 * and secondary text from label entries.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import app.core.arch.item.ComponentItem;
import com.youku.arch.v2.view.IContract$Model;

public interface PersonalChannelPlayletPlaceHolderContract$Model extends IContract$Model<ComponentItem> {
    String getImageUrl();

    String getSecondaryText();

    String getSubTitle();

    String getTitle();
}
