/*
 * Lists the operations the subscribe-card presenter may call on its view: setting texts, image,
 * mark and watermark, resetting overlays for reuse, showing or hiding the shadow overlay, and
 * exposing the more button and poster views.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface PhoneSubscribeScrollHtemContract$View extends IContract$View {
    View getMoreView();

    View getPosterView();

    void reuse();

    void setBottomLeftTexts(List<String> list);

    void setImageUrl(String str);

    boolean setMarkView(Mark mark);

    void setSubtitle(String str);

    void setSummary(String str, String str2);

    void setTitle(String str);

    void setWaterMark(WaterMark waterMark);

    void showShadow(ComponentItem componentItem);

    /**
     * The boolean chooses between showing and binding the overlay (true) and hiding it (false).
     */
    void updateShadow(ComponentItem componentItem, boolean z);
}
