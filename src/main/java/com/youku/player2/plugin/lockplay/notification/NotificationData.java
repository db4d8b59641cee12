/*
 * Carries what a playback notification shows: title, text, cover image, play state, progress and
 * navigation flags. It packs these into a Parcel so they can cross component or process
 * boundaries. writeToParcel and the Parcel constructor must write and read the fields in exactly
 * the same order and types, because a Parcel stores no field names. CREATOR is the hook the
 * framework uses to rebuild instances through that constructor.
 */
package com.youku.player2.plugin.lockplay.notification;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class NotificationData implements Parcelable {

    public final String title;
    public String content;
    public int sequence;
    public Bitmap cover;
    public boolean isPlaying;
    public int progressMax;
    public int currentProgress;
    /**
     * These defaults apply only to instances made with the title constructor; the Parcel
     * constructor overwrites them from the stream.
     */
    public boolean isNextVideo=true;
    public boolean isLastVideo=true;
    public boolean isLocalVideo=false;

    public NotificationData(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NotificationData{");
        sb.append("title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", sequence=").append(sequence);
        sb.append(", cover=").append(cover);
        sb.append(", isPlaying=").append(isPlaying);
        sb.append(", progressMax=").append(progressMax);
        sb.append(", currentProgress=").append(currentProgress);
        sb.append(", isNextVideo=").append(isNextVideo);
        sb.append(", isLastVideo=").append(isLastVideo);
        sb.append(", isLocalVideo=").append(isLocalVideo);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.sequence);
        // writeParcelable writes the class name ahead of the data, and a null cover round-trips as
        // null.
        dest.writeParcelable(this.cover, flags);
        // Each boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (this.isPlaying ? 1 : 0));
        dest.writeInt(this.progressMax);
        dest.writeInt(this.currentProgress);
        dest.writeByte((byte) (this.isNextVideo ? 1 : 0));
        dest.writeByte((byte) (this.isLastVideo ? 1 : 0));
        dest.writeByte((byte) (this.isLocalVideo ? 1 : 0));
    }

    public NotificationData(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.sequence = in.readInt();
        // Bitmap's class loader is passed so that readParcelable can rebuild the bitmap that
        // writeParcelable wrote.
        this.cover = in.readParcelable(Bitmap.class.getClassLoader());
        this.isPlaying = in.readByte() != 0;
        this.progressMax = in.readInt();
        this.currentProgress = in.readInt();
        this.isNextVideo = in.readByte() != 0;
        this.isLastVideo = in.readByte() != 0;
        this.isLocalVideo = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NotificationData> CREATOR = new Parcelable.Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel source) {
            return new NotificationData(source);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
