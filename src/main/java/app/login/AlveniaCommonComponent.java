/*
 * Factory for component type 10030, which wraps each component node in a YKGBComponentValue and
 * supplies a fixed JSON config for it. The config names the adapter and layout for the component
 * and the model, presenter, view and layout resource for its single view type. The type number
 * returned by getComponentType is repeated inside that JSON, so the two stay tied.
 */
package app.login;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.newdetail.card.gaiax.dto.YKGBComponentValue;

public class AlveniaCommonComponent extends BaseComponentFactory {

    @Override
    public int getComponentType() {
        // Must match "type", "tag" and the viewTypes entry in onGetZalnoRixConfig.
        return 10030;
    }

    /**
     * Ignores the page mode and view type, so the value depends only on the node passed in.
     */
    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentViewType, Node componentNode) {
        return new YKGBComponentValue(componentNode);
    }

    /**
     * Returns the same JSON for every page mode and uri, since neither argument is read.
     */
    @Override
    public String onGetZalnoRixConfig(PageMode i, Uri uri) {
        // Single layout with dim_1 margins on all four sides; the one viewTypes entry reuses type
        // 10030 and passes a defaultDistributionKey param to its presenter setup.
        String uri2 = "{\n" +
                "      \"type\": 10030,\n" +
                "      \"tag\": \"10030\",\n" +
                "      \"layout\": {\n" +
                "        \"adapterClass\": \"com.youku.alvenia.container.arch.adapter.AlveNiaAdapter\",\n" +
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
                "          \"type\": 10030,\n" +
                "          \"model\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel\",\n" +
                "          \"present\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter\",\n" +
                "          \"view\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView\",\n" +
                "          \"layoutID\": \"alvenia_common_container\",\n" +
                "          \"params\": {\n" +
                "            \"defaultDistributionKey\": \"com.youku.detailbase\"\n" +
                "          }\n" +
                "        }\n" +
                "      ]\n" +
                "    }";
        // Built fresh on each call rather than cached in a field.
        return uri2;
    }
}
