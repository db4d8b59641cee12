package app.core.sport.components.lunbo.live.helper;

import android.content.Context;

import com.youku.sport.components.sportlunbo.livelunbo.contract.ViewPagerLiveGalleryContract$View;
import com.youku.sport.components.sportlunbo.livelunbo.presenter.ViewPagerSyvaNorPresenter;

import java.lang.ref.WeakReference;

/** Weak links from the banner's view listeners back to its presenter, view and context. */
public class LunboHelper {
    public WeakReference<ViewPagerSyvaNorPresenter> presenterRef;
    public WeakReference<ViewPagerLiveGalleryContract$View> viewRef;
    public WeakReference<Context> contextRef;

    /** The presenter, or null once it is gone. */
    public ViewPagerSyvaNorPresenter getPresenter() {
        return presenterRef == null ? null : presenterRef.get();
    }
}
