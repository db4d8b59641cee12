package app.module.service.detail.info;

/**
 * The like (praise) button data of a detail video.
 */
public interface LikeData {
}
