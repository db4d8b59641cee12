/*
 * Card data for the uploader profile slot, read through CardSlot: display fields come from public
 * fields, and the spm, scm and track info come from the attached action's ReportBean when one is
 * present.
 */
package app.detail.playend;

import android.text.TextUtils;

import app.main.player.action.CardSlot;
import app.player.helpers.PlayerUtHelper;

import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;

public class ReportInfo implements CardSlot {
    public boolean enabled;
    public int selectedState;
    public String title;
    public String url;
    public String iconUrl;
    public String ownerUid;
    public String subtitle;
    public ActionBean action;

    @Override
    public boolean isSelected() {
        // selectedState is an int, and only the value 1 counts as selected, so 0, 2 or -1 all read
        // as not selected.
        return selectedState == 1;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getOwnerUid() {
        return ownerUid;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getScm() {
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
    public String getSpm() {
        // Falls back to an spm built from fullplayer.profile when the action or its report is
        // missing, or when the report's spm is empty.
        String SPM_DEFAULT = PlayerUtHelper.buildSpm("fullplayer.profile");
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
    public String getFollowLabel() {
        // Ignores the action and always builds the spm from fullplayer.follow.
        return PlayerUtHelper.buildSpm("fullplayer.follow");
    }

    @Override
    public String getScmInfo() {
        // Gives the same scm as getScm, including null when the action or report is missing.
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
    public String getTrackInfoString() {
        // Gives the same track info string as getTrackInfo; both return null without an action or
        // report.
        if (action == null) {
            return null;
        }
        ReportBean report = action.getReport();
        if (report == null) {
            return null;
        }
        return report.getTrackInfoStr();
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
