/*
 * Names the string constants that label an exposure type.
 */
package com.youku.xadsdk.bootad.honor;

public @interface ExposureType {
    String CLOSE = "CLOSE";
    String DEEPLINK = "DEEPLINK";
    String CUM = "CUM";
    String SUS = "SUS";
}
