/*
 * Contract for a view that is bound to a View together with a Bundle of arguments and is told when
 * it is ready.
 */
package app.vip.mvp.contract;

import android.os.Bundle;
import android.view.View;

public interface BundleViewCallback {
    void bindView(View view, Bundle bundle);
    void onReady();
}
