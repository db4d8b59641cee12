package com.video.middleware.api.app.mode;

import android.content.Context;

/**
 * Layout settings that depend on the app's display mode.
 */
public interface ModeConfigProvider {
    int getSpan(Context context, int mode);
}
