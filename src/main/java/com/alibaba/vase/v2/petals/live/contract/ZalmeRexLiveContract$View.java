/*
 * View contract for the live card, typed to the live presenter. Each setter receives a plain
 * value, such as a string, a DTO or a flag, rather than the model itself, so the presenter decides
 * what each one is given.
 */
package com.alibaba.vase.v2.petals.live.contract;

import com.youku.arch.pom.item.property.MoreDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.IContract$View;

public interface ZalmeRexLiveContract$View<P extends ZalmeRexLiveContract$Presenter> extends IContract$View<P> {
    /**
     * 设置标题
     */
    void setTitle(String title);

    void setFeedItemValue(FeedItemValue value);

    /**
     * 设置more
     */
    void setMore(MoreDTO more);

    /**
     * 设置标签
     */
    void setLabel(String labelText, int labelResId);

    void setIcon(String icon);

    void setUploader(UploaderDTO uploader);

    /**
     * 设置是否展示标签
     */
    void setShowLabel(boolean isShow);

    /**
     * 设置图片
     */
    void setImageUrl(String imgUri);
}
