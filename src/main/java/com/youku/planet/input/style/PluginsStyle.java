package com.youku.planet.input.style;

import app.base.input.core.style.BaseStyle;

/**
 * The "PluginsStyle" section of the input panel's style document.
 */
public class PluginsStyle extends BaseStyle {
}
