package com.youku.android.dlna_plugin.data;

/**
 * The pay attributes of a cast video, parsed from the play info's pay_info_ext JSON text. The
 * library tag lists the content libraries the video belongs to.
 */
public class PayInfoExt {
    public String library_tag;

    public String getLibraryTag() {
        return library_tag;
    }

    public void setLibraryTag(String libraryTag) {
        this.library_tag = libraryTag;
    }
}
