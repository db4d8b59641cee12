package app.core.kit.service.api.video;

import app.core.component.api.bridge.MaterialResult;

/**
 * The detail page's video service as the child (kids) cards see it: the item of the page that
 * plays videos in place; null while the page plays nothing in place.
 */
public interface VideoService {
    MaterialResult.MaterialItem getMaterialItem();
}
