package com.alibaba.vase.v2.petals.discoverfocusfeed.contract;

import android.view.View;

import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

/** View of the focus feed card: it makes the presenters of its video and footer parts. */
public interface DiscoverFocusFeedContract$View<P extends DiscoverFocusFeedContract$Presenter> extends IContract$View<P> {
    DiscoverFocusFooterContract$Presenter createFooterPresenter(View view, IService iService);

    DiscoverFocusVideoContract$Presenter createVideoPresenter(View view, IService iService);
}
