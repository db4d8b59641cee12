/*
 * Decides at construction whether download auto-delete is on by combining a remotely configured
 * rate, the stored preference and a sample gate, and saves the flag when the rate forced or
 * sampled it.
 */
package download.vip.acc;

import app.core.debug.api.config.DebugConfig;
import app.context.AppContext;
import common.app.middleware.provider.storage.PreferenceUtils;
import cdn.segment.download.ConfigReader;
import app.experiment.gate.SampleGate;

@Deprecated
public class AutoDeleteConfig {
    public static AutoDeleteConfig instance;
    public boolean enabled = false;

    public AutoDeleteConfig() {
        try {
            boolean save2SP = false;
            AppContext.initApplication();
            String rateStr = ConfigReader.getString(AppContext.application, "download_autodelete_rate");
            float rate = -1f;
            try {
                rate = Float.parseFloat(rateStr);
            } catch (Exception e) {
            }

            enabled = PreferenceUtils.getBoolean("KEY_AUTODELETE_DOWNLOAD", false);
            // An absent or unparsable rate stays -1 and keeps the stored value; "0" saves false; a
            // positive rate resamples only a stored false, so a stored true stays.
            if (rate <= -1) {
                // 不用动
            } else if (rate <= 0) {
                enabled = false;
                save2SP = true;
            } else if (!enabled) {
                enabled = SampleGate.isInSample("STRAGE_AUTO_DOWNLOAD", rate);
                save2SP = true;
            }
            boolean debug = DebugConfig.debug;
            if (save2SP) {
                PreferenceUtils.putBoolean("KEY_AUTODELETE_DOWNLOAD", enabled);
            }
        } catch (Exception e) {
        }
    }

}
