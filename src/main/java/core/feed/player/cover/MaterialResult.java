package core.feed.player.cover;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.base.ReportExtend;

import java.util.HashMap;

/**
 * Images of feed cards: loads a card's cover and binds the spm of an image for click and
 * exposure tracking.
 */
public class MaterialResult {

    /** Height of a 16:9 feed cover on this screen; 0 until the first cover is sized. */
    public static int coverHeight;

    /**
     * Loads the cover: the resized url when there is one, else the original url; the view is
     * then bound to the report's spm (when report is set).
     */
    public static void loadCover(String resizedUrl, String url, TUrlImageView view, Context context, ReportExtend report) {
        if (view == null) {
            return;
        }
        view.setImageUrl(!TextUtils.isEmpty(resizedUrl) ? resizedUrl : url);
        if (report != null) {
            bindSpm(view, report.spm, report.scm, report.trackInfo);
        }
    }

    /** Binds spm, scm and track info to the view, so its clicks and exposure are tracked under them. */
    public static void bindSpm(View view, String spm, String scm, String trackInfo) {
        if (view == null || TextUtils.isEmpty(spm)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("spm", spm);
        params.put("scm", scm == null ? "" : scm);
        params.put("track_info", trackInfo == null ? "" : trackInfo);
        ServiceFacade.bindAutoTracker(view, params, "all_tracker");
    }

    public static void bindReport(View view, String spm, String scm, String trackInfo) {
        bindSpm(view, spm, scm, trackInfo);
    }
}
