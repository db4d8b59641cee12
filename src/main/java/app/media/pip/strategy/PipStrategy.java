package app.media.pip.strategy;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Whether components of the same picture-in-picture type are folded together; a remote switch,
 * on unless turned off.
 */
public class PipStrategy {

    public static boolean isEnabled() {
        return !"0".equals(OrangeConfigImpl.a.getConfig("zalnorix_configures", "pipMergeEnabled", "1"));
    }
}
