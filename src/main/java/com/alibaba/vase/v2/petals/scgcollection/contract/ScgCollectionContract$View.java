package com.alibaba.vase.v2.petals.scgcollection.contract;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

/**
 * The presenter calls these setters once per bind, always after reuse(), so reuse() must not undo
 * them.
 */
public interface ScgCollectionContract$View<P extends ScgCollectionContract$Presenter> extends IContract$View<P> {

    /**
     * 设置图片地址
     *
     * @param url
     */
    void setImg(String url);

    /**
     * 是否支持分段
     *
     * @param isEnableNewline2
     */
    void setEnableNewline(boolean isEnableNewline2);

    /**
     * 设置副标题
     *
     * @param subtitle
     */
    void setSubtitle(String subtitle);

    /**
     * 设置标签
     *
     * @param mark
     */
    void setMark(Mark mark);

    /**
     * 设置 Summary
     *
     * @param summary
     * @param summaryType
     */
    void setSummary(String summary, String summaryType);

    /**
     * 重用此View
     */
    void reuse();

    /**
     * 设置排名
     * @param rank
     */
    void setRank(int rank);

    /**
     * 设置标题
     *
     * @param title
     */
    void setTitle(String title);
}
