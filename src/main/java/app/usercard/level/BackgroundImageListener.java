/*
 * Image-load callback that puts a loaded bitmap on a layout as its background; on failure it does
 * nothing, so the layout keeps its current background.
 */
package app.usercard.level;

import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.youku.laifeng.usercard.view.LaifengUserCardLevelView;
import com.youku.live.dago.widgetlib.ailpbaselib.image.ImageLoadListener;

/**
 * Sets a successfully loaded image as the background of the given layout.
 */
public class BackgroundImageListener implements ImageLoadListener {
    public final LinearLayout backgroundView;

    public BackgroundImageListener(final LaifengUserCardLevelView view, final LinearLayout backgroundView) {
        this.backgroundView = backgroundView;
    }

    @Override
    public void onSuccess(BitmapDrawable bitmapDrawable) {
        // Replaces whatever background the layout had before.
        backgroundView.setBackground(bitmapDrawable);
    }

    @Override
    public void onFail() {

    }
}
