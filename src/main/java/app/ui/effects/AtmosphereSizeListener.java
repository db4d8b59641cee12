/*
 * Records the image view's rendered width and height into its viewWidth and viewHeight fields on
 * the first global layout pass after registration.
 */
package app.ui.effects;

import android.view.ViewTreeObserver;

import com.youku.resource.widget.YKAtmosphereImageView;

/**
 * 视图大小变化时更新气氛效果的最新宽高
 */
public class AtmosphereSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final YKAtmosphereImageView view;

    public AtmosphereSizeListener(YKAtmosphereImageView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        this.view.viewWidth = this.view.getWidth();
        this.view.viewHeight = this.view.getHeight();
        // Unregistering after one pass means later layout changes do not update viewWidth and
        // viewHeight again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
