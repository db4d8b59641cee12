package com.youku.live.dsl.download;

import android.content.Context;

/**
 * Checks for an installed app and leads the user to download it.
 */
public interface IGuideDownloadApp {
    boolean isInstalled(Context context, String packageName);

    void guideDownload(Context context);
}
