package app.channel.view.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the view of a layout id in code instead of inflating it.
 */
public interface ViewFactory extends app.login.arch.core.ViewFactory {
    View createView(Context context, int layoutId, ViewGroup parent);
}
