/*
 * View contract that lets the presenter show or hide the card and display counts of uploading and
 * failed videos.
 */
package com.alibaba.vase.v2.petals.publishvideoguide.contract;

import com.youku.arch.v2.view.IContract$View;

public interface PublishVideoGuideContract$View<P extends PublishVideoGuideContract$Presenter> extends IContract$View<P> {
    void setContainerVisibility(int i2);

    void updateUploadCounts(int i2, int i3);
}
