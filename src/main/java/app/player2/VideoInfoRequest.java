package app.player2;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import app.video.playback.error.GoPlayException;
import app.media.ups.callback.DisplayCallback;

/**
 * 请求视频数据的方式。
 */
public interface VideoInfoRequest {

    /**
     * Declares no methods.
     */
    interface Listener {

        /** The request that gets the video info of this play. */
        VideoInfoRequest createRequest(PlayVideoInfo playVideoInfo);
    }

    /**
     * A callback that takes the info in two steps: at once (early, e.g. from a cache), and again a
     * moment later unless the request was cancelled by then.
     */
    interface Callback extends Callback2 {
        void onEarlySuccess(SdkVideoInfo videoInfo);

        void onDelayedSuccess(SdkVideoInfo videoInfo);
    }

    /**
     * 在视频信息请求过程中得到的各种信息
     */
    interface ExtendedCallback extends Callback2 {
        /**
         * Reports intermediate status while the request runs.
         */
        void onStatus(Object liveVideoInfoEntity);

        void onInfoUpdate(SdkVideoInfo videoInfo);

        /** The first, partial answer: a BasicVideoInfo of the first slice or an SdkVideoInfo. */
        void onPrerequisiteResult(Object response);

        /** The full answer that follows the partial one. */
        void onSecondVideoInfo(SdkVideoInfo videoInfo);

        /** The video-info (UPS) answer as parsed. */
        void onUpsResult(com.youku.upsplayer.ParseResult.UpsResult result);
    }

    /**
     * onPartial may come any number of times; UpsVideoInfoRequest sends at most one final result.
     */
    interface Callback2 {
        /**
         * 已经获取部分数据。
         *
         * @param displayCallback 显示信息
         */
        void onPartial(DisplayCallback displayCallback);

        /**
         * 已经完成了视频信息的获取。
         *
         * @param videoInfo SdkVideoInfo
         */
        void onSuccess(SdkVideoInfo videoInfo);

        /**
         * 获取视频信息出现了错误。
         *
         * @param error 错误
         */
        void onFailed(GoPlayException error);
    }

    /**
     * Stops delivery of results to the callback.
     */
    void cancel();

    void setEnabled(boolean enabled);


    /**
     * requestVideoInfo 请求视频信息。
     *
     * @param requestVideoInfo PlayVideoInfo 视频信息
     * @param callback         Callback
     */
    void requestVideoInfo(PlayVideoInfo requestVideoInfo, Callback2 callback);
}
