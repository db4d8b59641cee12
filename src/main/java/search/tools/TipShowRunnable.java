package search.tools;

import android.app.Activity;
import android.view.View;

import com.renvomex.searchsdk.widget.PopTipsView;

import search.util.SearchUtils;

/**
 * Tries again to show a pop tip whose anchor was not visible yet, counting the try, so that after
 * a few tries (see SearchUtils.showPopTip) it gives up.
 */
public class TipShowRunnable implements Runnable {
    private final Activity activity;
    private final String text;
    private final int tries;
    private final View anchor;
    private final PopTipsView.TipViewArrowPosition arrowPosition;
    private final long showMs;

    public TipShowRunnable(Activity activity, String text, int tries, View anchor,
            PopTipsView.TipViewArrowPosition arrowPosition, long showMs) {
        this.activity = activity;
        this.text = text;
        this.tries = tries;
        this.anchor = anchor;
        this.arrowPosition = arrowPosition;
        this.showMs = showMs;
    }

    @Override
    public void run() {
        SearchUtils.showPopTip(activity, text, tries + 1, anchor, arrowPosition, showMs);
    }
}
