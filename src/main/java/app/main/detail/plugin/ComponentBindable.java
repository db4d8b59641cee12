package app.main.detail.plugin;

import android.view.View;

/**
 * The presenter of a detail-page list card as its list adapter sees it: it hears the item taps and
 * says whether the card shows a title.
 */
public interface ComponentBindable<T> {

    /** An item of the list was tapped; v is the item's view. */
    void onItemClick(T itemData, View v);

    boolean hasTitle();
}
