/*
 * View contract for the feed error card: it only displays an error message.
 */
package com.alibaba.vase.v2.petals.topicerror.contract;

import com.youku.arch.v2.view.IContract$View;

public interface FeedErrorContract$View<P extends FeedErrorContract$Presenter> extends IContract$View<P> {
    void showError(String message);
}
