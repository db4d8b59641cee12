package app.core.data.model.starmovie;

import app.core.arch.item.ComponentItem;

import com.youku.detail.dto.starmovie.StarVideoItemValue;

/**
 * The tag of one movie slot of a star movie card: the card item and the slot's video, handed to
 * doAction as the action item.
 */
public class ItemClickTag {
    public ComponentItem item;
    public StarVideoItemValue video;
}
