package app.core.common.api.feature;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Whether feed covers are loaded scaled down (remote switch "scaleCover", off unless "1").
 */
public class ToastUtil2 {

    private static Boolean scaleCover;

    public static boolean isScaleCoverEnabled() {
        if (scaleCover == null) {
            scaleCover = "1".equals(OrangeConfigImpl.a.getConfig("zalnorix_configures", "scaleCover", "0"));
        }
        return scaleCover;
    }
}
