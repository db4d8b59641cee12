/*
 * The contract shared by the fold detectors: a support check, a configuration hook, a state
 * refresh and teardown.
 */
package c.a.foldscreen.feature;

import android.content.res.Configuration;

public interface FoldingFeature {
    boolean isSupported();

    void onConfigurationChanged(Configuration newConfig);

    void refreshFoldState();

    void onPageDestroy();
}
