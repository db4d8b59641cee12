package app.h5.container.internal;

import androidx.activity.result.ActivityResultCallback;

import com.hihonor.hm.h5.container.WebViewWrapper;

public final class WebViewResultCallback implements ActivityResultCallback {
    public final WebViewWrapper wrapper;

    public WebViewResultCallback(WebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onActivityResult(Object result) {
    }
}
