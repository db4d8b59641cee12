package app.search.sdk.arch.listener;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.youku.arch.v2.page.GenericFragment;

/**
 * Runs the exposure check of a search page once its list has been laid out after the page was
 * selected, then stops listening until the page is selected again.
 */
public class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GenericFragment fragment;

    public FragmentLayoutListener(GenericFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        RecyclerView recyclerView = fragment.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        if (fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null) {
            fragment.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
        }
    }
}
