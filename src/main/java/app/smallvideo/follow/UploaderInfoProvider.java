/*
 * Exposes an item's uploader and follow data under two interfaces. The UploaderInfo getters read
 * the uploader and follow fields, and the CardSlot getters delegate to them. Spm strings are built
 * from the item's report extend and position by buildSpm, with fixed fallbacks when that yields
 * nothing. Most getters return null when the field they read is null.
 */
package app.smallvideo.follow;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.player.info.UploaderInfo;
import app.feed.util2.FeedUtils;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;

public class UploaderInfoProvider implements UploaderInfo, app.main.player.action.CardSlot {
    public ComponentItem item;
    public UploaderDTO uploader;
    public FollowDTO follow;

    @Override
    public String getFollowSpm() {
        // With no item or report extend, buildSpm returns null and the fixed fullplayer follow spm
        // is used.
        String spm = buildSpm(item, "follow");
        return TextUtils.isEmpty(spm) ? "micro.microplayer.fullplayer.follow" : spm;
    }

    @Override
    public String getProfileSpm() {
        // Same fallback rule as the follow spm, with the profile route.
        String spm = buildSpm(item, "profile");
        return TextUtils.isEmpty(spm) ? "micro.microplayer.fullplayer.profile" : spm;
    }

    @Override
    public boolean isFollowed() {
        return follow != null && follow.isFollow;
    }

    @Override
    public String getLiveRoomId() {
        // String.valueOf turns the uploader's live room id into text; no uploader gives null.
        return uploader != null ? String.valueOf(uploader.getLiveRoomId()) : null;
    }

    @Override
    public String getOwnerUid() {
        return follow != null ? follow.getId() : null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getProfileScm() {
        return null;
    }

    @Override
    public String getUploaderTrackInfo() {
        // getUploaderTrackInfo and getTrackInfo return the same uploader value.
        return uploader != null ? uploader.getTrackInfo() : null;
    }

    @Override
    public String getTrackInfo() {
        return uploader != null ? uploader.getTrackInfo() : null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getIcon() {
        // Unlike the other uploader getters, this returns an empty string when there is no
        // uploader, so getIconUrl is never null.
        return uploader != null ? uploader.getIcon() : "";
    }

    @Override
    public String getFollowScm() {
        return null;
    }

    @Override
    public boolean isLiving() {
        // Only a living value of exactly 1 counts as live.
        return uploader != null && uploader.living == 1;
    }

    /** The follow button is on when the uploader is followed. */
    @Override
    public boolean isSelected() {
        return isFollowed();
    }

    /** Following is offered only when the item carries follow data. */
    @Override
    public boolean isEnabled() {
        return follow != null;
    }

    /** The uploader's page; null without an uploader action. */
    @Override
    public String getUrl() {
        return uploader != null && uploader.action != null ? uploader.action.value : null;
    }

    @Override
    public String getIconUrl() {
        return getIcon();
    }

    @Override
    public String getScm() {
        // The CardSlot getters from here on delegate to the UploaderInfo getters above.
        return getFollowScm();
    }

    @Override
    public String getSpm() {
        return getFollowSpm();
    }

    /** The profile spm, for the panel's second (profile) exposure. */
    @Override
    public String getFollowLabel() {
        return getProfileSpm();
    }

    @Override
    public String getScmInfo() {
        return getProfileScm();
    }

    @Override
    public String getTrackInfoString() {
        return getUploaderTrackInfo();
    }

    /**
     * Joins spmAB, ".fullplayer_", the item's position index, "1." and the route. For example,
     * spmAB "a.b", position index 3 and route "follow" give "a.b.fullplayer_31.follow". A null
     * item or missing report extend gives null.
     */
    public static String buildSpm(ComponentItem item, String route) {
        if (item != null) {
            ReportExtend reportExtend = FeedUtils.getItemReportExtend(item);
            if (reportExtend != null) {
                return reportExtend.spmAB
                        + ".fullplayer_" + item.getCoordinate().positionIndex
                        + "1." + route;
            }
        }
        return null;
    }
}
