/*
 * Forwards a click to the result view's editClickListener, which is read at click time, and does
 * nothing while it is null.
 */
package search.ui.callbacks;

import android.view.View;

import com.renvomex.searchsdk.view.SokuSearchResultView;

public class SearchResultClickListener implements View.OnClickListener {

    public final SokuSearchResultView resultView;

    public SearchResultClickListener(SokuSearchResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onClick(View view) {
        if(resultView.editClickListener != null) {
            resultView.editClickListener.onClick();
        }
    }
}
