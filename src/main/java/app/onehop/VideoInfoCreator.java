/*
 * Produces a VideoInfo2 for an int argument; OneHopHandler casts the results to PlayerVideoInfo.
 */
package app.onehop;

/**
 * 视频元信息创建接口
 */
public interface VideoInfoCreator {
    VideoInfo2 createVideoInfo(int i);
}
