/*
 * Rendering type codes: 0 for template rendering, 1 for self rendering.
 */
package com.youku.xadsdk.utils;

public @interface GlobalConfig$AD_RENDERING_TYPE {
    int TEMPLATE_RENDERING = 0;
    int SELF_RENDERING = 1;
}
