/*
 * Contract a carousel item view implements: binding image, text and marks, reset on reuse, child
 * count, and the container and callback used for inline video.
 */
package com.alibaba.vasecommon.petals.lunbomulti.item;

import android.widget.FrameLayout;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

import java.util.Map;

public interface LunboItemContract$View<P extends LunboItemContract$Presenter> extends IContract$View<P> {

    void setImage(String str, int i);

    void reuse();

    void setTitleAndSubtitle(String str, String str2, boolean z);

    void setChildCount(int nums);

    FrameLayout getVideoContainer();

    /**
     * 角标设置
     */
    void setMark(Mark mark);

    void onVideoCardRequested(Map<String, Object> map);

    void setTitleVisible(boolean flag);
}
