package app.ui.common.base.view.layout.bridge;

import android.view.View;

/**
 * A card view whose presenter follows its attach state (to close the card's tips when the list
 * scrolls, for instance): the view hands the listener to its render view.
 */
public interface NativeBridge {
    void addAttachStateListener(View.OnAttachStateChangeListener listener);
}
