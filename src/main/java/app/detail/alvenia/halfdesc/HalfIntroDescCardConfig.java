/*
 * Declares component type 10240 to the card framework. It returns a fixed JSON layout config with
 * one item view type, 10241, and factories that wrap each node in this card's component and item
 * value classes. The number 10240 appears in getComponentType and in the config's "type" and
 * "tag". The number 10241 appears in viewTypes and in getCustomItemTypes. Changing either number
 * in one place needs the matching change in the others.
 */
package app.detail.alvenia.halfdesc;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.newdetail.cms.card.halfintroducation.mvp10240.value.HalfIntroDescComponentValue;
import com.youku.newdetail.cms.card.halfintroducation.mvp10240.value.HalfIntroDescItemValue;

/**
 * Registers component type 10240 as a single-item card built from its own model, presenter and
 * view classes, with no AlveNia adapter.
 */
public class HalfIntroDescCardConfig extends BaseComponentFactory {
    @Override
    public int getComponentType() {
        return 10240;
    }

    /**
     * Both arguments are ignored, so every page mode and URI gets the same config text. layoutID
     * names the layout resource for item type 10241.
     */
    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // The leading space before the brace is ordinary JSON whitespace. There is no
        // "adapterClass" because this item does not render through AlveNia.
        return " {\n" +
                "      \"type\": 10240,\n" +
                "      \"tag\": \"10240\",\n" +
                "      \"layout\": {\n" +
                "        \"layoutType\": \"single\",\n" +
                "        \"params\": {\n" +
                "          \"marginLeft\": \"dim_1\",\n" +
                "          \"marginRight\": \"dim_1\",\n" +
                "          \"marginTop\": \"dim_1\",\n" +
                "          \"marginBottom\": \"dim_1\"\n" +
                "        }\n" +
                "      },\n" +
                "      \"viewTypes\": [\n" +
                "        {\n" +
                "          \"type\": 10241,\n" +
                "          \"model\": \"com.youku.newdetail.cms.card.halfintroducation.mvp10240.HalfIntroDescModel\",\n" +
                "          \"present\": \"com.youku.newdetail.cms.card.halfintroducation.mvp10240.HalfIntroDescPresenter\",\n" +
                "          \"view\": \"com.youku.newdetail.cms.card.halfintroducation.mvp10240.HalfIntroDescView\",\n" +
                "          \"layoutID\": \"card_detail_card_half_intro_desc\"\n" +
                "        }\n" +
                "      ]\n" +
                "    }";
    }

    /**
     * The component value is built from the node alone; pageMode and componentPosition are unused.
     */
    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentPosition, Node node) {
        return new HalfIntroDescComponentValue(node);
    }

    /**
     * pageMode and position are not used; the item value wraps only the node.
     */
    @Override
    public ItemValue onCreateItemValue(final PageMode pageMode, final int position, final Node node) {
        return new HalfIntroDescItemValue(node);
    }

    /**
     * Must list the same type as the single viewTypes entry in the config, 10241.
     */
    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{10241};
    }
}
