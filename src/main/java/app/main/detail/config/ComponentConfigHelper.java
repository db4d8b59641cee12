package app.main.detail.config;

import android.text.TextUtils;

import com.youku.detail.constant.PageMode;

/** Which component config file a detail page of a page mode uses. */
public final class ComponentConfigHelper {

    private static final String PREFIX = "android.resource://newdetail/raw/detail_";

    private ComponentConfigHelper() {
    }

    /**
     * The normal page (and an unknown mode) uses the detail config; another mode uses the config
     * named after it, e.g. "...detail_pugv_component_config".
     */
    public static String getConfigFileName(PageMode pageMode) {
        if (pageMode == null || pageMode == PageMode.NORMAL || TextUtils.isEmpty(pageMode.getPageMode())) {
            return PREFIX + "component_config";
        }
        return PREFIX + pageMode.getPageMode() + "_component_config";
    }

    /** The component config (its file's url) of a detail page of this page mode. */
    public static String getComponentConfig(PageMode pageMode) {
        return getConfigFileName(pageMode);
    }
}
