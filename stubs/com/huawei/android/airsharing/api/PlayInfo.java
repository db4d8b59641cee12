// Stand-in for the Huawei cast SDK (com.huawei.android.airsharing.api): what to play on a cast
// device: the media kind, its repeat mode, int settings (such as the seek position) and the
// media's metadata (its address and title).
package com.huawei.android.airsharing.api;

import android.os.Bundle;

public class PlayInfo {
    public final EHwMediaInfoType mediaType;
    public final ERepeatMode repeatMode;
    public final Bundle values = new Bundle();
    private MediaMetadata metadata;

    public PlayInfo(EHwMediaInfoType mediaType, ERepeatMode repeatMode) {
        this.mediaType = mediaType;
        this.repeatMode = repeatMode;
    }

    public void putInt(String key, int value) {
        values.putInt(key, value);
    }

    /** Returns false when metadata is null. */
    public boolean putMediaMetadata(MediaMetadata metadata) {
        if (metadata == null) {
            return false;
        }
        this.metadata = metadata;
        return true;
    }

    public MediaMetadata getMediaMetadata() {
        return metadata;
    }

    public class MediaMetadata {
        public final Bundle values = new Bundle();

        public void putString(String key, String value) {
            values.putString(key, value);
        }
    }
}
