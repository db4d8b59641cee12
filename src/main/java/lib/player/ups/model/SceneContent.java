package lib.player.ups.model;

import app.core.ups.model.SceneContentItem;

/** The answer's scene part: the scene contents (trial, ...) the player may show. */
public class SceneContent {
    public SceneContentItem[] content_list;
}
