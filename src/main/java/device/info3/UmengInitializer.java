/*
 * Configures and starts the Umeng common SDK at most once. It skips the work if this object or the
 * SDK reports it is already initialized, enables logging only for internal builds, turns on
 * encryption and then calls init.
 */
package device.info3;

import app.boot.task.BootEnvironment;

import com.umeng.commonsdk.UMConfigure;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class UmengInitializer {
    public boolean initialized = false;
    public static final UmengInitializer instance = new UmengInitializer();

    public void init() {
        // Returns early once this object is marked initialized.
        if (initialized) {
            boolean log = BootEnvironment.isInternal;
            return;
        }
        // The SDK's own status is also checked, which guards against init being called from
        // elsewhere.
        if (UMConfigure.getInitStatus()) {
            boolean log2 = BootEnvironment.isInternal;
            return;
        }
        if (BootEnvironment.isInternal) {
            UMConfigure.setLogEnabled(true);
        }
        // Encryption is switched on before init so it applies from the first report.
        UMConfigure.setEncryptEnabled(true);
        // Uses the boot app context and the key and channel from the key-center constants. The 1
        // is passed as the device type and no push secret is given.
        UMConfigure.init(BootEnvironment.appContext, YkKeyCenterConstant.getUMengKey(), YkKeyCenterConstant.getUMengChannel(), 1, null);
    }
}
