/*
 * Holds live-room timing marks for the whole process. A single instance is created lazily by a
 * synchronized getter, other code writes its public time fields, and toString formats them for
 * logging.
 */
package live.v0.config;

import app.common.helpers.MiscUtils;

public class LivePerformanceUtil {

    public static LivePerformanceUtil instance;
    public long enterRoomTime;
    public long playControlStartTime;
    public long playControlTime;
    public long firstFrameTime;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized LivePerformanceUtil getInstance() {
        if (null == instance) {
            instance = new LivePerformanceUtil();
        }
        return instance;
    }

    @Override
    public String toString() {
        // The total is printed as a constant 0 and is not computed from the fields.
        return MiscUtils.startBuilder("LivePerformanceUtil{")
                .append("mEnterRoomTime=").append(enterRoomTime)
                .append(", mPlayControlTimeStart=").append(playControlStartTime)
                .append(", mPlayControlTime=").append(playControlTime)
                .append(", mFirstFrameTime=").append(firstFrameTime)
                .append(", mTotalTime=").append(0L)
                .append('}').toString();
    }
}
