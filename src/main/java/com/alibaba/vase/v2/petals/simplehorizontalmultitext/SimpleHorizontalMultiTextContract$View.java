/*
 * Calls the multi-text presenter makes on its view to show the image, title, subtitle, desc,
 * summary and corner mark. In init, hideImages is called before all the others, so whatever it
 * resets happens before the new values are applied.
 */
package com.alibaba.vase.v2.petals.simplehorizontalmultitext;

import com.youku.arch.v2.view.IContract$View;

public interface SimpleHorizontalMultiTextContract$View<P extends SimpleHorizontalMultiTextContract$Presenter> extends IContract$View<P> {
    void loadImage(String url);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setDesc(String desc);

    void setSummary(String summary, boolean isReputation);

    void setTopRight(String markText, int markTypeCode);

    void hideImages();
}
