package app.onehop;

/**
 * 视频元信息接口
 */
public interface VideoInfo2 {
}
