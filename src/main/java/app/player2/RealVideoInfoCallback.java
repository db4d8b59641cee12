/*
 * Handles the answer to the full video-info request made after playback started from the first
 * slice, and aligns the playing stream with the complete stream list. On success it copies the DRM
 * key and UPS info into the held SdkVideoInfo. It then picks the stream that matches the current
 * one and passes that stream's start time, DRM key and URL to the media player. The success and
 * failure paths cast the callback to CompletionFailureHandler to reach the player, so the callback
 * must be one. Each failed check clears realVideoRequesting and reports an error code through
 * onError.
 */
package app.player2;

import android.os.Message;
import android.text.TextUtils;

import app.video.playback.error.GoPlayException;
import app.media.player2.stream.BitStreamMatcher;
import lib.player.sdk.stream.StreamInfo;
import app.media.ups.callback.DisplayCallback;
import lib.player.ups.model.UpsInfo;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.player.BaseMediaPlayer2;

import java.util.Arrays;

public class RealVideoInfoCallback implements VideoInfoRequest.Callback2 {
    
    /**
     * Info of the stream already playing; onSuccess updates this object in place rather than
     * adopting realVideoInfo.
     */
    public final SdkVideoInfo videoInfo;
    public final RequestContext.Callback2 callback;    
    public final RequestContext flowContext;

    public RealVideoInfoCallback(RequestContext flowContext, RequestContext.Callback2 callback, 
                                 SdkVideoInfo videoInfo) {
        this.flowContext = flowContext;
        this.callback = callback;
        this.videoInfo = videoInfo;
    }
    
    /**
     * Request failures go straight to onDataCompletionFailed; realVideoRequesting is not cleared
     * on this path.
     */
    @Override
    public void onFailed(GoPlayException error) {
        // 请求正片播放信息失败
        ((CompletionFailureHandler) this.callback).onDataCompletionFailed(error);
    }

    /**
     * Partial answers are ignored; only the final onSuccess or onFailed acts.
     */
    @Override
    public void onPartial(DisplayCallback displayCallback) {
        
    }

    @Override
    public void onSuccess(SdkVideoInfo realVideoInfo) {
        // A missing active UPS result fails with 27008 before anything in videoInfo is changed.
        UpsInfo upsInfo = realVideoInfo.getActiveUpsResult();
        if (upsInfo == null) {
            // ups下发的videoInfo是空
            CompletionFailureHandler handler = (CompletionFailureHandler) this.callback;
            BasePlayerImpl player = handler.player;
            player.realVideoRequesting = false;
            player.logFlow("首片起播后补全数据失败ups下发的videoInfo是空");
            Message message = new Message();
            message.what = 0;
            message.arg1 = 27008;
            handler.player.onError(null, message);
            return;
        }
        // 选取码流
        StreamInfo currentStream = this.videoInfo.currentStream;
        // Alignment needs the stream already playing; without it the error is 27006, again before
        // videoInfo is updated.
        if (currentStream == null) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "RealVideoInfoRequest currentBitStream is null");
            CompletionFailureHandler handler = (CompletionFailureHandler) this.callback;
            BasePlayerImpl player = handler.player;
            player.realVideoRequesting = false;
            player.logFlow("首片起播后补全数据失败当前码流为空");
            Message message = new Message();
            message.what = 0;
            message.arg1 = 27006;
            handler.player.onError(null, message);
            return;
        }
        
        AdapterForTLog.loge("YKPlayer-MelroVik", "RealVideoINfoRequest 开始补全码流列表，并与当前码流对齐" + currentStream);

        // 更新数据
        videoInfo.drmR1Key = realVideoInfo.drmR1Key;
        // After this update the held info carries the new UPS data even if a later step fails, and
        // the matcher below is built from it.
        videoInfo.setUpsVideoInfo(this.flowContext.context, upsInfo, this.flowContext.requestParams);

        // 需要对齐的码流信息
        String targetStreamType = currentStream.streamType;
        String targetStreamCode = currentStream.streamCode;

        // An empty target type fails with 27009 after videoInfo has already been updated.
        if (TextUtils.isEmpty(targetStreamType)) {
            CompletionFailureHandler handler = (CompletionFailureHandler) this.callback;
            BasePlayerImpl player = handler.player;
            player.realVideoRequesting = false;
            player.logFlow("首片起播后补全数据失败streamType为空，无法匹配");
            Message message = new Message();
            message.what = 0;
            message.arg1 = 27009;
            handler.player.onError(null, message);
            return;
        }

        BitStreamMatcher matcher = new BitStreamMatcher(videoInfo);

        // 匹配完整准确的码流对象
        StreamInfo matchingStream = null;
        // Smallest weight distance seen so far among fallback candidates; it starts at
        // Double.MAX_VALUE, so the first finite distance is always kept.
        double v = Double.MAX_VALUE;
        
        MediaMap.Entry mapping = MediaMap.lookup(targetStreamType);
        // Defaults used when MediaMap has no entry: mediaType 2 and clarity 0, so only streams
        // with clarity 0 can then match by clarity.
        int mediaType = 2;
        int clarity = 0;
        if (mapping != null) {
            mediaType = mapping.mediaType;
            clarity = mapping.quality;
        }

        double targetWeight = matcher.weightOf(mediaType);

        for (StreamInfo videoStream : matcher.streams) {
            // mediaType belongs to the target, so when it is 9 every stream is skipped and the
            // result is error 27005.
            if (mediaType == 9) {
                continue;
            }

            String streamType = videoStream.streamType;
            String streamCode = videoStream.streamCode;
            // display配置为"2"的码流被过滤
            JSONObject displayConfig = matcher.displayConfig;
            JSONObject codeConfig;
            JSONObject typeConfig;
            // A stream is dropped when displayConfig[streamCode][streamType].display is "2"; if
            // any level of that lookup is missing, the stream stays.
            if (displayConfig != null && (codeConfig = displayConfig.getJSONObject(streamCode)) != null
                    && (typeConfig = codeConfig.getJSONObject(streamType)) != null
                    && "2".equals(typeConfig.getString("display"))) {
                AdapterForTLog.loge("YKPlayer-MelroVik", "因display被过滤:" + videoStream.toString());
                continue;
            }

            // With a target code, only streams with that exact code remain; a null code allows any
            // code.
            if (targetStreamCode != null
                    && !targetStreamCode.equals(videoStream.streamCode)) {
                continue;
            }
            
            // An exact hit ends the search at once: same clarity at level 3, or the same stream
            // type. Whichever such stream comes first wins, and it replaces any fallback chosen
            // earlier.
            if ((clarity == videoStream.clarity && videoStream.level == 3)
                    || targetStreamType.equals(videoStream.streamType)) {
                matchingStream = videoStream;
                break;
            } else if ("1".equals(videoStream.getDisplayFlag())
                    && clarity == videoStream.clarity
                    && Arrays.asList(matcher.preferredStreams).contains(videoStream.streamType)) {
                // Fallback for a stream with display flag "1", the same clarity and a preferred
                // type: it is kept if its level weight is closest to the target weight. Example:
                // target weight 5 with candidates of weight 3 then 6 gives distances 2 then 1, so
                // the second is kept; on a tie the earlier candidate stays.
                double weight = matcher.weightOf(videoStream.level);
                double abs = Math.abs(weight - targetWeight);
                if (abs < v) {
                    v = abs;
                    matchingStream = videoStream;
                }
            }
        }

        if (matchingStream != null) {
            videoInfo.setCurrentBitStream(matchingStream);
            // Records in the play params that this request caused the stream change.
            videoInfo.playInfo.params.put("bitStreamChange", "RealVideoInfoRequest");

            CompletionFailureHandler handler = (CompletionFailureHandler) this.callback;
            BasePlayerImpl player = handler.player;
            // The flag is cleared as soon as a match exists, including when the URL below turns
            // out to be empty.
            player.realVideoRequesting = false;
            player.logFlow("请求正片数据成功");
            String url = matchingStream.url;
            // An empty URL falls through to error 28001, with the matched stream already set as
            // current.
            if (!TextUtils.isEmpty(url)) {
                int startSeconds = matchingStream.getStartSeconds();
                int fastTsPoint = 0;
                try {
                    String point = matchingStream.extras.get("fastTsPoint");
                    // A missing fastTsPoint counts as 0, and a non-numeric value is caught and
                    // also leaves 0.
                    fastTsPoint = Integer.parseInt(point != null ? point : "0");
                } catch (Exception e) {
                    // 解析失败时按0处理
                }
                // Start seconds are scaled to milliseconds, then fastTsPoint is added. Example: 12
                // s and fastTsPoint 340 give 12340.
                int startTime = startSeconds * 1000 + fastTsPoint;
                String drmKey = matchingStream.drmKey;
                // A null or empty key is passed on as an empty string, never null.
                if (TextUtils.isEmpty(drmKey)) {
                    drmKey = "";
                }
                player.logFlow("正片续播 startTime=" + startTime + " streamType=" + matchingStream.streamType
                        + " duration=" + matchingStream.duration);
                // After the timestamp, playback params 552, 551 and 510 receive the start time,
                // the DRM key and the URL as strings, in that order.
                if (player.getTimeRecorder() != null) {
                    player.getTimeRecorder().putTimestamp("realVideoResultTs", System.currentTimeMillis());
                }
                ((BaseMediaPlayer2) player.mediaPlayer).setPlaybackParam(552, startTime + "");
                ((BaseMediaPlayer2) player.mediaPlayer).setPlaybackParam(551, drmKey);
                ((BaseMediaPlayer2) player.mediaPlayer).setPlaybackParam(510, url);
                return;
            }
            Message message = new Message();
            message.what = 0;
            message.arg1 = 28001;
            player.onError(null, message);
        } else {
            // 没有匹配到相同streamType的流
            CompletionFailureHandler handler = (CompletionFailureHandler) this.callback;
            // No candidate matched: error 27005; videoInfo keeps the new UPS data but its current
            // stream is unchanged.
            BasePlayerImpl player = handler.player;
            player.realVideoRequesting = false;
            player.logFlow("首片起播后补全数据失败没有匹配到相同streamType的流");
            Message message = new Message();
            message.what = 0;
            message.arg1 = 27005;
            handler.player.onError(null, message);
        }
    }

}
