/*
 * Holds a SokuSearchResultView for use as a SokuSearchLinearLayout InterceptTouchListener and
 * declares no methods of its own.
 */
package search.ui.callbacks;

import com.renvomex.searchsdk.view.SokuSearchLinearLayout;
import com.renvomex.searchsdk.view.SokuSearchResultView;

public class SearchResultLayoutListener implements SokuSearchLinearLayout.InterceptTouchListener {

    public final SokuSearchResultView resultView;

    public SearchResultLayoutListener(SokuSearchResultView resultView) {
        this.resultView = resultView;
    }
}
