/*
 * Holds the app credentials, room, channel and user ids, nonce, timestamp and signature for
 * joining an RTC audio session, with audio-only mode on by default.
 */
package app.rtc.session;

public class RtcAudioConfig {
    public String appId;
    public String appKey;
    public String roomId;
    public String channelId;
    public String userId;
    public String nonce;
    public long timeStamp;
    public String signature;
    public String[] extraIds;
    public boolean audioOnlyMode = true;

    public RtcAudioConfig() {
    }

    @Override
    public String toString() {
        // Leaves out signature and extraIds, and prints a fixed push model value of 4 under
        // m-prefixed labels.
        return "RtcAudioConfig{" +
                "mAppID='" + this.appId + '\'' +
                ", mAppKey='" + this.appKey + '\'' +
                ", mRoomId='" + this.roomId + '\'' +
                ", mChannelId='" + this.channelId + '\'' +
                ", mUserId='" + this.userId + '\'' +
                ", mNonce='" + this.nonce + '\'' +
                ", mTimeStamp=" + this.timeStamp +
                ", mPushModel=" + 4 +
                ", mAudioOnlyMode=" + this.audioOnlyMode +
                '}';
    }
}
