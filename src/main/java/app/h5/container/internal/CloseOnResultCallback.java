/*
 * Consumer that finishes the captured WebActivity only when the result is exactly "true"; any
 * other string, or null, leaves it open.
 */
package app.h5.container.internal;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.hihonor.hm.h5.container.WebActivity;

public final class CloseOnResultCallback implements Consumer<String> {
    public final WebActivity activity;

    public CloseOnResultCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String result) {
        Activity target = this.activity;
        if ("true".equals(result)) {
            target.finish();
        }
    }
}
