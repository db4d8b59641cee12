/*
 * Handles a failed setImageUrl load. It logs the failure in debug builds and shows the placeholder
 * only when no follow-up listener is chained. It then reports an image-load alarm and forwards the
 * same event to the chained listener, if there is one.
 */
package app.log3;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

public final class SetImageUrlFailListener implements b_2 {
    public final String url;
    public final b_2 next;
    public final TUrlImageView imageView;
    public final int placeholderRes;

    public SetImageUrlFailListener(String url, b_2 next, TUrlImageView imageView, int placeholderRes) {
        this.url = url;
        this.next = next;
        this.imageView = imageView;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public boolean onHappen(e_2 event) {
        a_2 fail = (a_2) event;

        if (DebugConfig.isDebug()) {
            String message = "";

            if (fail != null) {
                message = fail.c + "";
            }

            Logger2.logVerbose("ZalnoRix.Lormedor_ImgLoader", MiscUtils.startBuilder("setImageUrl fail-->url= ")
                    .append(url)
                    .append(";event=")
                    .append(message)
                    .toString());
        }

        // A chained next listener is left to handle the view; a placeholder of 0 or a null view
        // also skips this step.
        if (imageView != null && next == null &&
                placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        AlarmReporter.report(AlarmReporter.EVENT_IMAGE_LOAD, url,
                fail != null ? MiscUtils.appendAndBuild(fail.d, (new StringBuilder()).append(fail.c).append("_")) : "unknown"
        );
        // next receives the already-cast event after the alarm is sent; its return value is
        // ignored and this method still returns false.
        if (next != null) {
            next.onHappen(fail);
        }

        return false;
    }
}
