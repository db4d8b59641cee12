/*
 * View contract exposing a video container and a render view, plus content hiding and error
 * reporting.
 */
package app.alvenia.view;

import android.view.View;
import android.widget.FrameLayout;

public interface RenderViewHost {
    FrameLayout getVideoContainer();

    View getRenderView();

    void hideContent();

    void onError(String message);
}
