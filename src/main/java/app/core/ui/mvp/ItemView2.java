package app.core.ui.mvp;

import android.view.View;

/**
 * A row view of the common recycler adapter: it hands the adapter the view that the holder hosts.
 */
public interface ItemView2 {

    View getView();
}
