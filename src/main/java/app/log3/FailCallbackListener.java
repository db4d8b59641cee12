/*
 * On an image-load failure, hands the callback an ImageFailEvent built from the event's b and c
 * fields, then reports an image-load alarm for the url; always returns false.
 */
package app.log3;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;

import app.common.helpers.MiscUtils;
import image.loader.event.ImageFailEvent;

public final class FailCallbackListener implements b_2 {
    public final ImageLoadErrorCallback callback;
    public final String url;

    public FailCallbackListener(ImageLoadErrorCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public boolean onHappen(e_2 event) {
        a_2 fail = (a_2) event;
        if (callback != null) {
            callback.onLoadFailed(fail != null ? new ImageFailEvent(fail.b, fail.c) : null);
        }
        // For the alarm detail, field d and a builder holding c plus "_" are passed to
        // appendAndBuild; a null event reports "unknown".
        AlarmReporter.report(AlarmReporter.EVENT_IMAGE_LOAD, url,
                fail != null ? MiscUtils.appendAndBuild(fail.d, (new StringBuilder()).append(fail.c).append("_")) : "unknown"
        );
        return false;
    }
}
