/*
 * Holds one post image URL, set once, together with a cover flag and cover text that can be
 * changed later.
 */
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

    public final void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public final void setCoverString(String cover) {
        this.coverString = cover;
    }

    // Uses the defaults for the parameters flagged in mask.
    public PersonPostImageDto(String imageUrl, boolean showCover, String cover, int mask, DefaultConstructorMarker marker) {
        // Bit 2 resets showCover to false and bit 4 resets cover to the empty string, while
        // imageUrl is always passed through. For example, mask 6 gives (imageUrl, false, "")
        // whatever the other two arguments were.
        this(imageUrl, (mask & 2) != 0 ? false : showCover, (mask & 4) != 0 ? "" : cover);
    }

    public PersonPostImageDto(String imageUrl, boolean showCover, String cover) {
        super();
        this.imageUrl = imageUrl;
        this.showCover = showCover;
        this.coverString = cover;
    }
}
