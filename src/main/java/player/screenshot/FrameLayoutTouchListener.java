/*
 * Holds a ScreenShotImageCamera as a ScreenShotFrameLayout.TouchEventInterceptor; its body
 * declares no interception logic of its own.
 */
package player.screenshot;

import com.youku.player2.plugin.screenshot2.view.ScreenShotFrameLayout;

public class FrameLayoutTouchListener implements ScreenShotFrameLayout.TouchEventInterceptor {
    public final ScreenShotImageCamera owner;

    public FrameLayoutTouchListener(ScreenShotImageCamera owner) {
        this.owner = owner;
    }
}
