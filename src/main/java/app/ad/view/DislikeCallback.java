/*
 * Receives the index of the chosen dislike item and the view that was clicked.
 */
package app.ad.view;

import android.view.View;

public interface DislikeCallback {
    void onDislikeItemClick(int code, View view);
}
