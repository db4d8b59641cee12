/*
 * Registers the episode-selection component, type 10013, with the detail-page framework. It builds
 * the component value, builds item values for its episode item types, lists the item types it
 * claims and supplies the layout config. Item types 10013 and 10115 are always claimed; 10116,
 * 10117 and 10118 are claimed only while the anthology activity switch is on. onCreateItemValue
 * maps all five types to AnthologyItemValue whatever the switch says, and hands every other type
 * to the base factory.
 */
package app.anthology.tab;

import android.net.Uri;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.anthology.AnthologyComponentValue;
import com.youku.detail.dto.anthology.AnthologyItemValue;

import app.detail.factory.BaseComponentFactory;
import app.detail.switches.DetailFeatureSwitches;

/**
 *  选集组件
 */

public class AnthologyComponentFactory extends BaseComponentFactory {

    @Override
    public int getComponentType() {
        // Component type key; it matches the type and tag in the config and is one of the claimed
        // item types.
        return 10013;
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentType, Node data) {
        // Every page mode gets the same AnthologyComponentValue wrapping the node.
        return new AnthologyComponentValue(data);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode pageMode, int itemType, Node data) {
        // These five types are the full set that getCustomItemTypes can return and the set listed
        // in the config's viewTypes.
        switch (itemType) {
            case 10013:
            case 10115:
            case 10116:
            case 10117:
            case 10118:
                return new AnthologyItemValue(data);
            default:
                // Any other type gets the base factory's item value.
                return super.onCreateItemValue(pageMode, itemType, data);
        }
    }

    @Override
    public Integer[] getCustomItemTypes() {
        // The switch is read on every call, so the claimed set follows its current value. Example:
        // with the switch on the result holds five types; with it off it holds two, 10115 and
        // 10013.
        if (DetailFeatureSwitches.getAnthologyActivityEnabled()) {
            return new Integer[]{
                    10115,
                    10013,
                    10116,
                    10117,
                    10118,
            };
        }
        return new Integer[]{
                10115,
                10013,
        };
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // Returns JSON for a single layout with dim_1 margins on all four sides and one viewTypes
        // entry per item type; each entry binds the same AnthologyModel, AnthologyPresenter and
        // AnthologyView to anthology_component_ly. The config lists all five types even when
        // getCustomItemTypes claims only two, and it ignores page mode and uri, so every page gets
        // the same text.
        return "{\n" +
                "  \"type\": 10013,\n" +
                "  \"tag\": \"10013\",\n" +
                "  \"desc\": \"选集\",\n" +
                "  \"layout\": {\n" +
                "    \"layoutType\": \"single\",\n" +
                "    \"params\": {\n" +
                "      \"marginLeft\": \"dim_1\",\n" +
                "      \"marginRight\": \"dim_1\",\n" +
                "      \"marginTop\": \"dim_1\",\n" +
                "      \"marginBottom\": \"dim_1\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"viewTypes\": [\n" +
                "    {\n" +
                "      \"type\": 10013,\n" +
                "      \"model\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyModel\",\n" +
                "      \"present\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyPresenter\",\n" +
                "      \"view\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyView\",\n" +
                "      \"layoutID\": \"anthology_component_ly\",\n" +
                "      \"params\": {\n" +
                "        \"marginLeft\": \"dim_1\",\n" +
                "        \"marginRight\": \"dim_1\",\n" +
                "        \"marginTop\": \"dim_1\",\n" +
                "        \"marginBottom\": \"dim_1\"\n" +
                "      }\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": 10115,\n" +
                "      \"model\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyModel\",\n" +
                "      \"present\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyPresenter\",\n" +
                "      \"view\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyView\",\n" +
                "      \"layoutID\": \"anthology_component_ly\",\n" +
                "      \"params\": {\n" +
                "        \"marginLeft\": \"dim_1\",\n" +
                "        \"marginRight\": \"dim_1\",\n" +
                "        \"marginTop\": \"dim_1\",\n" +
                "        \"marginBottom\": \"dim_1\"\n" +
                "      }\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": 10116,\n" +
                "      \"model\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyModel\",\n" +
                "      \"present\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyPresenter\",\n" +
                "      \"view\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyView\",\n" +
                "      \"layoutID\": \"anthology_component_ly\",\n" +
                "      \"params\": {\n" +
                "        \"marginLeft\": \"dim_1\",\n" +
                "        \"marginRight\": \"dim_1\",\n" +
                "        \"marginTop\": \"dim_1\",\n" +
                "        \"marginBottom\": \"dim_1\"\n" +
                "      }\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": 10117,\n" +
                "      \"model\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyModel\",\n" +
                "      \"present\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyPresenter\",\n" +
                "      \"view\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyView\",\n" +
                "      \"layoutID\": \"anthology_component_ly\",\n" +
                "      \"params\": {\n" +
                "        \"marginLeft\": \"dim_1\",\n" +
                "        \"marginRight\": \"dim_1\",\n" +
                "        \"marginTop\": \"dim_1\",\n" +
                "        \"marginBottom\": \"dim_1\"\n" +
                "      }\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": 10118,\n" +
                "      \"model\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyModel\",\n" +
                "      \"present\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyPresenter\",\n" +
                "      \"view\": \"com.youku.newdetail.cms.card.anthology.mvp.AnthologyView\",\n" +
                "      \"layoutID\": \"anthology_component_ly\",\n" +
                "      \"params\": {\n" +
                "        \"marginLeft\": \"dim_1\",\n" +
                "        \"marginRight\": \"dim_1\",\n" +
                "        \"marginTop\": \"dim_1\",\n" +
                "        \"marginBottom\": \"dim_1\"\n" +
                "      }\n" +
                "    }\n" +
                "  ]\n" +
                "}";
    }
}
