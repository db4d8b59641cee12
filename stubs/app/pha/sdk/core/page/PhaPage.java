// Stand-in for the Taobao progressive hybrid app container (PHA, renamed app.pha.sdk.core): one page of the
// container, with the handler its bridge calls go to.
package app.pha.sdk.core.page;

import app.pha.sdk.core.bridge.PhaBridgeHandler;

public class PhaPage {
    public volatile PhaBridgeHandler bridgeHandler;
}
