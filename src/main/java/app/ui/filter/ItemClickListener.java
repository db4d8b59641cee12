/*
 * Callback for a tapped item, giving its view, index and bound data.
 */
package app.ui.filter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int i, Object obj);
}
