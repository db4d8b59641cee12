package app.core.action.bean.tag;

import app.core.arch.item.ComponentItem;
import app.core.dto.data.starmovie.StarMovieItemWrapper;

import com.youku.detail.dto.starmovie.StarVideoItemValue;

/**
 * One movie row of the half-screen star movie card: the row's video (the wrapper's itemValue, also
 * kept as item and video) and the card's component, handed to doAction as the action item.
 */
public class ItemClickTag extends StarMovieItemWrapper {
    public StarVideoItemValue item;
    public StarVideoItemValue video;
    public ComponentItem component;

    public ItemClickTag() {
        super(null);
    }
}
