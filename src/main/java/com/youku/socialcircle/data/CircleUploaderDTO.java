package com.youku.socialcircle.data;

import com.youku.arch.v2.pom.feed.property.UploaderDTO;

/**
 * A circle as the recommend-circle slide shows it: the circle's uploader data (icon, name,
 * subtitle, action) with the circle's id and whether the user selected it in the slide.
 */
public class CircleUploaderDTO extends UploaderDTO {
    public long circleId;
    /** Selected in the slide (to be joined); toggled by taps. */
    public boolean uiSelected;

    /** The VIP level mark of the circle's uploader; null when it has none. */
    public String vipMarkUrl() {
        return vipUserInfo != null ? vipUserInfo.vipLevelIcon2 : null;
    }
}
