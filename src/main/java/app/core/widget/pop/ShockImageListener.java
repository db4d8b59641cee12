package app.core.widget.pop;

import android.util.Log;
import android.widget.FrameLayout;

import com.youku.uikit.pop.GlWidgetPop;

import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/**
 * The shock image of the GL widget pop is loaded: it is put over the page item the pop links to
 * (the rect the page reports), and the dimmed background fades in.
 */
public class ShockImageListener implements EventHandler<ImageSuccessEvent> {
    public final GlWidgetPop pop;

    public ShockImageListener(GlWidgetPop pop) {
        this.pop = pop;
    }

    @Override
    public boolean onHappen(ImageSuccessEvent event) {
        if (event == null || event.drawable == null || pop.shockImage == null) {
            return false;
        }
        GlWidgetPop.ShockItemRect rect = GlWidgetPop.requestShockItemRect(pop);
        if (!rect.isValid() || !pop.isPortraitScreen()) {
            Log.e("PopShock", "shock item gone after img load, rect = " + rect);
            pop.dismissSafely();
            return true;
        }
        pop.shockBitmap = event.drawable;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width, rect.height);
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        pop.shockImage.setLayoutParams(params);
        pop.shockImage.setImageDrawable(pop.shockBitmap);
        pop.updateViewSafely(true, pop.shockImage);
        pop.showShockBackground();
        return true;
    }
}
