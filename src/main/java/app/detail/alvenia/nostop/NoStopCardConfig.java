/*
 * Declares component type 10220 as a list card whose items, type 10221, render through the AlveNia
 * common model, presenter and view. They sit inside the same native RecyclerView container that
 * the 10215 list card uses. Component values use the no-stop value class. Each item node is tagged
 * with a dataType of 1001 in its data map just before its ShowNoStopItemValue is built. The number
 * 10220 must match across getComponentType and the config's "type", "tag" and container "type",
 * and 10221 must match across viewTypes and getCustomItemTypes.
 */
package app.detail.alvenia.nostop;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.shownostop.NoStopComponentValue;
import com.youku.detail.dto.shownostop.ShowNoStopItemValue;

public class NoStopCardConfig extends BaseComponentFactory {
    @Override
    public int getComponentType() {
        return 10220;
    }

    /**
     * The config text ignores both arguments and differs from the 10215 list card's config only in
     * its type numbers.
     */
    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        return "{\n" +
                "      \"type\": 10220,\n" +
                "      \"tag\": \"10220\",\n" +
                "      \"layout\": {\n" +
                "        \"layoutType\": \"list\",\n" +
                "        \"innerAdapterClass\": \"com.youku.alvenia.container.arch.adapter.AlveNiaAdapter\",\n" +
                "        \"params\": {\n" +
                "          \"marginLeft\": \"dim_1\",\n" +
                "          \"marginRight\": \"dim_1\",\n" +
                "          \"marginTop\": \"dim_1\",\n" +
                "          \"marginBottom\": \"dim_1\"\n" +
                "        }\n" +
                "      },\n" +
                "      \"container\": {\n" +
                "        \"type\": 10220,\n" +
                "        \"layoutID\": \"card_detail_scroll_component_ly\",\n" +
                "        \"model\": \"com.youku.newdetail.card.nativecomponent.mvp.ComponentRVCardModel\",\n" +
                "        \"present\": \"com.youku.newdetail.cms.card.halfintroducation.view.HalfIntroCommonPresenter\",\n" +
                "        \"view\": \"com.youku.newdetail.card.nativecomponent.mvp.ComponentRVCardView\"\n" +
                "      },\n" +
                "      \"viewTypes\": [\n" +
                "        {\n" +
                "          \"type\": 10221,\n" +
                "          \"model\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel\",\n" +
                "          \"present\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter\",\n" +
                "          \"view\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView\",\n" +
                "          \"layoutID\": \"detail_alvenia_container\",\n" +
                "          \"params\": {\n" +
                "            \"defaultDistributionKey\": \"com.youku.detailbase\"\n" +
                "          }\n" +
                "        }\n" +
                "      ]\n" +
                "    }";
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentPosition, Node node) {
        // Uses the no-stop value class rather than the shared AlveNia one, unlike the title and list
        // cards.
        return new NoStopComponentValue(node);
    }

    /**
     * The tag is written before the constructor runs, so ShowNoStopItemValue receives a node that
     * already carries it.
     */
    @Override
    public ItemValue onCreateItemValue(final PageMode pageMode, final int position, final Node node) {
        try {
            // A node without a data map is passed on untagged. Any exception from the put is
            // printed and the item value is still created.
            if (node.getData() != null) {
                node.getData().put("dataType", 1001);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ShowNoStopItemValue(node);
    }

    /**
     * Returns the single item type declared in viewTypes, 10221.
     */
    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{10221};
    }
}
