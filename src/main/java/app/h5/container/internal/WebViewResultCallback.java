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
        // The picked file (GetContent gives one Uri, or null when cancelled) goes to the page's chooser.
        ChromeClientDelegate client = wrapper.chromeClientWrapper;
        if (client != null && client.filePathCallback != null) {
            client.filePathCallback.onReceiveValue(result instanceof android.net.Uri ? new android.net.Uri[] {(android.net.Uri) result} : null);
            client.filePathCallback = null;
        }
    }
}
