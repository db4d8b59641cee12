/*
 * Builds layout cache keys from the template id, the version and the orientation.
 */
package app.live.template;

import app.common.helpers.MiscUtils;

public class LayoutCacheKeys {
    public static LayoutCacheKeys instance;

    public static String buildCacheKey(String templateId, String versionName, boolean isLandscape){
        // For example, template abc, version 1.2.3 and landscape give
        // new_layout_templateId_abc_sdkVersion_1_2_3_orientation_landscape. A null versionName
        // throws NullPointerException.
        return MiscUtils.builderOfFive("new_layout_","templateId_",templateId, "_", "sdkVersion_")
                .append(versionName.replace(".", "_"))
                .append("_")
                .append("orientation_")
                .append(isLandscape?"landscape":"portrait").toString();
    }
}
