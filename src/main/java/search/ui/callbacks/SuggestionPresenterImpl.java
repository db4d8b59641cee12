package search.ui.callbacks;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.view.SuggestionView;

import java.util.ArrayList;

import app.search.card.ResultInfo2;
import app.search.history.HistoryRepository;

/**
 * Suggests, while the user types, the earlier searches that contain the typed text (at most
 * MAX_ITEMS, newest first, the typed text highlighted); tapping one searches it.
 */
public class SuggestionPresenterImpl extends SuggestionPresenter {
    public static final int MAX_ITEMS = 10;
    /** The searchFrom of a query taken from the suggestions. */
    public static final String SEARCH_FROM_SUGGESTION = "2";

    public SuggestionPresenterImpl(SuggestionView view) {
        super(view);
        view.setOnScrollListener(new ScrollCallback(this));
    }

    /** An empty query, or one no earlier search contains, hides the list. */
    @Override
    public void onQueryChanged(String query) {
        LinearLayout layout = suggestionView == null ? null : suggestionView.contentLayout;
        if (layout == null) {
            return;
        }
        String text = query == null ? "" : query.trim();
        if (TextUtils.isEmpty(text)) {
            hideSuggestions();
            return;
        }
        ArrayList<ResultInfo2> histories = HistoryRepository.forContext(suggestionView.getContext()).getHistories(SearchActivity.mSearchType);
        layout.removeAllViews();
        for (ResultInfo2 info : histories) {
            if (layout.getChildCount() >= MAX_ITEMS) {
                break;
            }
            if (info.label != null && info.label.contains(text)) {
                layout.addView(createItem(info.label, text));
            }
        }
        setSuggestionVisibility(layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private TextView createItem(final String word, String query) {
        TextView item = new TextView(suggestionView.getContext());
        int padding = suggestionView.getResources().getDimensionPixelSize(R.dimen.soku_size_15);
        item.setPadding(padding, padding, padding, padding);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        item.setSingleLine(true);
        item.setTextColor(suggestionView.getResources().getColor(R.color.ykn_primary_info));
        item.setText(highlight(word, query));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (support != null) {
                    hideSuggestions();
                    launchQueryActSupport(true, word, null, SEARCH_FROM_SUGGESTION);
                }
            }
        });
        return item;
    }

    @Override
    public void setQueryAndLaunchSearchResultActivity(boolean isKuboxClick, String query, Bundle extra, String searchFrom) {
        support.setQueryAndLaunchSearchResultActivity(isKuboxClick, query, extra, searchFrom);
    }

    @Override
    public void launchQueryActSupport(boolean isKuboxClick, String query, Bundle extra, String searchFrom) {
        support.launchQueryActSupport(isKuboxClick, query, extra, searchFrom);
    }

    @Override
    public void hideIme() {
        if (support != null) {
            support.hideIme();
        }
    }

    /** The list's scroll states (1 idle, 2 dragged, 3 settling): a drag hides the keyboard. */
    public static class ScrollCallback implements SuggestionView.OnScrollListener {
        public final SuggestionPresenterImpl presenter;

        public ScrollCallback(SuggestionPresenterImpl presenter) {
            this.presenter = presenter;
        }

        public void onScrollStateChanged(int state) {
            if (state == 2) {
                presenter.hideIme();
            }
        }
    }
}
