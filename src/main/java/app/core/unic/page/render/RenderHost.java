package app.core.unic.page.render;

import com.app.unic.host.callback.UnicHostCallback;

/**
 * The activity a unic page reports its render state to: loading, error and whether the page is
 * drawn over the page below it.
 */
public interface RenderHost extends UnicHostCallback {
    void setLoadingVisible(boolean show);

    void setErrorViewVisible(boolean show);

    boolean isTransparentMode();
}
