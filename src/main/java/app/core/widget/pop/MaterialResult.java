package app.core.widget.pop;

import android.util.Log;

import com.youku.uikit.pop.GlWidgetPop;

import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

/** The shock image of the GL widget pop failed to load: without it the pop is not shown. */
public class MaterialResult implements EventHandler<ImageFailEvent> {
    public final GlWidgetPop pop;

    public MaterialResult(GlWidgetPop pop) {
        this.pop = pop;
    }

    @Override
    public boolean onHappen(ImageFailEvent event) {
        Log.e("PopShock", "shock img load fail, code = " + (event != null ? event.resultCode : -1));
        pop.dismissSafely();
        return true;
    }
}
