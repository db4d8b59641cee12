/*
 * Operations the item presenter calls to render one item: reset recycled state, fill image, mark,
 * rank, titles and summary, and apply style sizes. setImageUrl, setTitle and setSubtitle take a
 * size already resolved from style, and the title setters also take whether to apply it.
 */
package com.alibaba.vasecommon.petals.horizontalscrollitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;
import java.util.Map;

public interface HorizontalScrollBaseItemContract$View<P extends HorizontalScrollBaseItemContract$Presenter> extends IContract$View<P> {
    void reuse();

    void setImageUrl(String str, int i2);

    void setMarkView(Mark mark);

    void setRank(int i2);

    void setSubtitle(String str, int i2, boolean z);

    void setSummary(String str, String str2, Map<String, Serializable> map);

    void setTitle(String str, int i2, boolean z);

    void setTitleLine(boolean z);

    void updateViews(ComponentItem componentItem);
}
