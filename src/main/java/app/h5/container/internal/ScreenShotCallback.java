package app.h5.container.internal;

import app.util.ValueConsumer;

import com.hihonor.hm.h5.container.WebViewWrapper;
import com.hihonor.hm.h5.container.js.SupportEvents;
import com.hihonor.hm.h5.container.utils.ScreenShotUtil;

public final class ScreenShotCallback implements ValueConsumer {
    public final WebViewWrapper webViewWrapper;

    public ScreenShotCallback(WebViewWrapper webViewWrapper) {
        this.webViewWrapper = webViewWrapper;
    }

    @Override
    public final void accept(Object value) {
        WebViewWrapper wrapper = this.webViewWrapper;
        ScreenShotUtil.ScreenShotInfo info = (ScreenShotUtil.ScreenShotInfo)value;
        wrapper.fireEvent(SupportEvents.onScreenShot, info.path);
    }
}
