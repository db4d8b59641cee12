/*
 * Runnable that makes the result view's loading image invisible, and does nothing when the view or
 * its loading image is null. INVISIBLE keeps the image's layout space instead of removing it.
 */
package app.search.result.listeners;

import android.view.View;
import android.widget.ImageView;

import search.view.SearchResultView;

public final class LoadingViewHider implements Runnable {

    public final SearchResultView fragment;

    public LoadingViewHider(SearchResultView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment == null) {
            return;
        }
        ImageView loading = this.fragment.getFragmentLoadingView();
        if (loading == null) {
            return;
        }

        loading.setVisibility(View.INVISIBLE);


    }
}
