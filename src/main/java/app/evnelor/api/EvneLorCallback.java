package app.evnelor.api;

import android.content.Context;
import android.view.View;

/** Told when the layer library has popped a layer view (of domain 1 app, 2 page or 3 view). */
public interface EvneLorCallback {
    void f(int domain, Context context, View view);
}
