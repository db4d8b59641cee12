package org.chromium.support_lib_boundary;

/** Stand-in for the WebView support-library boundary interface of WebSettings (called members only). */
public interface WebSettingsBoundaryInterface {
    void setForceDark(int forceDarkMode);

    int getForceDark();
}
