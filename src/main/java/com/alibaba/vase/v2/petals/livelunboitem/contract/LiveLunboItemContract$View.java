/*
 * Declares the rendering steps a presenter drives. During setup it binds the title, image,
 * uploader, top mark, scene info, live-state animation and gradient background. Later calls handle
 * selection changes, hide the cover image and start or stop playback.
 */
package com.alibaba.vase.v2.petals.livelunboitem.contract;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;
import java.util.Map;

/**
 * @描述 组件view父接口
 */
public interface LiveLunboItemContract$View<P extends LiveLunboItemContract$Presenter> extends IContract$View<P> {
    void showTopMark(Mark mark);

    void onSelectChanged(Map<String, Object> params);

    void setGradientColors(Map<String, Serializable> extraExtend);

    void setImageUrl(String url);

    void setUploader(UploaderDTO uploader);

    void hideImage();

    void setSceneInfo(SceneInfoDTO sceneInfo, Map<String,Serializable> extend);

    void setLiveState(int state);

    void setTitle(String title);

    void stop();

    /**
     * The presenter passes the item's extend map as extra and, as reportExtend, the report data
     * from the item's action.
     */
    void startPlay(Map<String, Object> extra, ReportExtend reportExtend);
}
