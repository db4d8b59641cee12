package app.core.home.search.listener;

import android.view.View;

import app.common.helpers.MiscUtils;

import com.youku.v2.home.widget.SearchFrame;

/**
 * Click anywhere on the home search bar in browse mode: opens the plain search page, with no
 * query, no track info and no stats.
 */
public class FeedModule implements View.OnClickListener {
    public final SearchFrame searchFrame;

    public FeedModule(SearchFrame searchFrame) {
        this.searchFrame = searchFrame;
    }

    @Override
    public void onClick(View v) {
        MiscUtils.openUri(searchFrame.getContext(), "youku://soku/search");
    }
}
