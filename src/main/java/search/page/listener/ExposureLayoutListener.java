package search.page.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import com.youku.android.ykgodviewtracker.YKTrackerManager;

import search.view.SearchResultView;

/**
 * Reports the exposure of the result list's cards after a layout: once laid out, it unregisters
 * itself and has the tracker scan the list for shown, not yet exposed views.
 */
public class ExposureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final SearchResultView resultView;

    public ExposureLayoutListener(SearchResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onGlobalLayout() {
        View list = resultView.getFragmentRecyclerView();
        if (list == null) {
            return;
        }
        ViewTreeObserver observer = list.getViewTreeObserver();
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        YKTrackerManager.a_2.a.scanView(list);
    }
}
