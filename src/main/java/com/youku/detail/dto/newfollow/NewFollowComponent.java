package com.youku.detail.dto.newfollow;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.newdetail.cms.framework.component.DetailComponent;

/**
 * The follow card (type 10150) of the detail page. A detail page component like the others: its data, items and
 * refreshes are DetailComponent's; its card's presenter reads them.
 */
public class NewFollowComponent extends DetailComponent {

    public NewFollowComponent(IContext context, Node data) {
        super(context, data);
    }
}
