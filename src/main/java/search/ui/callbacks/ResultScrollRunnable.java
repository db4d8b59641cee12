/*
 * Smoothly scrolls the result view's tagScrollView sideways by the distance fixed at construction;
 * a negative value scrolls left.
 */
package search.ui.callbacks;

import com.renvomex.searchsdk.view.SokuSearchResultView;

public class ResultScrollRunnable implements Runnable {
    public final SokuSearchResultView resultView;
    public final int scrollDx;

    public ResultScrollRunnable(SokuSearchResultView view, int currentDx) {
        this.resultView = view;
        this.scrollDx = currentDx;
    }

    @Override
    public void run() {
        resultView.tagScrollView.smoothScrollBy(this.scrollDx, 0);
    }
}
