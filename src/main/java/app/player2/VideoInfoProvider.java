/*
 * Declares one accessor through which an implementer provides an SdkVideoInfo.
 */
package app.player2;

import com.youku.playerservice.data.SdkVideoInfo;

/**
 * 获取视频信息。
 */
public interface VideoInfoProvider {

    SdkVideoInfo getVideoInfo();

}
