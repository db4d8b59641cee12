/*
 * Calls the item presenter makes on a banner item view. They fill the title, subtitle, status
 * text, mark and scene info, and pass the extra-extend map and tracking parameters. They also
 * report exposure and actions, and reset, stop or destroy the view.
 */
package com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract;

import android.view.View;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;
import java.util.Map;

public interface LiveLunboW16H9ItemContract$View<P extends LiveLunboW16H9ItemContract$Presenter> extends IContract$View<P> {
    void bindSceneInfo(SceneInfoDTO sceneInfoDTO, Map<String, Serializable> map);

    void destroy();

    View getContentView();

    void reportExposure(Map<String, Object> map, ReportExtend reportExtend);

    void resetView();

    void setExtraExtend(Map<String, Serializable> map);

    void setMark(Mark mark);

    void setStatusText(String str, int i);

    void setSubtitle(String str);

    void setTitle(String str);

    void setTrackParams(Map<String, Object> map);

    void stop();

    void trackAction(Map<String, Object> map, String str, ReportExtend reportExtend);
}
