/*
 * Registers a card whose component type and only custom item type are both 10190. It builds the
 * component and item values that wrap a parsed node, and supplies a JSON config that maps type
 * 10190 to a single-column layout and to one model, presenter and view triple with its layout
 * resource and margins.
 */
package c.q0.g3.g.simplecollection;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.SimpleCollectionComponentValue;
import com.youku.detail.dto.SimpleCollectionItemValue;

public class SimpleCollectionFactory extends BaseComponentFactory {

    @Override
    public Integer[] getCustomItemTypes() {
        // This value must match the check in onCreateItemValue and the value from
        // getComponentType; all three use 10190.
        return new Integer[]{10190};
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode mode, int type, Node node) {
        return new SimpleCollectionComponentValue(node);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode itemMode, int type, Node node) {
        // Any other item type falls back to the base factory, so only 10190 gets the
        // simple-collection item value.
        if (type != 10190) {
            return super.onCreateItemValue(itemMode, type, node);
        }

        return new SimpleCollectionItemValue(node);
    }

    @Override
    public int getComponentType() {
        return 10190;
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri configUri) {

        // The top-level type and the viewTypes entry both carry 10190, and the class names are
        // plain strings here, so renaming those classes needs a matching change in this string.
        return "{\"type\":10190,\"tag\":\"10190\",\"desc\":\"PUGV合集简化组件\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_6\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10190,\"model\":\"com.youku.newdetail.cms.card.simplecollection.mvp.SimpleCollectionModel\",\"present\":\"com.youku.newdetail.cms.card.simplecollection.mvp.SimpleCollectionPresenter\",\"view\":\"com.youku.newdetail.cms.card.simplecollection.mvp.SimpleCollectionView\",\"layoutID\":\"yk_detail_card_simple_collection\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_6\",\"marginBottom\":\"dim_1\"}}]}";
    }
}
