package shared.tvhelper.biz.ui.bridge;

import com.yunos.tvhelper.ui.app.activity.BaseFragment;

/** A view inside a cast-helper fragment that follows the fragment's lifecycle. */
public interface FragmentCallback {
    void onFragmentAttached(BaseFragment fragment);

    void onFragmentResumed(BaseFragment fragment);

    void onFragmentPaused(BaseFragment fragment);

    void onFragmentDetached(BaseFragment fragment);
}
