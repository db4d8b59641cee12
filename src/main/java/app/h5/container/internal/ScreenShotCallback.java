/*
 * Consumer that tells the page about a screenshot by firing the onScreenShot event on the captured
 * wrapper, with the path from the received ScreenShotInfo as its data.
 */
package app.h5.container.internal;

import androidx.core.util.Consumer;

import com.hihonor.hm.h5.container.WebViewWrapper;
import com.hihonor.hm.h5.container.js.SupportEvents;
import com.hihonor.hm.h5.container.utils.ScreenShotUtil;

public final class ScreenShotCallback implements Consumer<ScreenShotUtil.ScreenShotInfo> {
    public final WebViewWrapper webViewWrapper;

    public ScreenShotCallback(WebViewWrapper webViewWrapper) {
        this.webViewWrapper = webViewWrapper;
    }

    @Override
    public final void accept(ScreenShotUtil.ScreenShotInfo info) {
        WebViewWrapper wrapper = this.webViewWrapper;
        wrapper.fireEvent(SupportEvents.onScreenShot, info.path);
    }
}
