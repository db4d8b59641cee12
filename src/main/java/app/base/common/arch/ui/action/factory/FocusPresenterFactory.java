package app.base.common.arch.ui.action.factory;

import android.view.View;

import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Presenter;
import com.youku.arch.view.IService;

/**
 * Creates the presenters of a focus feed card's two parts: the video and the footer, each bound
 * to the given view.
 */
public interface FocusPresenterFactory {
    DiscoverFocusFooterContract$Presenter createFooterPresenter(View view, IService iService);

    DiscoverFocusVideoContract$Presenter createVideoPresenter(View view, IService iService);
}
