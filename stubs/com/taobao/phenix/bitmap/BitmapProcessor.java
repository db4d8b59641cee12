// Stand-in for the Phenix image library's bitmap processor (com.taobao.phenix.bitmap): a step that
// turns a loaded bitmap into the one shown; the c.i0.z.j request stand-in runs it after loading.
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    /** Names the processing, so processed results of different steps are told apart. */
    String getId();

    /** The processed bitmap for the image loaded from key (its URL). */
    Bitmap process(String key, Bitmap source);
}
