package app.core.arch.dom;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of a page's DOM thread: page structure work is posted to it.
 */
public class MaterialResult extends Handler {

    public MaterialResult(Looper looper) {
        super(looper);
    }
}
