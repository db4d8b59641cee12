package app.pluginframework.view;

import com.youku.oneplayer.view.OnInflateListener;

/** An inflate listener that is also told when its lazily inflated view is shown or hidden. */
public interface InflateListener extends OnInflateListener {
    void onPresenterShow();

    void onPresenterHide();
}
