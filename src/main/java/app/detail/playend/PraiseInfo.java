/*
 * Like data for a video, read through FollowAndLikeTrack: count, liked state and uid come straight
 * from public fields, while the tracking getters read the action's ReportBean.
 */
package app.detail.playend;

import android.text.TextUtils;

import app.detail.switches.DetailIntentParser;
import app.main.player.action.FollowAndLikeTrack;
import app.player.helpers.PlayerUtHelper;

import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;

public class PraiseInfo implements FollowAndLikeTrack {
    public int count;
    public boolean praised;
    public String uid;
    public ActionBean action;

    @Override
    public boolean isPraised() {
        return praised;
    }

    @Override
    public String getCountText() {
        // The raw count is formatted by DetailIntentParser.formatPlayCount.
        return DetailIntentParser.formatPlayCount(count);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getPraiseLabel() {
        // Falls back to an spm built from fullplayer.praise when the action or its report is
        // missing, or when the report's spm is empty.
        String SPM_DEFAULT = PlayerUtHelper.buildSpm("fullplayer.praise");
        if (action == null) {
            return SPM_DEFAULT;
        }
        ReportBean report = action.getReport();
        if (report == null) {
            return SPM_DEFAULT;
        }
        if (TextUtils.isEmpty(report.getSPMABCD())) {
            return SPM_DEFAULT;
        }
        return report.getSPMABCD();
    }

    @Override
    public String getSCM() {
        // Unlike the label, the scm and track info have no default and return null when the action
        // or report is missing.
        if (action == null) {
            return null;
        }
        ReportBean report = action.getReport();
        if (report == null) {
            return null;
        }
        return report.getSCMABCD();
    }

    @Override
    public String getTrackInfo() {
        if (action == null) {
            return null;
        }
        ReportBean report = action.getReport();
        if (report == null) {
            return null;
        }
        return report.getTrackInfoStr();
    }
}
