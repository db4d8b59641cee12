/*
 * Callback that receives the ViewGroup something is attached to.
 */
package c.q0.g7.player.webview;

import android.view.ViewGroup;

public interface ViewGroupCallback {
    void onAttach(ViewGroup p);
}
