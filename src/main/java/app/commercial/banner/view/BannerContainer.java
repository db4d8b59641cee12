/*
 * A horizontal LinearLayout that hosts the banner and forwards its window events to the
 * BannerController set as its listener. Detaching from the window releases the controller, and
 * becoming visible in the window reports the text view's exposure again. detached tracks the
 * attach state and starts true until the first attach.
 */
package app.commercial.banner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Objects;

/**
 * 挂在页面上的容器
 */
public class BannerContainer extends LinearLayout {

    public BannerVisibilityListener visibilityListener;
    public boolean detached = true;

    public BannerContainer(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        if (visibilityListener != null) {
            Objects.requireNonNull((BannerController) visibilityListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // The listener is cast to BannerController, so only that implementation may be set here.
        if (visibilityListener != null) {
            ((BannerController) visibilityListener).release();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibilityListener != null) {
            BannerController controller = (BannerController) visibilityListener;
            Objects.requireNonNull(controller);
            if (visibility == View.VISIBLE) {
                controller.clearTextView();
            }
        }
    }

    /**
     * Passing null, as release does, stops forwarding any further window events.
     */
    public void setWindowVisibilityChangeListener(BannerVisibilityListener windowVisibilityChangeListener) {
        this.visibilityListener = windowVisibilityChangeListener;
    }
}
