package com.youku.detail.dto.newfollow;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.newdetail.cms.framework.component.DetailComponent;

/**
 * The merged follow card (type 10855) of the detail page. A detail page component like the others: its data, items and
 * refreshes are DetailComponent's; its card's presenter reads them.
 */
public class NewFollowMergeComponent extends DetailComponent {

    public NewFollowMergeComponent(IContext context, Node data) {
        super(context, data);
    }
}
