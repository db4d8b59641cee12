/*
 * Hands the player the caller-assigned items list as a VideoItemProvider; getItems returns null
 * until items is set.
 */
package app.detail.delegate;

import player.multiview.VideoItem;
import player.multiview.VideoItemProvider;

import java.util.List;

public class IntroductionList implements VideoItemProvider {
    public List<VideoItem> items;

    public IntroductionList(ConstructorToken whatever) {
    }

    @Override
    public List<VideoItem> getItems() {
        return items;
    }
}
