package app.main.detail.component;

import android.view.View;

/**
 * Binds an item's data to the view made for it.
 */
public interface ComponentBindable {

    void bindData(Object data, View view);
}
