/*
 * ViewRef specialised to RecyclerView; the constructor passes its tag, view and index straight
 * through.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewRef extends ViewRef<RecyclerView> {
    public RecyclerViewRef(String tag, RecyclerView pageView, int index) {
        super(tag, pageView, index);
    }

}
