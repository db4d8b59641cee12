/*
 * Forwards screenshot checks and gallery saving to the screenshot upload helpers and returns their
 * results unchanged.
 */
package com.youku.player.service_impl;

import android.content.Context;

import app.screenshot.upload.ScreenshotHelper;
import app.screenshot.upload.Utils;
import youku.player.util.ScreenShotProvider;

public class ScreenShotProviderImpl implements ScreenShotProvider {
    @Override
    public boolean isSafeVideoSizeValue(int videoSize) {
        return Utils.isOddPositive(videoSize);
    }

    @Override
    public String saveImageToPictureDir(Context context, String bitmapPath) {
        return ScreenshotHelper.saveImageToGallery(context,bitmapPath);
    }
}
