// Stand-in for WindVane's H5 developer-tool bridge (android.taobao.windvane.jsbridge.api.WVDevelopTool):
// it offers none of the SDK's own debug actions, so every action it is asked for is reported as not handled.
package android.taobao.windvane.jsbridge.api;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;

public class WVDevelopTool extends JsBridge {
    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        return false;
    }
}
