package planet.tinywindow.gesture;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of the small floating window: it is added to the window manager over other apps and
 * holds the window's content.
 */
public class FloatView extends FrameLayout {

    public FloatView(Context context) {
        super(context);
    }
}
