package com.youku.live.livesdk.wkit.widget;

import app.player.plugin.impl.BaseWidget;

/**
 * A layer that stacks its children on top of each other ("Stack" widget type).
 */
public class BaseStackWidget extends BaseWidget {
}
