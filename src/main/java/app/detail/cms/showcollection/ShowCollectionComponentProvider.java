/*
 * Component factory for the show-collection module. It declares 10181 as its custom item type,
 * wraps nodes in ShowCollectionComponentValue and ShowCollectionItemValue, and reports component
 * type 10180. It also supplies a JSON config that ties item type 10181 to its model, presenter and
 * view classes and to its item layout.
 */
package app.detail.cms.showcollection;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.showcollection.ShowCollectionComponentValue;
import com.youku.detail.dto.showcollection.ShowCollectionItemValue;

public class ShowCollectionComponentProvider extends BaseComponentFactory {
    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{10181};
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int i, Node node) {
        // Every component value is built the same way, whatever the page mode or index.
        return new ShowCollectionComponentValue(node);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode pageMode, int i, Node node) {
        // Only type 10181 gets a ShowCollectionItemValue; every other type falls back to the base
        // factory.
        if (i != 10181) {
            return super.onCreateItemValue(pageMode, i, node);
        }
        return new ShowCollectionItemValue(node);
    }

    @Override
    public int getComponentType() {
        return 10180;
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // The config's type and tag match getComponentType, and its single viewTypes entry uses
        // 10181 as in getCustomItemTypes. The model, presenter and view are given as fully
        // qualified class names, the layout by resource name, and all margins refer to dim_1.
        // Changing one of these numbers requires changing the matching method too.
        return "{\"type\": 10180, " +
                "\"tag\": \"10180\", " +
                "\"desc\": \"pugv\u6392\u64ad\u5e26\", " +
                "\"layout\": {\"layoutType\": \"single\", " +
                    "\"params\": {\"marginLeft\": \"dim_1\", \"marginRight\": \"dim_1\", \"marginTop\": \"dim_1\", \"marginBottom\": \"dim_1\"} " +
                    "}, " +
                "\"viewTypes\": " +
                    "[{\"type\": 10181, " +
                    "\"model\": \"com.youku.newdetail.cms.card.showcollection.mvp.ShowCollectionModel\", " +
                    "\"present\": \"com.youku.newdetail.cms.card.showcollection.mvp.ShowCollectionPresenter\", " +
                    "\"view\": \"com.youku.newdetail.cms.card.showcollection.mvp.ShowCollectionView\", " +
                    "\"layoutID\": \"show_collection_component_ly\", " +
                    "\"params\": {\"marginLeft\": \"dim_1\", \"marginRight\": \"dim_1\", \"marginTop\": \"dim_1\", \"marginBottom\": \"dim_1\"} " +
                    "} " +
                "] " +
                "}";
    }
}
