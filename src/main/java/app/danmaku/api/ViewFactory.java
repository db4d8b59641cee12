package app.danmaku.api;

import android.content.Context;
import android.view.View;

/**
 * Makes the views the danmaku panels embed (e.g. type 0, the Weex page view); null for a type
 * the host does not provide.
 */
public interface ViewFactory {
    View createView(int type, Context context);
}
