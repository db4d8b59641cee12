package app.core.onefeed.report;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/** Applies the tags a built view tree listed: each (view, tag) pair sets that view's tag. */
public class TLogReporter {

    public static void applyTags(View root, List tags, ViewGroup parent, Map<String, Integer> saveMaps) {
        if (tags == null) {
            return;
        }
        for (Object entry : tags) {
            if (entry instanceof Pair && ((Pair) entry).first instanceof View) {
                ((View) ((Pair) entry).first).setTag(((Pair) entry).second);
            }
        }
    }
}
