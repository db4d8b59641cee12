// Stand-in for the native barrage renderer's bitmap helper (com.youku.android.barrage.utils):
// hands a bitmap's pixels to the renderer as bytes.
package com.youku.android.barrage.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class OPRBitmapUtils {

    /** The bitmap's pixels in its own format, row by row; null for a missing or recycled one. */
    public static byte[] getBitmapDataQuick(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
}
