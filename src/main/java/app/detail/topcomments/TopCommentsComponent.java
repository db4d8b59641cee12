/*
 * Registers the top-comments component with the component factory: component type 10127, custom
 * item types 10127, 10135 and 10129, and the value objects for them. Item values for those three
 * types are built as TopCommentsItemValue, and any other type is handed to the base factory. The
 * config string describes a single layout with dim_1 margins on every side. It maps all three view
 * types to the same model, presenter and view classes and to the top_comments_component_ly layout.
 */
package app.detail.topcomments;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.topcomments.TopCommentsComponentValue;
import com.youku.detail.dto.topcomments.TopCommentsItemValue;

public class TopCommentsComponent extends BaseComponentFactory {

    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[] {10127, 10135, 10129};
    }

    @Override
    public int getComponentType() {
        return 10127;
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int targetType, Node node) {
        // Every target type gets a TopCommentsComponentValue built from the node.
        return new TopCommentsComponentValue(node);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode pageMode, int targetType, Node node) {
        // Matches the three types returned by getCustomItemTypes; other types get the base
        // factory's item value.
        if (targetType == 10127 || targetType == 10129 || targetType == 10135) {
            return new TopCommentsItemValue(node);
        }
        return super.onCreateItemValue(pageMode, targetType, node);
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // The JSON's desc is "热门评论" (top comments). Its viewTypes entries repeat the same model,
        // presenter, view, layout and margins for each of the three item types, so they render
        // alike.
        return "{\"type\":10127,\"tag\":\"10127\",\"desc\":\"热门评论\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10127,\"model\":\"com.youku.newdetail.cms.card.topcomments.mvp.TopCommentsModel\",\"present\":\"com.youku.newdetail.cms.card.topcomments.mvp.TopCommentsPresenter\",\"view\":\"com.youku.newdetail.cms.card.topcomments.mvp.TopCommentsView\",\"layoutID\":\"top_comments_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10135,\"model\":\"com.youku.newdetail.cms.card.topcomments.mvp.TopCommentsModel\",\"present\":\"com.youku.newdetail.cms.card.topcomments.mvp.TopCommentsPresenter\",\"view\":\"com.youku.newdetail.cms.card.topcomments.mvp.TopCommentsView\",\"layoutID\":\"top_comments_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10129,\"model\":\"com.youku.newdetail.cms.card.topcomments.mvp.TopCommentsModel\",\"present\":\"com.youku.newdetail.cms.card.topcomments.mvp.TopCommentsPresenter\",\"view\":\"com.youku.newdetail.cms.card.topcomments.mvp.TopCommentsView\",\"layoutID\":\"top_comments_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}]}";
    }
}
