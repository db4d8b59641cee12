/*
 * A Runnable that applies a Style captured at construction to a NewArchSearchResultActivity's
 * scene, always with 0.0 as the second argument to updateScene.
 */
package app.search.listeners;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.youku.arch.v2.core.Style;

public class NewArchSceneUpdateTask implements Runnable {
    public final NewArchSearchResultActivity activity;
    public final Style style;

    public NewArchSceneUpdateTask(NewArchSearchResultActivity activity, Style style) {
        this.activity = activity;
        this.style = style;
    }

    @Override
    public void run() {
        activity.updateScene(style, 0.0);
    }
}
