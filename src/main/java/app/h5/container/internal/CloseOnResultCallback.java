package app.h5.container.internal;

import android.app.Activity;

import app.util.ValueConsumer;

import com.hihonor.hm.h5.container.WebActivity;

public final class CloseOnResultCallback implements ValueConsumer {
    public final WebActivity activity;

    public CloseOnResultCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        Activity target = this.activity;
        String result = (String)value;
        if ("true".equals(result)) {
            target.finish();
        }
    }
}
