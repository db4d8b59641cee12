/*
 * Handles a click on the delegate's guide button: disables it, reports a click tagged with the
 * stage's spm, opens the URL from the delegate's config and dismisses the guide.
 */
package app.home.scroll;

import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.v2.home.delegate.LargeFontGuideDelegate;

import app.stats.StatsReporter;

import java.util.HashMap;

public class GuideButtonClickListener implements View.OnClickListener {
    public final LargeFontGuideDelegate delegate;
    public final LargeFontGuideDelegate.Stage stage;

    public GuideButtonClickListener(LargeFontGuideDelegate delegate, LargeFontGuideDelegate.Stage stage) {
        this.delegate = delegate;
        this.stage = stage;
    }

    @Override
    public void onClick(View v) {
        // 避免多次点击
        delegate.button.setEnabled(false);

        String spm = stage.spm;
        HashMap<String, String> map = new HashMap<>();
        // The same spm goes both as the report argument and as the only entry of the extra map.
        map.put("spm", spm);
        StatsReporter.reportClick("page_homeselect", spm, map);
        new Nav(this.delegate.fragment.getActivity()).toUri(delegate.config.url);
        // Dismissal runs only after navigation to the config URL has been requested.
        this.delegate.dismiss(true);
    }
}
