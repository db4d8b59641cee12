/*
 * View contract for the tag card: it exposes the icon image and the tag list, and shows the
 * selected-tags string.
 */
package com.alibaba.vase.v2.petals.ai_tag.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;
import com.youku.resource.widget.YKImageView;

public interface AiTagContract$View<P extends AiTagContract$Presenter> extends IContract$View<P> {
    YKImageView getImageView();

    RecyclerView getRecyclerView();

    void showTags(String selectedTags);
}
