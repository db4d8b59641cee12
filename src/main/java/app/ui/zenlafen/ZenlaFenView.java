/*
 * FrameLayout subclass that adds nothing beyond its Context constructor.
 */
package app.ui.zenlafen;

import android.content.Context;
import android.widget.FrameLayout;

public class ZenlaFenView extends FrameLayout {

    public ZenlaFenView(Context context) {
        super(context);
    }
}
