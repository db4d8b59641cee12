package com.youku.newdetail.data;

/**
 * The atmosphere that picks the detail page's theme: "dark" or "light" forces that theme, any other
 * identifier leaves the page on the system's.
 */
public class ThemeIdentifierAtmoData extends BaseAtmosphereData {
    public String themeIdentifier;
}
