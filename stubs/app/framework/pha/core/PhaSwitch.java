// Stand-in for the Taobao progressive hybrid app container (PHA, renamed app.framework.pha.core): its
// on/off switch. The container is on once the SDK was set up in this process.
package app.framework.pha.core;

import app.pha.sdk.core.PhaSdk;

public class PhaSwitch {
    private static final PhaSwitch INSTANCE = new PhaSwitch();

    public static PhaSwitch getInstance() {
        return INSTANCE;
    }

    /** Whether pages may open in the PHA container: only after the SDK's setup. */
    public boolean isEnabled() {
        return PhaSdk.isSetup();
    }
}
