package com.youku.live.livesdk.wkit.widget;

import app.player.plugin.impl.BaseWidget;

/**
 * The room background layer ("Back" widget type); its children are laid out by the container.
 */
public class BaseBackWidget extends BaseWidget {
}
