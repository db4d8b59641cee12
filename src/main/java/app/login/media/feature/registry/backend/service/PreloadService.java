package app.login.media.feature.registry.backend.service;

/**
 * The video preload service; callers reach its work through PreloadServiceImpl.
 */
public interface PreloadService {
}
