/*
 * Plain holder for one video entry's strings and ints, moved between Android components as a
 * Parcelable and printed for logging by toString. writeToParcel and the Parcel constructor move
 * the fields as one fixed sequence, so the two must list them in the same order and with the same
 * types. The CREATOR rebuilds instances through that Parcel constructor.
 */
package com.renvomex.searchsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.helpers.MiscUtils;

public class CommonVideoInfo implements Parcelable {
    public String video_id = null;
    public int type = 0;
    public String title = null;
    public String seconds = null;
    public String total_vv = null;
    public String playlistid = null;
    public String url = null;
    public String url_imge = null;
    public String url_live = null;
    public String cid = null;
    public String siteIcon;
    public int site;
    public String siteName;
    public String gamePageId;

    public CommonVideoInfo() {}

    @Override
    public String toString() {
        // Each appendQuoted call receives a field value together with the label of the field that
        // follows it, so the label passed in one call names the value passed in the next. siteIcon
        // is not printed, and total_vv is printed after url_live.
        StringBuilder str = MiscUtils.createBuilder("CommonVideoInfo{video_id='");
        MiscUtils.appendQuoted(str, this.video_id, '\'', ", type=");
        str.append(this.type);
        str.append(", title='");
        MiscUtils.appendQuoted(str, this.title, '\'', ", seconds='");
        MiscUtils.appendQuoted(str, this.seconds, '\'', ", playlistid='");
        MiscUtils.appendQuoted(str, this.playlistid, '\'', ", url='");
        MiscUtils.appendQuoted(str, this.url, '\'', ", url_imge='");
        MiscUtils.appendQuoted(str, this.url_imge, '\'', ", url_live='");
        MiscUtils.appendQuoted(str, this.url_live, '\'', ", total_vv='");
        MiscUtils.appendQuoted(str, this.total_vv, '\'', ", cid='");
        MiscUtils.appendQuoted(str, this.cid, '\'', ", site=");
        str.append(this.site);
        str.append(", siteName='");
        MiscUtils.appendQuoted(str, this.siteName, '\'', ", game_page_id='");
        return MiscUtils.appendQuotedAndBuild(str, this.gamePageId, '\'', '}');
    }

    public static final Parcelable.Creator<CommonVideoInfo> CREATOR = new Parcelable.Creator() {
        public CommonVideoInfo createFromParcel(Parcel in) {
            return new CommonVideoInfo(in);
        }

        public CommonVideoInfo[] newArray(int size) {
            return new CommonVideoInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: siteIcon follows siteName, and the two ints sit between
        // strings. A new field must be added at the same position in the Parcel constructor.
        dest.writeString(video_id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(seconds);
        dest.writeString(total_vv);
        dest.writeString(playlistid);
        dest.writeString(url);
        dest.writeString(url_imge);
        dest.writeString(url_live);
        dest.writeString(cid);
        dest.writeInt(site);
        dest.writeString(siteName);
        dest.writeString(siteIcon);
        dest.writeString(gamePageId);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A mismatch would shift every later value
     * into the wrong field, or read an int where a string was written.
     */
    public CommonVideoInfo(Parcel in) {
        video_id = in.readString();
        type = in.readInt();
        title = in.readString();
        seconds = in.readString();
        total_vv = in.readString();
        playlistid = in.readString();
        url = in.readString();
        url_imge = in.readString();
        url_live = in.readString();
        cid = in.readString();
        site = in.readInt();
        siteName = in.readString();
        siteIcon = in.readString();
        gamePageId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
