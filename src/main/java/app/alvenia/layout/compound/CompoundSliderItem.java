/*
 * Slider item of the compound component. It keeps the shared item behaviour and returns one slider
 * view-type config for every node type.
 */
package app.alvenia.layout.compound;

import app.core.feed.view.type.ViewTypeInfo;
import app.feed.player.util.FeedPlayerUtils;
import app.alvenia.config.SliderItemConfigFactory;
import app.alvenia.layout.block.AbstractItemComponent;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

public final class CompoundSliderItem extends AbstractItemComponent {
    public CompoundSliderItem(final IContext context, final Node node) {
        super(context, node);
    }

    /**
     * The type argument is not used, so every slider item, whatever its node type, gets the same
     * config object from the static field.
     */
    @Override public ViewTypeInfo getItemConfig(final int type) {
        // the slider item config is created once and shared
        if (FeedPlayerUtils.compoundSliderViewTypeConfig == null) {
            FeedPlayerUtils.compoundSliderViewTypeConfig = new SliderItemConfigFactory(null);
        }
        return FeedPlayerUtils.compoundSliderViewTypeConfig;
    }

}
