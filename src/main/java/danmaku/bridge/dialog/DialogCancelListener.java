/*
 * Stores the bridge handler it is given; no method is declared here.
 */
package danmaku.bridge.dialog;

import com.youku.danmaku.interact.plugin.widget.DanmakuSimpleDialog;

public final class DialogCancelListener implements DanmakuSimpleDialog.OnCancelListener {
    public final JsBridgeHandler handler;

    public DialogCancelListener(JsBridgeHandler handler) {
        this.handler = handler;
    }
}
