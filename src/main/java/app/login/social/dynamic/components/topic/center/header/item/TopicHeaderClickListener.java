package app.login.social.dynamic.components.topic.center.header.item;

import android.view.View;

import com.youku.arch.v2.pom.property.TopicCenterHeader$TopicHeaderItem;
import com.youku.social.dynamic.components.topic.center.header.item.TopicCenterHeaderItemView;

/**
 * Opens the header item's action through the view's presenter; does nothing before a presenter is
 * set or for an item without an action.
 */
public class TopicHeaderClickListener implements View.OnClickListener {
    private final TopicCenterHeaderItemView view;
    private final TopicCenterHeader$TopicHeaderItem headerItem;

    public TopicHeaderClickListener(TopicCenterHeaderItemView view, TopicCenterHeader$TopicHeaderItem headerItem) {
        this.view = view;
        this.headerItem = headerItem;
    }

    @Override
    public void onClick(View v) {
        if (view.mPresenter != null && headerItem != null && headerItem.action != null) {
            view.mPresenter.openAction(headerItem.action);
        }
    }
}
