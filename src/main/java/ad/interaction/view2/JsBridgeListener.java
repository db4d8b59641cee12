/*
 * Holds the owning InteractionView for the JS bridge click callback and declares no methods of its
 * own.
 */
package ad.interaction.view2;

import com.youku.xadsdk.base.interaction.jsbridge.AdClickJSBridge;

public class JsBridgeListener implements AdClickJSBridge.ClickCallback {

    public final InteractionView owner;

    public JsBridgeListener(InteractionView owner) {
        this.owner = owner;
    }
}
