package app.core.home.search.listener;

import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.v2.home.widget.SearchFrame;

/**
 * Click on the home search bar's voice icon (shown with the AI feature): opens the AI search page
 * and reports the voice button click.
 */
public class ReleaseCallback implements View.OnClickListener {
    public final SearchFrame searchFrame;

    public ReleaseCallback(SearchFrame searchFrame) {
        this.searchFrame = searchFrame;
    }

    @Override
    public void onClick(View v) {
        new Nav(searchFrame.getContext()).k("youku://soku/aisearch?source=home");
        searchFrame.trackSearchEvent("voicebutton");
    }
}
