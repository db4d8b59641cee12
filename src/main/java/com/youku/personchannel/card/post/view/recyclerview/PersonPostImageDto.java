package com.youku.personchannel.card.post.view.recyclerview;

import com.yc.sdk.business.common.dto.base.BaseDTO;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PersonPostImageDto extends BaseDTO {
     private final String imageUrl;
      private boolean showCover;
     private String coverString;

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final boolean getShowCover() {
        return this.showCover;
    }

    public final String getCoverString() {
        return this.coverString;
    }

    public final void setShowCover(boolean z) {
        this.showCover = z;
    }

    public final void setCoverString(String str) {
        this.coverString = str;
    }

    // Uses the defaults for the parameters flagged in mask.
    public PersonPostImageDto(String str, boolean showCover, String cover, int mask, DefaultConstructorMarker marker) {
        // Bit 2 makes showCover default to false and bit 4 makes cover default to "". The url has
        // no default. For example, mask 6 with ("u", true, "x") gives ("u", false, "").
        this(str, (mask & 2) != 0 ? false : showCover, (mask & 4) != 0 ? "" : cover);
    }

    public PersonPostImageDto(String str, boolean z, String cover) {
        super();
        this.imageUrl = str;
        this.showCover = z;
        this.coverString = cover;
    }
}
