/*
 * Declares what a small-video feed view provides: its interactive and video presenters, looked up
 * through a service, plus item event dispatch and a tag.
 */
package com.youku.android.smallvideo.petals.svfeed.contract;

import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

public interface SmallVideoFeedContract$View<P extends SmallVideoFeedContract$Presenter> extends IContract$View<P> {
    SvInteractiveContract.Presenter getInteractivePresenter(IService iService);

    SvVideoContract$Presenter getVideoPresenter(IService iService);

    /**
     * The interface fixes neither the event codes nor the payload types.
     */
    void notifyItemEvent(int eventType, Object payload);

    void setTag(Object tag);
}
