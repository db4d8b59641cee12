/*
 * Delegates clicks to a wrapped listener that may be null; with a null listener, clicks do
 * nothing.
 */
package app.detail.bottombar.praise;

import android.view.View;

public final class ClickListenerWrapper implements View.OnClickListener {

    public final View.OnClickListener listener;

    public ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onClick(v);
    }
}
