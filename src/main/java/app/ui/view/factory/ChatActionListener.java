package app.ui.view.factory;

import android.content.Context;
import android.view.View;

/**
 * Makes a view on demand for its owner (a card's lazily built child view).
 */
public interface ChatActionListener {
    View createView(Context context);
}
