/*
 * Supplies the detail page's list framework with one component type and its item types.
 * getComponentType and getCustomItemTypes report the numbers, the two create methods wrap each
 * incoming Node in a YKGB value object, and onGetZalnoRixConfig returns the JSON that binds those
 * numbers to a layout, an inner adapter and model, presenter and view classes. No method reads its
 * page mode, URI or type argument, so every call returns the same kind of result.
 */
package app.detail.alvenia.arch;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.newdetail.card.gaiax.dto.YKGBComponentValue;
import com.youku.newdetail.card.gaiax.dto.YKGBItemValue;

public class AlveNiaArchConfigProvider extends BaseComponentFactory {

    /**
     * Used both as the component type and as the first item type, so one number names the
     * container and its first cell type. The JSON in onGetZalnoRixConfig writes 10801 as a
     * literal, so changing this constant also means editing that string.
     */
    private static final int GAIA_X_TYPE = 10801;

    @Override
    public Integer[] getCustomItemTypes() {
        // Each type listed here must also appear as a "type" entry in viewTypes in
        // onGetZalnoRixConfig. Adding a type means adding both.
        return new Integer[]{GAIA_X_TYPE, 10802, 10803};
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int type, Node node) {
        // pageMode and type are ignored; every component of this factory gets the same wrapper.
        return new YKGBComponentValue(node);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode pageMode, int type, Node node) {
        // Likewise for items: each of the three item types becomes a YKGBItemValue.
        return new YKGBItemValue(node);
    }

    @Override
    public int getComponentType() {
        return GAIA_X_TYPE;
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // Fixed JSON that does not depend on pageMode or uri. The outer object describes the
        // container: type and tag 10801, a linear layout, the inner adapter class and four margins
        // given as dimension names. Each viewTypes entry maps one item type to the same model,
        // presenter, view and layoutID, so the three types render alike and differ only in their
        // number. The string is joined by hand, so one stray quote or comma breaks parsing for
        // every type at once.
        String one = "{\n" +
                "      \"type\": 10801,\n" +
                "      \"tag\": \"10801\",\n" +
                "      \"layout\": {\n" +
                "        \"layoutType\": \"linear\",\n" +
                "        \"innerAdapterClass\": \"com.youku.alvenia.container.arch.adapter.AlveNiaAdapter\",\n" +
                "        \"params\": {\n" +
                "          \"marginLeft\": \"dim_1\",\n" +
                "          \"marginRight\": \"dim_1\",\n" +
                "          \"marginTop\": \"dim_1\",\n" +
                "          \"marginBottom\": \"dim_1\"\n" +
                "        }\n" +
                "      },\n" +
                "      \"viewTypes\": [\n" +
                "        {\n" +
                "          \"type\": 10801,\n" +
                "          \"model\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel\",\n" +
                "          \"present\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter\",\n" +
                "          \"view\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView\",\n" +
                "          \"layoutID\": \"detail_common_half_alvenia_ly\",\n" +
                "          \"params\": {\n" +
                "            \"defaultDistributionKey\": \"com.youku.detailbase\"\n" +
                "          }\n" +
                "        },\n" +
                "       {\n" +
                "          \"type\": 10802,\n" +
                "          \"model\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel\",\n" +
                "          \"present\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter\",\n" +
                "          \"view\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView\",\n" +
                "          \"layoutID\": \"detail_common_half_alvenia_ly\",\n" +
                "          \"params\": {\n" +
                "            \"defaultDistributionKey\": \"com.youku.detailbase\"\n" +
                "          }\n" +
                "        }\n" +
                ",       {\n" +
                "          \"type\": 10803,\n" +
                "          \"model\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel\",\n" +
                "          \"present\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter\",\n" +
                "          \"view\": \"com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView\",\n" +
                "          \"layoutID\": \"detail_common_half_alvenia_ly\",\n" +
                "          \"params\": {\n" +
                "            \"defaultDistributionKey\": \"com.youku.detailbase\"\n" +
                "          }\n" +
                "        }\n" +
                "      ]\n" +
                "    }";
        return one;
    }
}
