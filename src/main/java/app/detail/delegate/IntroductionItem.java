/*
 * Adapts an introduction entry to the player's VideoItem interface: the video id, title and
 * selected state are read from the wrapped info object on each call, so info must be set before
 * any getter other than getComponentId runs.
 */
package app.detail.delegate;

import player.multiview.VideoItem;
import com.youku.detail.dto.introduction.IntroductionData;

public class IntroductionItem implements VideoItem {
    public long componentId;
    public IntroductionData.a_2 info;

    public IntroductionItem(ConstructorToken whatever) {
    }

    @Override
    public String getVideoId() {
        return info.b;
    }

    @Override
    public long getComponentId() {
        return componentId;
    }

    @Override
    public boolean isSelected() {
        return info.c;
    }

    @Override
    public String getTitle() {
        return info.a;
    }
}
