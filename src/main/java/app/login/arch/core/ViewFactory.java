package app.login.arch.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates item views by layout id, for example from a pre-inflated pool; null lets the caller
 * inflate the layout itself.
 */
public interface ViewFactory {

    View createView(Context context, int layoutId, ViewGroup parent);
}
